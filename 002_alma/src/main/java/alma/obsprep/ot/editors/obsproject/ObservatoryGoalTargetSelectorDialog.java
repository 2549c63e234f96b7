/*
 * Runs a modal search of the source catalogue with a CalibratorExpertEditor and lets the user pick
 * sources from its result table. The Select button is enabled only while at least one row is
 * selected. Select copies the editor's selected measurements and closes the dialog; Cancel or
 * closing the window closes it without a copy.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.services.experts.calibrators.CalibratorExpertEditor;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal dialog that searches the source catalogue and lets the user select sources (one, or
 * several when multiple selection is allowed). After it closes, getSelected() holds the
 * measurements of the selected rows, or nothing after Cancel.
 */
public class ObservatoryGoalTargetSelectorDialog extends GuiFactory.Dialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so after Cancel or closing the window getSelected() returns an
	 * empty list and never null.
	 */
	private List<Measurement> selected = new ArrayList<Measurement>();

	public ObservatoryGoalTargetSelectorDialog(CalibratorExpertModel model, boolean multipleSelection) {
		super();
		setModal(true);
		setTitle("Select from Source Catalog");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		final CalibratorExpertEditor editor = new CalibratorExpertEditor(model, multipleSelection);
		JButton select = new JButton("Select");
		select.setName("ObservatoryGoalTargetSelectorDialog.select");
		// Stays disabled until the table has a selection, so Select never returns an empty result.
		select.setEnabled(false);
		editor.getTable().getSelectionModel().addListSelectionListener(
				e -> select.setEnabled(editor.getTable().getSelectedRowCount() > 0));
		select.addActionListener(e -> {
			// The measurements are read before dispose(), while the editor still holds the
			// selection.
			selected = editor.getSelectedMeasurements();
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.setName("ObservatoryGoalTargetSelectorDialog.cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(select);
		buttons.add(cancel);
		getContentPane().add(editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Meant to be read once the modal dialog has closed.
	 */
	public List<Measurement> getSelected() {
		return selected;
	}
}
