/*
 * Shows a project's principal investigator as three read-only labels (the PI's user id, the
 * proposal type and the number of co-investigators), plus a Search button that opens a user
 * search. The constructor sets the model before build(), so each label is registered against that
 * model as it is created; publish() runs last, once every label exists. When the button's field
 * fires, widgetUpdated shows an InvestigatorSearchDialog and returns the chosen user, or null, as
 * the value the model receives.
 */
package alma.obsprep.ot.editors.investigator;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.models.obsproject.PiSummaryModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows the summary of a project's principal investigator (a {@link PiSummaryModel}); the PI is
 * changed in the proposal.
 */
public class PiSummaryEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public PiSummaryEditor(Model model, ObservingToolController otc) {
		super();
		setName("PiSummaryEditor");
		setModel(model);
		build();
		// Called only after build(), so all four registered widgets are already in place when the
		// model publishes its values.
		model.publish();
	}

	@Override
	protected void build() {
		super.build("Principal Investigator");
	}

	@Override
	protected void addComponents(String name) {
		JPanel p = createNewGroup();
		GridBagLayout l = createNewLayout(p);
		GridBagConstraints c = createNewConstraints();
		addLabeledComponent(p, l, c, "PI", label(PiSummaryModel.PI_FID, "The principal investigator's user id"));
		addLabeledComponent(p, l, c, "Proposal type", label(PiSummaryModel.PROPOSAL_TYPE_FID, "The type of the project's proposal"));
		addLabeledComponent(p, l, c, "Co-Investigators", label(PiSummaryModel.COI_COUNT_FID, "The number of co-investigators"));
		JButton search = makeButton(PiSummaryModel.SEARCH_PI_FID, "Search...", "Look the principal investigator up in the user lookup service");
		search.setName("PiSummaryEditor.search");
		addLabeledComponent(p, l, c, "Change PI", search);
		addComponent(p);
	}

	/** The investigator search: the user chosen there goes to the model (null if none). */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		if (fid == PiSummaryModel.SEARCH_PI_FID) {
			// The dialog's owner is the window that holds this editor; getWindowAncestor gives
			// null while the editor is not inside a window.
			InvestigatorSearchDialog dialog = new InvestigatorSearchDialog(SwingUtilities.getWindowAncestor(this));
			dialog.setVisible(true);
			// Read as soon as setVisible returns; if no user was picked, this null becomes the
			// value sent to the model.
			return dialog.getSelectedUser();
		}
		// All other fields pass their widget value through unchanged.
		return value;
	}

	/**
	 * Makes an empty label bound to a model field, so its text comes only from the model and the
	 * user cannot type into it.
	 */
	private JLabel label(FieldID fid, String toolTip) {
		JLabel label = makeLabel("");
		label.setToolTipText(toolTip);
		register(label, fid);
		return label;
	}
}
