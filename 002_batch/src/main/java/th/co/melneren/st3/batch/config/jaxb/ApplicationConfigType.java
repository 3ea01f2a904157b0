package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for application_configType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="application_configType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="application_path" type="application_pathType"/>
 *         &lt;element name="return_code" type="return_codeType"/>
 *         &lt;element name="email" type="emailType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "application_configType", propOrder = {
    "applicationPath",
    "returnCode",
    "email"
})
public class ApplicationConfigType
{
    // The XML element names are snake_case while the fields are camelCase, so the name attribute
    // is what binds them; renaming the field alone keeps the binding, but changing the name string
    // breaks reading existing files.
    @XmlElement(name = "application_path", required = true)
    protected ApplicationPathType applicationPath;
    // required = true is recorded in generated schemas but is not enforced on unmarshal unless a
    // schema is set on the unmarshaller, so this field can still come back null.
    @XmlElement(name = "return_code", required = true)
    protected ReturnCodeType returnCode;
    // No name is given, so the element name defaults to the field name, "email"; renaming this
    // field changes the XML element it reads.
    @XmlElement(required = true)
    protected EmailType email;

    /**
     * Gets the value of the applicationPath property.
     * 
     * @return
     *     possible object is
     *     {@link ApplicationPathType }
     *     
     */
    public ApplicationPathType getApplicationPath() {
        // Returns null when the application_path element was absent and no schema validation was
        // applied.
        return applicationPath;
    }

    /**
     * Sets the value of the applicationPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApplicationPathType }
     *     
     */
    public void setApplicationPath(ApplicationPathType value) {
        this.applicationPath = value;
    }
    
    /**
     * Gets the value of the returnCode property.
     * 
     * @return
     *     possible object is
     *     {@link ReturnCodeType }
     *     
     */
    public ReturnCodeType getReturnCode() {
        return returnCode;
    }

    /**
     * Sets the value of the returnCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReturnCodeType }
     *     
     */
    public void setReturnCode(ReturnCodeType value) {
        this.returnCode = value;
    }

    /**
     * Gets the value of the email property.
     * 
     * @return
     *     possible object is
     *     {@link EmailType }
     *     
     */
    public EmailType getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmailType }
     *     
     */
    public void setEmail(EmailType value) {
        this.email = value;
    }

}
