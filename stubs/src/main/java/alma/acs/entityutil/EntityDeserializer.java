// Stand-in for the observatory's common software: reads the binding object of a document back from the XML that
// EntitySerializer wrote (with castor).
package alma.acs.entityutil;

import alma.xmlentity.XmlEntityStruct;

import java.io.StringReader;
import java.util.logging.Logger;

import org.exolab.castor.xml.Unmarshaller;

public class EntityDeserializer {

	private EntityDeserializer() {
	}

	public static EntityDeserializer getEntityDeserializer(Logger log) {
		return new EntityDeserializer();
	}

	public Object deserializeEntity(XmlEntityStruct struct, Class<?> bindingClass) throws EntityException {
		if (struct.xmlString == null)
			throw new EntityException("The document " + struct.entityId + " has no XML");
		try {
			Unmarshaller unmarshaller = new Unmarshaller(bindingClass);
			unmarshaller.setValidation(false);
			return unmarshaller.unmarshal(new StringReader(struct.xmlString));
		} catch (Exception e) {
			throw new EntityException(e);
		}
	}
}
