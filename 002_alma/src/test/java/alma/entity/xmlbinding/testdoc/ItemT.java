package alma.entity.xmlbinding.testdoc;

/** Binding class of a small test document. */
public class ItemT {
	/**
	 * The id that an ItemRefT partId refers to.
	 */
	private String entityPartId, name;
	public String getEntityPartId() { return entityPartId; }
	public void setEntityPartId(String v) { entityPartId = v; }
	public String getName() { return name; }
	public void setName(String v) { name = v; }
}
