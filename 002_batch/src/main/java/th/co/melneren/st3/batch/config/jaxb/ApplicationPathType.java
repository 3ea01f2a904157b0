package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for application_pathType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="application_pathType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="fs_script_path" type="element_valueType"/>
 *         &lt;element name="fs_input_path" type="element_valueType"/>
 *         &lt;element name="fs_archive_success" type="element_valueType"/>
 *         &lt;element name="fs_archive_error" type="element_valueType"/>
 *         &lt;element name="fs_archive_warn" type="element_valueType"/>
 *         &lt;element name="fs_log_path" type="element_valueType"/>
 *         &lt;element name="fs_tmp_path" type="element_valueType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "application_pathType", propOrder = {
    "fsScriptPath",
    "fsInputPath",
    "fsArchiveSuccess",
    "fsArchiveError",
    "fsArchiveWarn",
    "fsLogPath",
    "fsTmpPath"
})
public class ApplicationPathType{
    // Field order must stay in step with propOrder in the XmlType annotation; JAXB rejects a
    // propOrder entry that names no field.
    @XmlElement(name = "fs_script_path", required = true)
    protected ElementValueType fsScriptPath;
    // Every path here is wrapped in ElementValueType rather than held as a plain String, so
    // callers must unwrap it and may find either the wrapper or its content empty.
    @XmlElement(name = "fs_input_path", required = true)
    protected ElementValueType fsInputPath;
    @XmlElement(name = "fs_archive_success", required = true)
    protected ElementValueType fsArchiveSuccess;
    @XmlElement(name = "fs_archive_error", required = true)
    protected ElementValueType fsArchiveError;
    @XmlElement(name = "fs_archive_warn", required = true)
    protected ElementValueType fsArchiveWarn;
    @XmlElement(name = "fs_log_path", required = true)
    protected ElementValueType fsLogPath;
    // As with the other paths, required = true only documents intent; without schema validation a
    // missing element leaves this null.
    @XmlElement(name = "fs_tmp_path", required = true)
    protected ElementValueType fsTmpPath;

    /**
     * Gets the value of the fsScriptPath property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsScriptPath() {
        // Returns the wrapper as bound, with no default path substituted when the element is
        // missing.
        return fsScriptPath;
    }

    /**
     * Sets the value of the fsScriptPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsScriptPath(ElementValueType value) {
        this.fsScriptPath = value;
    }

    /**
     * Gets the value of the fsInputPath property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsInputPath() {
        return fsInputPath;
    }

    /**
     * Sets the value of the fsInputPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsInputPath(ElementValueType value) {
        this.fsInputPath = value;
    }

    /**
     * Gets the value of the fsArchiveSuccess property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsArchiveSuccess() {
        return fsArchiveSuccess;
    }

    /**
     * Sets the value of the fsArchiveSuccess property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsArchiveSuccess(ElementValueType value) {
        this.fsArchiveSuccess = value;
    }

    /**
     * Gets the value of the fsArchiveError property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsArchiveError() {
        return fsArchiveError;
    }

    /**
     * Sets the value of the fsArchiveError property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsArchiveError(ElementValueType value) {
        this.fsArchiveError = value;
    }

    /**
     * Gets the value of the fsArchiveWarn property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsArchiveWarn() {
        return fsArchiveWarn;
    }

    /**
     * Sets the value of the fsArchiveWarn property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsArchiveWarn(ElementValueType value) {
        this.fsArchiveWarn = value;
    }

    /**
     * Gets the value of the fsLogPath property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsLogPath() {
        return fsLogPath;
    }

    /**
     * Sets the value of the fsLogPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsLogPath(ElementValueType value) {
        this.fsLogPath = value;
    }

    /**
     * Gets the value of the fsTmpPath property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFsTmpPath() {
        return fsTmpPath;
    }

    /**
     * Sets the value of the fsTmpPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFsTmpPath(ElementValueType value) {
        this.fsTmpPath = value;
    }

}
