package alma.obsprep.guiutil.mvc.examples;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * An {@link LibraryTreeTransferHandler} controls the behavior of
 * the {@link LibraryTree} in the context of drag-and-drop.
 */
public class LibraryTreeTransferHandler extends TransferHandler {

	// ===========================================================================
	// Drag and Drop inner classes
	//
	private class LibraryNodeTransferable implements Transferable {
        /**
         * Carries the dragged node's TreePath, not the Book itself; the receiving handler resolves
         * the path back to tree nodes.
         */
        private TreePath path = null;
		public LibraryNodeTransferable(TreePath path) {
            this.path = path;
		}

		/**
		 * Returns the same path whatever flavor is asked for; importData casts the result to
		 * TreePath.
		 */
		public Object getTransferData(DataFlavor flavor) {
			return path;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return supportedDataFlavors;
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return LibraryTreeTransferHandler.this.isSupported(flavor);       
		}
	}


	// ===========================================================================
	// Class fields
	//

	private static final DataFlavor fBook = new DataFlavor(Book.class,"Book");
	private DataFlavor[] supportedDataFlavors = {
			fBook
	};

	// ===========================================================================
	// Instance fields
	//

	private LibraryTree ltree;

	/**
	 * Action recorded by exportAsDrag; importData reads it to choose between copy and move. It
	 * starts as NONE.
	 */
	private int currentAction;

	// ===========================================================================
	// Constructors
	//

	public LibraryTreeTransferHandler(LibraryTree ltree) {
		this.ltree = ltree;
		currentAction = NONE;
	}


	// ===========================================================================
	// Private methods
	//

	private String decodeAction(int action) {
		if (action==COPY) return "COPY";
		if (action==COPY_OR_MOVE) return "COPY_OR_MOVE";
		if (action==MOVE) return "MOVE";
		if (action==NONE) return "NONE";
		return "???";
	}


	private boolean isSupported(DataFlavor flavor) {
		for (int i=0; i < supportedDataFlavors.length; i++){
			if (supportedDataFlavors[i].equals(flavor)) {
				return true;
			}
		}
		return false;
	}


	private TreePath selectedPath(JTree tree) {
		return tree.getSelectionPath();
	}


	private DefaultMutableTreeNode selectedNode(JTree tree) {
		// Requires a selection: with none, getSelectionPath returns null and this call throws.
		return (DefaultMutableTreeNode) selectedPath(tree).getLastPathComponent();
	}


	private Object selectedUserObject(JTree tree) {
		return selectedNode(tree).getUserObject();
	}


	// Public Methods from TransferHandler
	// ===========================================================================
	//

	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		for (int i=0; i < transferFlavors.length; i++){
			if (isSupported(transferFlavors[i])) {
				return true;
			}
		}
		// Not a supported data flavor
		return false;
	}

    /**
     * Do not start a DnD action if the user has selected a non-draggable node.
     */
    @Override
    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        // Only Book nodes start a drag. The action is recorded and the tree flagged before the
        // superclass begins the export, because importData depends on both.
        if (!(selectedUserObject((JTree) comp) instanceof Book)) return;
        currentAction = action;
        ltree.setDndPending(true);
        super.exportAsDrag(comp, e, action);
    }

	@Override
	protected Transferable createTransferable(JComponent comp) {
        TreePath path = selectedPath((JTree) comp);
		return new LibraryNodeTransferable(path);
	}

    @Override
    protected void exportDone(JComponent comp, Transferable trans, int action) {
        // Clears the pending flag once the export ends, whether or not the drop was accepted.
        super.exportDone(comp, trans, action);
        ltree.setDndPending(false);
    }

	@Override
	public int getSourceActions(JComponent comp) {
		return COPY_OR_MOVE;
	}


	/**
	 * Allow drop if target component is a {@link Shelf shelf}.
	 *
     * @param trans
     *          the {@link Book book}
	 * 
	 * @param comp
     *          the target component onto which
     *          to drop the {@link Book book}.
	 */
	@Override
	public boolean importData(JComponent comp, Transferable trans) {

		// The drop target is the tree's selected node, and only a node whose user object is
		// exactly a Shelf is accepted; subclasses fail the class comparison.
		JTree tree = (JTree) comp;
		if (selectedPath(tree) == null) return false;

        // Target is the *user object* at selected path
        Object target = selectedUserObject(tree);

        // Accept only drops onto Shelf target
        if (!target.getClass().equals(Shelf.class)) return false;

        // Get source from Transferable
        TreePath source = null;
		try {
            // Any failure to read the path rejects the drop rather than propagating.
            source = (TreePath) trans.getTransferData(fBook);
		} catch (UnsupportedFlavorException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

        // Abort if source and
        // destination are the same
        DefaultMutableTreeNode destNode = selectedNode(tree);
		Shelf dest = (Shelf) target;
        DefaultMutableTreeNode sourceParent = (DefaultMutableTreeNode) source
                .getParentPath().getLastPathComponent();
	    // The dragged node's parent must hold a Shelf; dropping a book onto the shelf it already
	    // sits on is refused.
	    Shelf from = (Shelf) sourceParent.getUserObject();
        if (from.equals(dest)) return false;

        // Now do the COPY/MOVE asked for
        //
        DefaultMutableTreeNode source2Node = (DefaultMutableTreeNode) source
                .getLastPathComponent();
        Book source2 = (Book) source2Node.getUserObject();
        System.out.println(
            "==> " + decodeAction(currentAction) + ": "
                + "from: [" + from + "], "
                + "dest: [" + dest + "], "
                + "book: [" + source2 + "]");
        // Only COPY clones the book and makes a fresh node; every other action, including
        // COPY_OR_MOVE, moves the book.
        if (currentAction == COPY) { // REQUIRES CLONE
            // Clone book
            Book copy = (Book) source2.clone();
            // Add to the destination shelf (not the direct target book)
            dest.add(copy);
            // Prepare tree node for destination shelf UI update
            source2Node = new DefaultMutableTreeNode(copy);
        } else {
            // MOVE
            // Remove book from source shelf
            from.remove(from.find(source2));
            // Add book to destination shelf
            dest.add(source2);
        }
        // The node is appended as the last child. On a move, insert first detaches the existing
        // node from its old parent, so the source shelf loses it.
        destNode.insert(source2Node, destNode.getChildCount());
        TreePath newBookPath = selectedPath(tree).pathByAddingChild(source2Node);

        // Refresh the tree's view on changes caused by the DnD operation
        ltree.refresh(destNode);
        // Both parents are refreshed because a move changes the source shelf as well as the
        // destination.
        ltree.refresh(sourceParent);
        ltree.makeVisible(newBookPath);
        ltree.scrollTo(source2Node);

        // Selecting the new node also makes it the target for the next drop.
        ltree.select(newBookPath);

		return true;
	}

}
