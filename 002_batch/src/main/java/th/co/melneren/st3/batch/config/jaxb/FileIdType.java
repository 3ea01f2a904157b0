package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for file_idType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file_idType", propOrder = {
    "override",
    "overrideClass",
    "loaderClass",
    "modelClass", 
    "fromSystem",
    "toSystem",
    "fileFormat",
    "headerFormat",
    "trailerFormat",
    "inputPath",
    "emailAddress",
    "functionId",
    "callPreProcess",
    "preProcessClass",
    "transferMethod",
    "headerInformation",
    "trailerInformation",
    "fileFormatPattern",
    "fileDelimiter",
    "rejectAll",
    "generateAppIdPerFile",
    "truncateTable"
    
})
public class FileIdType
{
    // This XmlType carries no schema-fragment comment; the element order is fixed only by
    // propOrder, which must list every bound element field.
    @XmlElement(required = true)
    protected ElementBooleanType override;
    @XmlElement(name = "override_class", required = true)
    protected ElementValueType overrideClass;
    @XmlElement(name = "loader_class", required = true)
    protected ElementValueType loaderClass;
    @XmlElement(name = "model_class", required = true)
    protected ElementValueType modelClass;
    @XmlElement(name = "from_system", required = true)
    protected ElementValueType fromSystem;
    @XmlElement(name = "to_system", required = true)
    protected ElementValueType toSystem;
    @XmlElement(name = "file_format", required = true)
    protected ElementValueType fileFormat;
    @XmlElement(name = "header_format", required = true)
    protected ElementValueType headerFormat;
    @XmlElement(name = "trailer_format", required = true)
    protected ElementValueType trailerFormat;
    @XmlElement(name = "input_path", required = true)
    protected ElementValueType inputPath;
    // email_address is the only optional structured child besides header and trailer information,
    // so callers must null-check it before reading addresses.
    @XmlElement(name = "email_address")
    protected EmailAddressType emailAddress;
    @XmlElement(name = "function_id", required = true)
    protected ElementValueType functionId;
    @XmlElement(name = "call_pre_process", required = true)
    protected ElementBooleanType callPreProcess;
    // Optional, unlike call_pre_process, so a document can set the flag true and still leave this
    // class name null.
    @XmlElement(name = "pre_process_class")
    protected ElementValueType preProcessClass;
    // Optional; a null result means the element was absent, not that a default method was chosen.
    @XmlElement(name = "transfer_method")
    protected ElementValueType transferMethod;
    // Optional; when absent this stays null, and no empty HeaderInformationType is created in its
    // place.
    @XmlElement(name = "header_information")
    protected HeaderInformationType headerInformation;
    @XmlElement(name = "trailer_information")
    protected TrailerInformationType trailerInformation;
    // Optional, whereas file_delimiter is required; either may be what a reader relies on,
    // depending on the format.
    @XmlElement(name = "file_format_pattern")
    protected ElementValueType fileFormatPattern;
    @XmlElement(name = "file_delimiter", required = true)
    protected ElementValueType fileDelimiter;
    @XmlElement(name = "reject_all", required = true)
    protected ElementBooleanType rejectAll;
    @XmlElement(name = "generate_app_id_per_file", required = true)
    protected ElementBooleanType generateAppIdPerFile;
    @XmlElement(name = "truncate_table", required = true)
    protected ElementBooleanType truncateTable;
    // Bound as an XML attribute, not an element, so it is not listed in propOrder; it identifies
    // this file_id entry.
    @XmlAttribute(name = "value", required = true)
    protected String value;

    /**
     * Gets the value of the override property.
     * 
     * @return
     *     possible object is
     *     {@link ElementBooleanType }
     *     
     */
    public ElementBooleanType getOverride() {
        // ElementBooleanType is returned as a wrapper; a missing element gives null, which is not
        // the same as false.
        return override;
    }

    /**
     * Sets the value of the override property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementBooleanType }
     *     
     */
    public void setOverride(ElementBooleanType value) {
        this.override = value;
    }

    /**
     * Gets the value of the overrideClass property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getOverrideClass() {
        return overrideClass;
    }

    /**
     * Sets the value of the overrideClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setOverrideClass(ElementValueType value) {
        this.overrideClass = value;
    }

    /**
     * Gets the value of the loaderClass property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getLoaderClass() {
        return loaderClass;
    }

    /**
     * Sets the value of the loaderClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setLoaderClass(ElementValueType value) {
        this.loaderClass = value;
    }

    /**
     * Gets the value of the modelClass property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getModelClass() {
        return modelClass;
    }

    /**
     * Sets the value of the modelClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setModelClass(ElementValueType value) {
        this.modelClass = value;
    }

    /**
     * Gets the value of the fromSystem property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFromSystem() {
        return fromSystem;
    }

    /**
     * Sets the value of the fromSystem property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFromSystem(ElementValueType value) {
        this.fromSystem = value;
    }

    /**
     * Gets the value of the toSystem property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getToSystem() {
        return toSystem;
    }

    /**
     * Sets the value of the toSystem property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setToSystem(ElementValueType value) {
        this.toSystem = value;
    }

    /**
     * Gets the value of the fileFormat property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFileFormat() {
        return fileFormat;
    }

    /**
     * Sets the value of the fileFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFileFormat(ElementValueType value) {
        this.fileFormat = value;
    }

    /**
     * Gets the value of the headerFormat property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getHeaderFormat() {
        return headerFormat;
    }

    /**
     * Sets the value of the headerFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setHeaderFormat(ElementValueType value) {
        this.headerFormat = value;
    }

    /**
     * Gets the value of the trailerFormat property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getTrailerFormat() {
        return trailerFormat;
    }

    /**
     * Sets the value of the trailerFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setTrailerFormat(ElementValueType value) {
        this.trailerFormat = value;
    }

    /**
     * Gets the value of the inputPath property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getInputPath() {
        return inputPath;
    }

    /**
     * Sets the value of the inputPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setInputPath(ElementValueType value) {
        this.inputPath = value;
    }

    /**
     * Gets the value of the emailAddress property.
     * 
     * @return
     *     possible object is
     *     {@link EmailAddressType }
     *     
     */
    public EmailAddressType getEmailAddress() {
        // Returns null when the optional email_address element was absent.
        return emailAddress;
    }

