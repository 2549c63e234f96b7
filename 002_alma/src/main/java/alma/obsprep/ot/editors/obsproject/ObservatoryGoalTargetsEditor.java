/*
 * Shows a goal's targets as a read-only table and turns button presses into values for the model.
 * update is the only writer of both the table rows and the targets array, and it fills them in the
 * same order, so row i always shows targets[i]. widgetUpdated relies on that order: a press of Add
 * returns the selection made in a catalogue dialog, and a press of Remove returns the target
 * behind the selected row. The constructor builds the widgets before it publishes the model.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.obsproject.ObservatoryGoalModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Editor of the targets of a goal of the observatory: a table of the targets (name, J2000
 * position, number of flux measurements), to which sources of the catalogue are added.
 */
public class ObservatoryGoalTargetsEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * No cell can be edited, so the rows change only when update rebuilds them and never drift
	 * from the targets array.
	 */
	private final DefaultTableModel rows = new DefaultTableModel(new String[] { "Source", "RA", "Dec", "Flux Measurements" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * Starts empty rather than null, so Remove finds no row to look up before the first TARGETS
	 * update arrives.
	 */
	private ObservatoryGoalTargetParameters[] targets = new ObservatoryGoalTargetParameters[0];
	private Table table;
	private JButton remove;

	public ObservatoryGoalTargetsEditor(ObservatoryGoalModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		super.build("Targets");
	}

	@Override
	protected void addComponents(String name) {
		JPanel p = createNewGroup();
		GridBagLayout l = createNewLayout(p);
		GridBagConstraints c = createNewConstraints();
		addLabel(p, l, c, ObservatoryGoalModel.PURPOSE, "", "The purpose of the goal");
		table = new Table(rows);
		table.setName("ObservatoryGoalTargetsEditor.table");
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The remove field is read only when a selection event fires, and by then it has been
		// assigned below; getSelectedRow gives -1 when nothing is selected, which disables the
		// button.
		table.getSelectionModel().addListSelectionListener(e -> remove.setEnabled(table.getSelectedRow() >= 0));
		JScrollPane pane = new ScrollWhenFocusedPane(table);
		pane.setPreferredSize(new Dimension(500, 120));
		addComponent(p, l, c, pane);
		JPanel buttons = new JPanel();
		buttons.add(makeButton(ObservatoryGoalModel.ADD_TARGETS, "Add from Source Catalog...",
				"Search the source catalogue and add the sources selected as targets"));
		remove = makeButton(ObservatoryGoalModel.REMOVE_TARGET, "Remove Selected Target", "Remove the selected target");
		// No row is selected at first, so Remove starts disabled until the listener above enables
		// it.
		remove.setEnabled(false);
		buttons.add(remove);
		addComponent(p, l, c, buttons);
		addNonCollapsingGroup(p, name);
	}

	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		// The dialog's selection is read as soon as setVisible returns and goes back as the new
		// value of the field.
		if (fid == ObservatoryGoalModel.ADD_TARGETS) {
			ObservatoryGoalTargetSelectorDialog dialog = new ObservatoryGoalTargetSelectorDialog(
					((ObservatoryGoalModel) getModel()).getCatalogueModel(), true);
			resizeDialog(dialog);
			dialog.setVisible(true);
			return dialog.getSelected();
		}
		// With row 2 selected this returns targets[2]; with no selection it returns null.
		if (fid == ObservatoryGoalModel.REMOVE_TARGET)
			return table.getSelectedRow() < 0 ? null : targets[table.getSelectedRow()];
		// Any other field keeps the value the widget gave.
		return value;
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == ObservatoryGoalModel.TARGETS) {
			targets = (ObservatoryGoalTargetParameters[]) value;
			// Clearing first stops the rows of earlier updates from building up ahead of the new
			// ones.
			rows.setRowCount(0);
			for (ObservatoryGoalTargetParameters t : targets) {
				SkyCoordinates c = t.getSourceCoordinates().getJ2000SkyCoordinates();
				String ra, dec;
				// If a coordinate cannot be formatted as sexagesimal, both RA and Dec fall back to
				// their plain toString form, so the row is still added.
				try {
					ra = c.getLongitude().toHHMMSS();
					dec = c.getLatitude().toDDMMSS();
				} catch (OutOfRangeException | InvalidCoordException e) {
					ra = c.getLongitude().toString();
					dec = c.getLatitude().toString();
				}
				rows.addRow(new Object[] { t.getSourceName(), ra, dec, t.getCalibrationTargetPropertiesCount() });
			}
			// Returning here keeps TARGETS away from the superclass update.
			return;
		}
		super.update(fid, value);
	}
}
