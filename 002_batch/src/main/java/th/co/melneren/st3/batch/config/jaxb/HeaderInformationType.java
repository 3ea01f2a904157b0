package th.co.melneren.st3.batch.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for header_informationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="header_informationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="header_count" type="element_numberType"/>
 *         &lt;element name="header" type="header_trailerType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "header_informationType", propOrder = {
    "headerCount",
    "header"
})
public class HeaderInformationType{
    // headerCount is stored separately from the header list and is not checked against its size
    // here; the two can disagree.
    @XmlElement(name = "header_count", required = true)
    protected ElementNumberType headerCount;
    // No XmlElement annotation, so each repeated element is matched by the field name, "header".
    protected List<HeaderTrailerType> header;

    /**
     * Gets the value of the headerCount property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getHeaderCount() {
        return headerCount;
    }

    /**
     * Sets the value of the headerCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setHeaderCount(ElementNumberType value) {
        this.headerCount = value;
    }

    /**
     * Gets the value of the header property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the header property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHeader().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HeaderTrailerType }
     * 
     * 
     */
    public List<HeaderTrailerType> getHeader() {
        // The list is created lazily, so a document with no header elements yields an empty list
        // rather than null.
        if (header == null) {
            header = new ArrayList<HeaderTrailerType>();
        }
        // Returns the live internal list; adding or removing items changes this object directly.
        return this.header;
    }

}
