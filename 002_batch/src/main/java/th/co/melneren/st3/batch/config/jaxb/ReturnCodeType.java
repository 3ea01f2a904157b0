package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for return_codeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="return_codeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="exit_success" type="element_numberType"/>
 *         &lt;element name="exit_error" type="element_numberType"/>
 *         &lt;element name="exit_warning" type="element_numberType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "return_codeType", propOrder = {
    "exitSuccess",
    "exitError",
    "exitWarning"
})
public class ReturnCodeType{
    // The three exit codes are held as ElementNumberType wrappers, not as int, so a caller must
    // unwrap each one and handle null.
    @XmlElement(name = "exit_success", required = true)
    protected ElementNumberType exitSuccess;
    @XmlElement(name = "exit_error", required = true)
    protected ElementNumberType exitError;
    @XmlElement(name = "exit_warning", required = true)
    protected ElementNumberType exitWarning;

    /**
     * Gets the value of the exitSuccess property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getExitSuccess() {
        // Null when exit_success was omitted and the document was not validated.
        return exitSuccess;
    }

    /**
     * Sets the value of the exitSuccess property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setExitSuccess(ElementNumberType value) {
        this.exitSuccess = value;
    }

    /**
     * Gets the value of the exitError property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getExitError() {
        // No ordering or distinctness between the three codes is enforced here; duplicate values
        // are accepted.
        return exitError;
    }

    /**
     * Sets the value of the exitError property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setExitError(ElementNumberType value) {
        this.exitError = value;
    }

    /**
     * Gets the value of the exitWarning property.
     * 
     * @return
     *     possible object is
     *     {@link ElementNumberType }
     *     
     */
    public ElementNumberType getExitWarning() {
        return exitWarning;
    }

    /**
     * Sets the value of the exitWarning property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementNumberType }
     *     
     */
    public void setExitWarning(ElementNumberType value) {
        this.exitWarning = value;
    }

}
