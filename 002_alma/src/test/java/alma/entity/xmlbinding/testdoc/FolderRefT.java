package alma.entity.xmlbinding.testdoc;

/** Binding class of a small test document. */
public class FolderRefT {
	/**
	 * Names another folder by its entity id, not by object.
	 */
	private String entityId;
	public String getEntityId() { return entityId; }
	public void setEntityId(String v) { entityId = v; }
}
