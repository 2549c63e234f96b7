/*
 * Checks document identity. A deep copy of a Folder gives new entity and part IDs to the folder,
 * its items and its subfolders, and moves the favourite reference and the parent links onto the
 * copies. Reading from XML keeps the IDs and registers the read-back folder for lookup.
 */
package alma.hla.runtime.obsprep.bo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.testdoc.Folder;
import alma.obsprep.bo.testdoc.Item;

import org.junit.jupiter.api.Test;

class DocumentTest {

	@Test
	void copiesOfDocumentsGetNewIdsAndTheirReferencesFollow() throws Exception {
		Folder folder = Folder.createFolder();
		Item item = BusinessObject.create(Item.class);
		folder.addItem(item);
		folder.setFavourite(item);
		Folder sub = Folder.createFolder();
		folder.addSubFolder(sub);
		assertSame(item, folder.getFavourite());
		assertSame(folder, sub.getParent());

		Folder copy = (Folder) folder.deepCopy();
		assertNotEquals(folder.getEntityID(), copy.getEntityID());
		// The favourite points at the copied item, not at the original.
		assertSame(copy.getItem()[0], copy.getFavourite());
		assertNotEquals(item.getEntityPartId(), copy.getFavourite().getEntityPartId());
		Folder subCopy = copy.getSubFolder()[0];
		assertNotEquals(sub.getEntityID(), subCopy.getEntityID());
		assertSame(copy, subCopy.getParent());

		Folder back = BusinessObject.fromXml(folder.toXml(), Folder.class);
		assertEquals(folder.getEntityID(), back.getEntityID());
		assertEquals(item.getEntityPartId(), back.getFavourite().getEntityPartId());
		// After reading, the lookup by ID answers with the read-back folder rather than the one
		// first created.
		assertSame(back, Entity.findEntity(folder.getEntityID()));
		assertThrows(UnknownEntityException.class, () -> Entity.findEntity("uid://none"));
	}
}
