package alma.obsprep.guiutil.mvc.examples;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class LibraryNodeRenderer extends DefaultTreeCellRenderer {

	/** drawing the library */
	private static ImageIcon library = new ImageIcon(LibraryMain.PATH_TO_HERE + "library.gif");

	/** drawing the shelf */
	private static ImageIcon shelf = new ImageIcon(LibraryMain.PATH_TO_HERE + "shelf.gif");

	/** drawing the book */
	private static ImageIcon book = new ImageIcon(LibraryMain.PATH_TO_HERE + "book.gif");

	/**
	 * Override the base class getTreeCellRendererComponent() method.
	 * <p>
	 * We format each tree node depending on its user object class.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// Let the default renderer do the font and color formatting.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
				row, hasFocus);

		// Get the user object
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object obj = node.getUserObject();

		if (LibraryMain.isLibrary(obj))
			setIcon(library);
		else if (LibraryMain.isShelf(obj))
			setIcon(shelf);
		else if (LibraryMain.isBook(obj))
			setIcon(book);

		// The same component is reused to paint every cell.
		return this;
	}

}
