package alma.entity.xmlbinding.testdoc;

/** Binding class of a small test document. */
public class ItemRefT {
	/**
	 * Names an item by its part id, not by an entity id.
	 */
	private String partId;
	public String getPartId() { return partId; }
	public void setPartId(String v) { partId = v; }
}
