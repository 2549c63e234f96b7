package alma.obsprep.guiutil.mvc.examples;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LibraryTree extends JPanel {

	/** the generic root node */
	private Library library;

	/** the list component */
	private JTree tree;

	/** tree model */
	private DefaultTreeModel model;

	/** tree root node */
	private DefaultMutableTreeNode top;

	/** flag drag pending */
	private boolean dndPending = false;

	/** our own popup menu */
	private JPopupMenu popup;

	/**
	 * Constructor.
	 * 
	 * @param model
	 *            the model for this instance
	 * 
	 */
	public LibraryTree(LibraryModel model) {

		// use supplied library
		this.library = (Library) model.getDocument();

		// make the main tree component
		tree = makeTree(library);

		// enable DnD
		tree.setDragEnabled(true);

		// handle item insertion
		tree.setTransferHandler(new LibraryTreeTransferHandler(this));

		// place the tree in its scroller
		JScrollPane treeScroller = new JScrollPane(tree);

		// draw nothing else
		setLayout(new GridLayout(1, 0));

		add(treeScroller);
	}

	/**
	 * Builds the library treemodel from the given library.
	 * 
	 * @param library
	 *            the library to display
	 */
	private JTree makeTree(Library library) {
		// Create the rootnode
		top = new DefaultMutableTreeNode(library);

		model = new DefaultTreeModel(top);

		// Establish the node appearance
		LibraryNodeRenderer renderer = new LibraryNodeRenderer();

		// Establish selection handling
		LibraryTreeSelectionListener selector = new LibraryTreeSelectionListener(
				this);

		// add the shelves
		DefaultMutableTreeNode node;
		Shelf[] shelves = library.getShelves();
		for (int i = 0; i < shelves.length; i++) {
			Shelf shelf = shelves[i];
			// Null array entries are skipped, so empty slots in the shelves or books leave no
			// node.
			if (shelf == null)
				continue;
			node = makeShelfNode(shelf);
			top.add(node);
		}

		tree = new JTree(model);
		tree.setEditable(false);
		// Single selection means the selection listener only has to handle one lead path.
		tree.getSelectionModel()
				.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);
		tree.addTreeSelectionListener(selector);
		tree.setCellRenderer(renderer);
		return tree;
	}

	/**
	 * Given a shelf, return its tree node
	 */
	private DefaultMutableTreeNode makeShelfNode(Shelf shelf) {
		DefaultMutableTreeNode shelfNode = new DefaultMutableTreeNode(shelf), bookNode = null;
		Book[] books = shelf.getBooks();
		for (int j = 0; j < books.length; j++) {
			Book book = books[j];
			if (book == null)
				continue;
			bookNode = new DefaultMutableTreeNode(book);
			shelfNode.add(bookNode);
		}
		return shelfNode;
	}

	/** make the node visible on the screen */
	public void scrollTo(TreeNode node) {
		TreePath path = new TreePath(node);
		tree.scrollPathToVisible(path);
	}

	/** refresh the view */
	public void refresh(TreeNode node) {
		// Call after the children below this node change, so the tree rebuilds that subtree.
		model.reload(node);
	}

	/** expand the given path */
	public void makeVisible(TreePath path) {
		tree.makeVisible(path);
	}

	/** select the given path */
	public void select(TreePath path) {
		// Clearing first fires a selection event with a null lead path, which the selection
		// listener ignores.
		tree.clearSelection();
		tree.addSelectionPath(path);
	}

	/** returns the dnd pending flag */
	public boolean isDndPending() {
		return dndPending;
	}

	/** sets the dnd pending flag */
	public void setDndPending(boolean b) {
		dndPending = b;
	}

	/* --------------- pop up handling ---------------- */

	public void setPopup(JPopupMenu popup) {

		this.popup = popup;
		// A null popup installs no mouse listener, so no menu is shown.
		if (popup != null) {
			LibraryTreeMouseListener l = new LibraryTreeMouseListener(popup);
			tree.addMouseListener(l);
		}
	}
	/* -------------- end pop up handling ----------------------- */

}
