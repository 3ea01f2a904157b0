/**
 * Places this package's JAXB-mapped elements, nested ones too, in one qualified XML namespace.
 */
@XmlSchema(namespace = "http://www.melneren.co.th/ReceivingConfig", elementFormDefault = XmlNsForm.QUALIFIED)
package th.co.melneren.st3.batch.config.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
