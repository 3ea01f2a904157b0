package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for emailType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="emailType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="subj_loader_err" type="element_valueType"/>
 *         &lt;element name="subj_loader_warn" type="element_valueType"/>
 *         &lt;element name="subj_error" type="element_valueType"/>
 *         &lt;element name="subj_info" type="element_valueType"/>
 *         &lt;element name="mail_loader_err_body" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="mail_loader_warn_body" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="mail_error_body" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emailType", propOrder = {
    "subjLoaderErr",
    "subjLoaderWarn",
    "subjError",
    "subjInfo",
    "mailLoaderErrBody",
    "mailLoaderWarnBody",
    "mailErrorBody"
})
public class EmailType {

    // The four subjects are wrapped in ElementValueType while the three bodies below are plain
    // Strings; changing either type changes how the XML content is bound.
    @XmlElement(name = "subj_loader_err", required = true)
    protected ElementValueType subjLoaderErr;
    @XmlElement(name = "subj_loader_warn", required = true)
    protected ElementValueType subjLoaderWarn;
    @XmlElement(name = "subj_error", required = true)
    protected ElementValueType subjError;
    @XmlElement(name = "subj_info", required = true)
    protected ElementValueType subjInfo;
    // Bound as xs:string, so text is taken as written, including leading and trailing whitespace
    // and line breaks inside the element.
    @XmlElement(name = "mail_loader_err_body", required = true)
    protected String mailLoaderErrBody;
    @XmlElement(name = "mail_loader_warn_body", required = true)
    protected String mailLoaderWarnBody;
    // There is no info body to match subj_info; only the error and warning subjects have a paired
    // body element.
    @XmlElement(name = "mail_error_body", required = true)
    protected String mailErrorBody;

    /**
     * Gets the value of the subjLoaderErr property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getSubjLoaderErr() {
        // Returns null when the element is absent and the document was not validated against the
        // schema.
        return subjLoaderErr;
    }

    /**
     * Sets the value of the subjLoaderErr property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setSubjLoaderErr(ElementValueType value) {
        this.subjLoaderErr = value;
    }

    /**
     * Gets the value of the subjLoaderWarn property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getSubjLoaderWarn() {
        return subjLoaderWarn;
    }

    /**
     * Sets the value of the subjLoaderWarn property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setSubjLoaderWarn(ElementValueType value) {
        this.subjLoaderWarn = value;
    }

    /**
     * Gets the value of the subjError property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getSubjError() {
        return subjError;
    }

    /**
     * Sets the value of the subjError property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setSubjError(ElementValueType value) {
        this.subjError = value;
    }

    /**
     * Gets the value of the subjInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getSubjInfo() {
        return subjInfo;
    }

    /**
     * Sets the value of the subjInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setSubjInfo(ElementValueType value) {
        this.subjInfo = value;
    }

    /**
     * Gets the value of the mailLoaderErrBody property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMailLoaderErrBody() {
        // The body text is returned exactly as unmarshalled, with no trimming or template
        // substitution here.
        return mailLoaderErrBody;
    }

    /**
     * Sets the value of the mailLoaderErrBody property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMailLoaderErrBody(String value) {
        this.mailLoaderErrBody = value;
    }

    /**
     * Gets the value of the mailLoaderWarnBody property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMailLoaderWarnBody() {
        return mailLoaderWarnBody;
    }

    /**
     * Sets the value of the mailLoaderWarnBody property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMailLoaderWarnBody(String value) {
        this.mailLoaderWarnBody = value;
    }

    /**
     * Gets the value of the mailErrorBody property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMailErrorBody() {
        return mailErrorBody;
    }

    /**
     * Sets the value of the mailErrorBody property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMailErrorBody(String value) {
        this.mailErrorBody = value;
    }

}
