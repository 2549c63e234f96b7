/*
 * Menu action that adds a child of one fixed kind. AddPerformer reads the selection and the kind
 * through this class, builds and attaches the child, then calls updateDisplay, which refreshes the
 * primary tree and selects the new node. A parent that refuses the child surfaces as an
 * IllegalArgumentException and is shown in an error dialog.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.util.GUIUtilities;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

/**
 * "Edit|Add Child": adds a new child of one kind to the node selected in the project tree, and
 * selects it.
 */
@SuppressWarnings("serial")
public class Add extends OTAction implements AddInteractor {

	private static final DialogId DIALOG_REFUSED = new DialogId("Add.Refused", "Add Child");

	private final ObservingToolGui gui;

	private final ObjectType type;

	public Add(ObservingToolGui gui, ObjectType type) {
		super();
		this.gui = gui;
		this.type = type;
		setPerformer(new AddPerformer(this));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The catch only works because AddPerformer is not Async2, so it runs on this thread and
		// its refusal reaches here.
		try {
			super.actionPerformed(evt);
		} catch (IllegalArgumentException e) {
			GUIUtilities.error(DIALOG_REFUSED, e.getMessage());
		}
	}

	public BusinessObject getSelectedBO() {
		ProjectTree tree = gui.getPrimaryTree();
		return tree == null ? null : tree.getSelectedBO();
	}

	public ObjectType whatType() {
		return type;
	}

	public void updateDisplay(BusinessObject parentBO, BusinessObject addedBO, int index) {
		ProjectTree tree = gui.getPrimaryTree();
		// Refreshing first makes a node for the added object exist before it is searched for; the
		// node is found by object, and index is not used.
		tree.refresh();
		ProjectTreeNode node = tree.findNodeRepresentingBo(addedBO);
		if (node != null) {
			tree.select(new TreePath(node.getPath()));
		}
	}
}
