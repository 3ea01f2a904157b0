package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for email_addressType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="email_addressType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="to_address" type="element_valueType"/>
 *         &lt;element name="cc_address" type="element_valueType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "email_addressType", propOrder = {
    "toAddress",
    "ccAddress"
})
public class EmailAddressType {

    // Both addresses are marked required, yet the enclosing email_address element in FileIdType is
    // optional, so the whole object can be absent.
    @XmlElement(name = "to_address", required = true)
    protected ElementValueType toAddress;
    // The schema fragment gives cc_address no minOccurs, so it is expected in every email_address
    // block even when empty.
    @XmlElement(name = "cc_address", required = true)
    protected ElementValueType ccAddress;

    /**
     * Gets the value of the toAddress property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getToAddress() {
        // May return null if the document omitted to_address and was read without validation.
        return toAddress;
    }

    /**
     * Sets the value of the toAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setToAddress(ElementValueType value) {
        this.toAddress = value;
    }

    /**
     * Gets the value of the ccAddress property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getCcAddress() {
        return ccAddress;
    }

    /**
     * Sets the value of the ccAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setCcAddress(ElementValueType value) {
        this.ccAddress = value;
    }

}
