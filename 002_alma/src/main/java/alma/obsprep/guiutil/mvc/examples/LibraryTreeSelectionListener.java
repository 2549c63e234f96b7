package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.guiutil.mvc.FieldID;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Publishes the user object of a newly selected tree node
 */
class LibraryTreeSelectionListener implements TreeSelectionListener {

	private LibraryTree tree;

	private final FieldID fieldID = new FieldID("Library.field");

	/**
	 * Constructor.
	 * 
	 */
	public LibraryTreeSelectionListener(LibraryTree tree) {
		this.tree = tree;
	}

	/**
	 * Valuechanged event handler.
	 * 
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent ev) {
		// ignore if DnD in process
		if (tree.isDndPending())
			return;

		TreePath path = ev.getNewLeadSelectionPath();
		// The lead path is null when the selection is cleared, for example by
		// LibraryTree.select().
		if (path == null)
			return;

		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		Object userObj = selectedNode.getUserObject();

		// publish the user object of the node - this will be received by all
		// components willing
		// to listen (in this example, the class "LibraryMain")
		EventManager.publish(new Event(EventTypes.NODESELECTED, selectedNode,
				userObj));
	}

}
