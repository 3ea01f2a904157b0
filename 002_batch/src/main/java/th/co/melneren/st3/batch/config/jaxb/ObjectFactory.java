package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the th.co.melneren.st3.batch.config.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: th.co.melneren.st3.batch.config.jaxb
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link ReceivingConfig }
	 * 
	 */
	public ReceivingConfig createReceivingConfig() {
		// JAXB finds this class through XmlRegistry; each create method must return a new instance
		// of a bound type.
		return new ReceivingConfig();
	}

	/**
	 * Create an instance of {@link ApplicationConfigType }
	 * 
	 */
	public ApplicationConfigType createApplicationConfigType() {
		return new ApplicationConfigType();
	}

	/**
	 * Create an instance of {@link FileIdType }
	 * 
	 */
	public FileIdType createFileIdType() {
		return new FileIdType();
	}

	/**
	 * Create an instance of {@link HeaderTrailerType }
	 * 
	 */
	public HeaderTrailerType createHeaderTrailerType() {
		return new HeaderTrailerType();
	}

	/**
	 * Create an instance of {@link EmailAddressType }
	 * 
	 */
	public EmailAddressType createEmailAddressType() {
		return new EmailAddressType();
	}

	/**
	 * Create an instance of {@link EmailType }
	 * 
	 */
	public EmailType createEmailType() {
		return new EmailType();
	}

	/**
	 * Create an instance of {@link TrailerInformationType }
	 * 
	 */
	public TrailerInformationType createTrailerInformationType() {
		return new TrailerInformationType();
	}

	/**
	 * Create an instance of {@link HeaderInformationType }
	 * 
	 */
	public HeaderInformationType createHeaderInformationType() {
		return new HeaderInformationType();
	}

	/**
	 * Create an instance of {@link ElementBooleanType }
	 * 
	 */
	public ElementBooleanType createElementBooleanType() {
		return new ElementBooleanType();
	}

	/**
	 * Create an instance of {@link ElementNumberType }
	 * 
	 */
	public ElementNumberType createElementNumberType() {
		return new ElementNumberType();
	}

	/**
	 * Create an instance of {@link ElementValueType }
	 * 
	 */
	public ElementValueType createElementValueType() {
		return new ElementValueType();
	}

	/**
	 * Create an instance of {@link ReturnCodeType }
	 * 
	 */
	public ReturnCodeType createReturnCodeType() {
		return new ReturnCodeType();
	}
	
    /**
     * Create an instance of {@link ApplicationPathType }
     * 
     */
    public ApplicationPathType createApplicationPathType() {
        // A bound type that is not listed here and not reachable from a registered type is not
        // known to a JAXBContext built from this package.
        return new ApplicationPathType();
    }

}
