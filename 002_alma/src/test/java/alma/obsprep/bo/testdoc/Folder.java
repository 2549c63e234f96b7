/*
 * A test document entity: a folder owns items as parts, marks one item as favourite by part
 * reference and refers to other folders as entities.
 */
package alma.obsprep.bo.testdoc;

import alma.entity.xmlbinding.testdoc.FolderT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;

public class Folder extends Entity {
	public Folder(FolderT t) { super(t); }
	public static Folder createFolder() { return create(Folder.class); }
	public Item[] getItem() { return getParts("item", Item.class); }
	public void addItem(Item item) { addPart("item", -1, item); }
	public Item getFavourite() { return getPartRef("favourite"); }
	public void setFavourite(Item item) { setPartRef("favourite", item); }
	/**
	 * Resolving the sub-folder references can throw UnknownEntityException.
	 */
	public Folder[] getSubFolder() throws UnknownEntityException { return getEntityRefs("subFolder", Folder.class); }
	public void addSubFolder(Folder folder) { addEntityRef("subFolder", -1, folder); }
}
