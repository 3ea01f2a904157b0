package th.co.melneren.st3.batch.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for trailer_informationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="trailer_informationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="trailer_count" type="element_numberType"/>
 *         &lt;element name="trailer" type="header_trailerType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "trailer_informationType", propOrder = {
    "trailerCount",
    "trailer"
})
public class TrailerInformationType{
    // trailerCount is not checked against the number of trailer items.
    @XmlElement(name = "trailer_count", required = true)
    protected ElementNumberType trailerCount;
    // Without XmlElement the element name defaults to "trailer".
    protected List<HeaderTrailerType> trailer;

    /**
     * Gets the value of the trailerCount property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getTrailerCount() {
        return trailerCount;
    }

    /**
     * Sets the value of the trailerCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setTrailerCount(ElementNumberType value) {
        this.trailerCount = value;
    }

    /**
     * Gets the value of the trailer property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the trailer property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTrailer().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HeaderTrailerType }
     * 
     * 
     */
    public List<HeaderTrailerType> getTrailer() {
        // Created on first access, so an absent list reads as empty.
        if (trailer == null) {
            trailer = new ArrayList<HeaderTrailerType>();
        }
        // Live list; changes write through to this object.
        return this.trailer;
    }

}
