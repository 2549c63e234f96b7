// Stand-in for the observatory's common software: writes the binding object of a document as XML (with castor),
// together with the values of the document's header.
package alma.acs.entityutil;

import alma.xmlentity.XmlEntityStruct;

import java.io.StringWriter;
import java.util.logging.Logger;

import org.exolab.castor.xml.Marshaller;

public class EntitySerializer {

	private EntitySerializer() {
	}

	public static EntitySerializer getEntitySerializer(Logger log) {
		return new EntitySerializer();
	}

	/**
	 * The document's XML and its header's id, type name and schema version.
	 * @throws EntityException when the header has no entity id or the document cannot be written
	 */
	public XmlEntityStruct serializeEntity(Object entity, Object entityHeader) throws EntityException {
		XmlEntityStruct struct = new XmlEntityStruct();
		struct.entityId = header(entityHeader, "getEntityId");
		if (struct.entityId == null)
			throw new EntityException("The document header has no entity id");
		struct.entityTypeName = header(entityHeader, "getEntityTypeName");
		struct.schemaVersion = header(entityHeader, "getSchemaVersion");
		StringWriter writer = new StringWriter();
		try {
			Marshaller marshaller = new Marshaller(writer);
			marshaller.setValidation(false);
			marshaller.marshal(entity);
		} catch (Exception e) {
			throw new EntityException(e);
		}
		struct.xmlString = writer.toString();
		return struct;
	}

	private static String header(Object header, String getter) throws EntityException {
		try {
			return (String) header.getClass().getMethod(getter).invoke(header);
		} catch (ReflectiveOperationException e) {
			throw new EntityException(e);
		}
	}
}
