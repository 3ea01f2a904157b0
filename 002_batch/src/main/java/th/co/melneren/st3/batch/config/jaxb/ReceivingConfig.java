package th.co.melneren.st3.batch.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="application_config" type="application_configType"/>
 *         &lt;element name="file_id" type="file_idType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "applicationConfig",
    "fileId"
})
@XmlRootElement(name = "receiving_config")
public class ReceivingConfig
{
    // The type name is empty, making this an anonymous complex type bound only through its root
    // element.
    @XmlElement(name = "application_config", required = true)
    protected ApplicationConfigType applicationConfig;
    // The schema fragment gives file_id minOccurs="0", but this annotation says required; the
    // annotation only affects generated schemas, and the list can be empty.
    @XmlElement(name = "file_id", required = true)
    protected List<FileIdType> fileId;

    /**
     * Gets the value of the applicationConfig property.
     * 
     * @return
     *     possible object is
     *     {@link ApplicationConfigType }
     *     
     */
    public ApplicationConfigType getApplicationConfig() {
        return applicationConfig;
    }

    /**
     * Sets the value of the applicationConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApplicationConfigType }
     *     
     */
    public void setApplicationConfig(ApplicationConfigType value) {
        this.applicationConfig = value;
    }
    
    /**
     * Gets the value of the fileId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileIdType }
     * 
     * 
     */
    public List<FileIdType> getFileId() {
        // Lazy creation means a document without file_id entries returns an empty list, never
        // null.
        if (fileId == null) {
            fileId = new ArrayList<FileIdType>();
        }
        // The returned list is live; modifications affect this object.
        return this.fileId;
    }

}
