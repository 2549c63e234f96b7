/*
 * Binding of a whole folder: its entity header, its items held by value, a favourite item
 * referenced by part ID, and subfolders referenced by entity ID.
 */
package alma.entity.xmlbinding.testdoc;

/** Binding class of a small test document. */
public class FolderT {
	private FolderEntityT folderEntity;
	/**
	 * The arrays are stored and returned exactly as given, without copying.
	 */
	private ItemT[] item;
	private ItemRefT favourite;
	private FolderRefT[] subFolder;
	public FolderEntityT getFolderEntity() { return folderEntity; }
	public void setFolderEntity(FolderEntityT v) { folderEntity = v; }
	public ItemT[] getItem() { return item; }
	public void setItem(ItemT[] v) { item = v; }
	public ItemRefT getFavourite() { return favourite; }
	public void setFavourite(ItemRefT v) { favourite = v; }
	public FolderRefT[] getSubFolder() { return subFolder; }
	public void setSubFolder(FolderRefT[] v) { subFolder = v; }
}
