package alma.obsprep.guiutil.mvc.examples;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class LibraryTreeMouseListener extends MouseAdapter {
	JPopupMenu popup = null;

	public LibraryTreeMouseListener(JPopupMenu popup) {
		this.popup = popup;
	}

	/*
	 * this seems to be the recommended entry points for triggering popup menus
	 */
	public void mouseReleased(MouseEvent e) {
		// The popup trigger comes on press on some platforms and on release on others, so both are
		// checked.
		super.mouseReleased(e);
		if (!e.isPopupTrigger())
			return;
		popupMenu(e);
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		if (!e.isPopupTrigger())
			return;
		popupMenu(e);
	}

	private void popupMenu(MouseEvent e) {
		// The listener must only be added to a JTree.
		JTree tree = (JTree) e.getComponent();
		int x = e.getX();
		int y = e.getY();

		// select the row at the given location so that it is highlighted on
		// the screen
		int row = tree.getRowForLocation(x, y);
		// -1 means there is no row under the pointer, so no menu is shown.
		if (row == -1)
			return;

		TreePath path = tree.getPathForRow(row);
		// Selecting the row first also fires the selection listener, so the editor matches the
		// node the menu was opened on.
		tree.getSelectionModel().setSelectionPath(path);

		// show menu if row is selected
		popup.show(tree, x, y);
	}
}
