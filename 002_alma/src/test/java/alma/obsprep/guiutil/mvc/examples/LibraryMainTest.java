/*
 * Builds the library demo in a plain frame and checks two things. Selecting a tree node shows the
 * matching editor, and a book dragged onto another shelf moves in both the tree and the shelf
 * objects. The drag goes through the tree's TransferHandler and a private clipboard instead of the
 * mouse, and everything runs on the event thread.
 */
package alma.obsprep.guiutil.mvc.examples;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;

/** Reads src/alma/obsprep/guiutil/mvc/examples/library.xml from the module folder. */
class LibraryMainTest {

	@Test
	void treeSelectionShowsEditorsAndBooksMoveBetweenShelves() throws Exception {
		onEdt(() -> {
			JFrame frame = new JFrame();
			LibraryMain main = new LibraryMain(frame);
			// pack makes the frame displayable, and the subscription below tests for that.
			frame.pack();
			// the subscription outlives the test: it serves only while this frame lives
			EventManager.subscribeByType(EventTypes.NODESELECTED, e -> {
				// Events that arrive after the frame is disposed are ignored.
				if (frame.isDisplayable())
					main.receiveEvent(e);
			});
			JTree tree = all(frame, JTree.class).get(0);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			DefaultMutableTreeNode astronomy = (DefaultMutableTreeNode) root.getChildAt(0);
			DefaultMutableTreeNode physics = (DefaultMutableTreeNode) root.getChildAt(1);
			// The third book on the first shelf is the one that gets moved.
			DefaultMutableTreeNode galactic = (DefaultMutableTreeNode) astronomy.getChildAt(2);
			assertEquals("Observatory Library", root.toString());
			assertEquals(3, root.getChildCount());

			tree.setSelectionPath(new TreePath(galactic.getPath()));
			// Selecting a book node brings up a book editor that holds its title and authors.
			BookEditor bookEditor = all(frame, BookEditor.class).get(0);
			assertEquals("Galactic Astronomy", all(bookEditor, JTextField.class).get(0).getText());
			assertEquals("Binney, Merrifield", all(bookEditor, JTextField.class).get(1).getText());

			// drag the selected book onto the Physics shelf
			TransferHandler handler = tree.getTransferHandler();
			Clipboard clip = new Clipboard("drag");
			// Exporting with MOVE puts the selected book on the clipboard.
			handler.exportToClipboard(tree, clip, TransferHandler.MOVE);
			Transferable dragged = clip.getContents(null);
			// Physics is selected before the import, and the book is dropped there.
			tree.setSelectionPath(new TreePath(physics.getPath()));
			assertEquals("Physics", all(all(frame, ShelfEditor.class).get(0), JTextField.class).get(0).getText());
			assertTrue(handler.importData(tree, dragged));

			Book book = (Book) galactic.getUserObject();
			Shelf from = (Shelf) astronomy.getUserObject(), to = (Shelf) physics.getUserObject();
			// The tree node itself now hangs under Physics.
			assertEquals(physics, galactic.getParent());
			assertEquals(2, astronomy.getChildCount());
			// The old shelf empties the book's slot at index 2 instead of shifting the array.
			assertNull(from.getBooks()[2]);
			assertTrue(to.find(book) >= 0);
			frame.dispose();
		});
	}
}