    /**
     * Sets the value of the emailAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmailAddressType }
     *     
     */
    public void setEmailAddress(EmailAddressType value) {
        this.emailAddress = value;
    }

    /**
     * Gets the value of the functionId property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFunctionId() {
        return functionId;
    }

    /**
     * Sets the value of the functionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFunctionId(ElementValueType value) {
        this.functionId = value;
    }

    /**
     * Gets the value of the callPreProcess property.
     * 
     * @return
     *     possible object is
     *     {@link ElementBooleanType }
     *     
     */
    public ElementBooleanType getCallPreProcess() {
        // As with the other boolean wrappers, null here means the element was missing.
        return callPreProcess;
    }

    /**
     * Sets the value of the callPreProcess property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementBooleanType }
     *     
     */
    public void setCallPreProcess(ElementBooleanType value) {
        this.callPreProcess = value;
    }

    /**
     * Gets the value of the preProcessClass property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getPreProcessClass() {
        // Can be null even when callPreProcess is set.
        return preProcessClass;
    }

    /**
     * Sets the value of the preProcessClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setPreProcessClass(ElementValueType value) {
        this.preProcessClass = value;
    }

    /**
     * Gets the value of the transferMethod property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getTransferMethod() {
        return transferMethod;
    }

    /**
     * Sets the value of the transferMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setTransferMethod(ElementValueType value) {
        this.transferMethod = value;
    }

    /**
     * Gets the value of the headerInformation property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderInformationType }
     *     
     */
    public HeaderInformationType getHeaderInformation() {
        // Null when the optional header_information element was absent.
        return headerInformation;
    }

    /**
     * Sets the value of the headerInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderInformationType }
     *     
     */
    public void setHeaderInformation(HeaderInformationType value) {
        this.headerInformation = value;
    }

    /**
     * Gets the value of the trailerInformation property.
     * 
     * @return
     *     possible object is
     *     {@link TrailerInformationType }
     *     
     */
    public TrailerInformationType getTrailerInformation() {
        return trailerInformation;
    }

    /**
     * Sets the value of the trailerInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link TrailerInformationType }
     *     
     */
    public void setTrailerInformation(TrailerInformationType value) {
        this.trailerInformation = value;
    }

    /**
     * Gets the value of the fileFormatPattern property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFileFormatPattern() {
        return fileFormatPattern;
    }

    /**
     * Sets the value of the fileFormatPattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFileFormatPattern(ElementValueType value) {
        this.fileFormatPattern = value;
    }

    /**
     * Gets the value of the fileDelimiter property.
     * 
     * @return
     *     possible object is
     *     {@link ElementValueType }
     *     
     */
    public ElementValueType getFileDelimiter() {
        return fileDelimiter;
    }

    /**
     * Sets the value of the fileDelimiter property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementValueType }
     *     
     */
    public void setFileDelimiter(ElementValueType value) {
        this.fileDelimiter = value;
    }

    /**
     * Gets the value of the rejectAll property.
     * 
     * @return
     *     possible object is
     *     {@link ElementBooleanType }
     *     
     */
    public ElementBooleanType getRejectAll() {
        return rejectAll;
    }

    /**
     * Sets the value of the rejectAll property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementBooleanType }
     *     
     */
    public void setRejectAll(ElementBooleanType value) {
        this.rejectAll = value;
    }

    /**
     * Gets the value of the generateAppIdPerFile property.
     * 
     * @return
     *     possible object is
     *     {@link ElementBooleanType }
     *     
     */
    public ElementBooleanType getGenerateAppIdPerFile() {
        return generateAppIdPerFile;
    }

    /**
     * Sets the value of the generateAppIdPerFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementBooleanType }
     *     
     */
    public void setGenerateAppIdPerFile(ElementBooleanType value) {
        this.generateAppIdPerFile = value;
    }

    /**
     * Gets the value of the truncateTable property.
     * 
     * @return
     *     possible object is
     *     {@link ElementBooleanType }
     *     
     */
    public ElementBooleanType getTruncateTable() {
        return truncateTable;
    }

    /**
     * Sets the value of the truncateTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementBooleanType }
     *     
     */
    public void setTruncateTable(ElementBooleanType value) {
        this.truncateTable = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        // This is the attribute value, not the text content of an element.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

}
