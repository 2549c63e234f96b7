// Stand-in for the observatory's common software: a document as it travels between services, its XML text with
// the header values of the document.
package alma.xmlentity;

public class XmlEntityStruct {
	public String entityId;
	public String entityTypeName;
	public String schemaVersion;
	public String xmlString;
}
