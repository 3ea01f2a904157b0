package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for header_trailerType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="header_trailerType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="number" type="element_numberType"/>
 *         &lt;element name="pattern" type="element_valueType"/>
 *         &lt;element name="bypass" type="element_booleanType"/>
 *         &lt;element name="record_count_start_index" type="element_numberType" minOccurs="0"/>
 *         &lt;element name="record_count_end_index" type="element_numberType" minOccurs="0"/>
 *         &lt;element name="record_count_token" type="element_valueType" minOccurs="0"/>
 *         &lt;element name="record_count_token_index" type="element_numberType" minOccurs="0"/>
 *         &lt;element name="record_count_calculation" type="element_numberType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "header_trailerType", propOrder = {
    "number",
    "pattern",
    "bypass",
    "recordCountStartIndex",
    "recordCountEndIndex",
    "recordCountToken",
    "recordCountTokenIndex",
    "recordCountCalculation"
})
public class HeaderTrailerType  {

    // The first three elements are required; the five record-count elements are optional
    // (minOccurs="0").
    @XmlElement(required = true)
    protected ElementNumberType number;
    @XmlElement(required = true)
    protected ElementValueType pattern;
    @XmlElement(required = true)
    protected ElementBooleanType bypass;
    // The start and end indexes and the token with its token index are separate optional settings;
    // this class does not require either set.
    @XmlElement(name = "record_count_start_index")
    protected ElementNumberType recordCountStartIndex;
    @XmlElement(name = "record_count_end_index")
    protected ElementNumberType recordCountEndIndex;
    // May be null whenever the document gives no token, so callers must check before use.
    @XmlElement(name = "record_count_token")
    protected ElementValueType recordCountToken;
    @XmlElement(name = "record_count_token_index")
    protected ElementNumberType recordCountTokenIndex;
    // Bound as a number, not a string, so a non-numeric value fails in ElementNumberType binding
    // rather than here.
    @XmlElement(name = "record_count_calculation")
    protected ElementNumberType recordCountCalculation;

    /**
     * Gets the value of the number property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getNumber() {
        // Returns the number wrapper; absent without validation means null.
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setNumber(ElementNumberType value) {
        this.number = value;
    }

    /**
     * Gets the value of the pattern property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getPattern() {
        return pattern;
    }

    /**
     * Sets the value of the pattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setPattern(ElementValueType value) {
        this.pattern = value;
    }
    
    /**
     * Gets the value of the bypass property.
     * 
     * @return
     *     possible object is
     *     {@link ElementBooleanType }
     *     
     */
    public ElementBooleanType getBypass() {
        return bypass;
    }

    /**
     * Sets the value of the bypass property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementBooleanType }
     *     
     */
    public void setBypass(ElementBooleanType value) {
        this.bypass = value;
    }

    /**
     * Gets the value of the recordCountStartIndex property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getRecordCountStartIndex() {
        // Null is the normal result when this optional element is omitted.
        return recordCountStartIndex;
    }

    /**
     * Sets the value of the recordCountStartIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setRecordCountStartIndex(ElementNumberType value) {
        this.recordCountStartIndex = value;
    }

    /**
     * Gets the value of the recordCountEndIndex property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getRecordCountEndIndex() {
        return recordCountEndIndex;
    }

    /**
     * Sets the value of the recordCountEndIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setRecordCountEndIndex(ElementNumberType value) {
        this.recordCountEndIndex = value;
    }

    /**
     * Gets the value of the recordCountToken property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getRecordCountToken() {
        return recordCountToken;
    }

    /**
     * Sets the value of the recordCountToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setRecordCountToken(ElementValueType value) {
        this.recordCountToken = value;
    }

    /**
     * Gets the value of the recordCountTokenIndex property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getRecordCountTokenIndex() {
        return recordCountTokenIndex;
    }

    /**
     * Sets the value of the recordCountTokenIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setRecordCountTokenIndex(ElementNumberType value) {
        this.recordCountTokenIndex = value;
    }

    /**
     * Gets the value of the recordCountCalculation property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getRecordCountCalculation() {
        return recordCountCalculation;
    }

    /**
     * Sets the value of the recordCountCalculation property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setRecordCountCalculation(ElementNumberType value) {
        this.recordCountCalculation = value;
    }

}
