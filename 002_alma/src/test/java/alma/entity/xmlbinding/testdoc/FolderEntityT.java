/*
 * Plain holder for a folder's entity ID and type name, with one getter and one setter for each
 * field.
 */
package alma.entity.xmlbinding.testdoc;

/** Binding class of a small test document. */
public class FolderEntityT {
	private String entityId, entityTypeName;
	public String getEntityId() { return entityId; }
	public void setEntityId(String v) { entityId = v; }
	public String getEntityTypeName() { return entityTypeName; }
	public void setEntityTypeName(String v) { entityTypeName = v; }
}
