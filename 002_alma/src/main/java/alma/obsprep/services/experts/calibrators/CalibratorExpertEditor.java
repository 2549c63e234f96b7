/*
 * Builds the calibrator expert's view: a group with a count label, a table of catalogue
 * measurements, a button for solar system objects and a nested QuerySourceEditor for the search
 * criteria. The model publishes the found list under tableFID. update turns that list into table
 * rows and a count. getSelectedMeasurements reads the chosen rows back as measurements. The
 * constructor runs setModel, then build, then publish. The model must be set first because
 * addComponents reads getModel(). Publishing comes last because update writes to the label and
 * table made in addComponents.
 */
package alma.obsprep.services.experts.calibrators;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.obsproject.QuerySourceEditor;
import alma.obsprep.ot.gui.factory.Table;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The calibrator expert: the criteria of a calibrator query, and the table of the measurements
 * that the search finds (or of the solar system objects), in which calibrators are selected.
 */
public class CalibratorExpertEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID tableFID = new FieldID("CalibratorExpertEditor.table");
	public static final FieldID planetButtonFID = new FieldID("CalibratorExpertEditor.planets");

	private final boolean multipleSelection;
	private final MeasurementTableModel tableModel = new MeasurementTableModel();
	private Table table;
	private JLabel found;

	/** With multipleSelection false, only one calibrator can be selected at a time. */
	public CalibratorExpertEditor(CalibratorExpertModel model, boolean multipleSelection) {
		super();
		this.multipleSelection = multipleSelection;
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		super.build("Calibrators Found");
	}

	@Override
	protected void addComponents(String name) {
		JPanel p = createNewGroup();
		GridBagLayout l = createNewLayout(p);
		GridBagConstraints c = createNewConstraints();
		found = addLabel(p, l, c, " ");
		table = new Table(tableModel);
		table.setName("CalibratorExpertEditor.table");
		// With single selection, getSelectedMeasurements returns at most one measurement.
		table.setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		// The model publishes the calibrator list under tableFID, and update matches that id by
		// identity.
		register(table, tableFID);
		JScrollPane pane = new ScrollWhenFocusedPane(table);
		pane.setPreferredSize(new Dimension(600, 200));
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		addComponent(p, l, c, pane);
		c.fill = GridBagConstraints.NONE;
		c.weighty = 0;
		// The button sits below the table with no fill or vertical weight, so only the table grows
		// when the group is resized.
		addComponent(p, l, c, makeButton(planetButtonFID, "List Solar System Objects",
				"Show the solar system objects that may be used as calibrators"));
		// made after the table, as it publishes the model to this editor too
		QuerySourceEditor criteria = new QuerySourceEditor((CalibratorExpertModel) getModel());
		registerSubView(criteria);
		addComponent(criteria);
		addNonCollapsingGroup(p, name);
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == tableFID) {
			// A value that is not a List shows an empty table with "0 calibrators". Each element
			// is cast, so an element that is not a Measurement throws ClassCastException.
			List<Measurement> list = new ArrayList<Measurement>();
			if (value instanceof List)
				for (Object o : (List<?>) value)
					list.add((Measurement) o);
			tableModel.setMeasurements(list);
			// For example, one row gives "1 calibrator" and three rows give "3 calibrators".
			found.setText(list.size() + (list.size() == 1 ? " calibrator" : " calibrators"));
			// Returns here so the superclass never handles the table field as well.
			return;
		}
		super.update(fid, value);
	}

	/** The measurements of the selected rows. */
	public List<Measurement> getSelectedMeasurements() {
		List<Measurement> selected = new ArrayList<Measurement>();
		for (int row : table.getSelectedRows())
			selected.add(tableModel.get(table.convertRowIndexToModel(row)));
		return selected;
	}

	public Table getTable() {
		return table;
	}
}
