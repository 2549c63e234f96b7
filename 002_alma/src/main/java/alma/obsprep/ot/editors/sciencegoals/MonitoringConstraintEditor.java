package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Edits a monitoring constraint in a table cell, in one row: whether it starts at a fixed time and
 * when, how long each monitoring lasts (more than nothing), its cycle time and margin (not
 * negative), and a note. It edits the current constraint of the list model, set when editing
 * starts.
 */
@SuppressWarnings("serial")
public class MonitoringConstraintEditor extends EditorWithGridBagLayout implements TableCellEditor {

	/** The start time shown; what is picked goes to the model as the list editor's start date. */
	public static final FieldID START_TIME_FID = new FieldID(MonitoringConstraintEditor.class, "startTime");

	/** Keeps the listeners and fires the events of the cell editor. */
	private final AbstractCellEditor events = new AbstractCellEditor() {
		// The AbstractCellEditor keeps the listeners and fires the stop and cancel events; its
		// value is this editor's value.
		public Object getCellEditorValue() {
			return MonitoringConstraintEditor.this.getCellEditorValue();
		}
	};
	/**
	 * By default one click starts editing.
	 */
	private int clickCountToStart = 1;

	public MonitoringConstraintEditor(MonitoringConstraintsListModel model) {
		super();
		setModel(model);
		// The model is not published here. The constraint to show is set when editing of a cell
		// starts.
		build();
	}

	@Override
	protected void build() {
		build("");
	}

	@Override
	protected void addComponents(String title) {
		MonitoringConstraintsListModel model = (MonitoringConstraintsListModel) getModel();
		// The editor is one row, laid out left to right.
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		JCheckBox fixed = new JCheckBox("Fixed start");
		fixed.setToolTipText("Whether the monitoring starts at the time given");
		initEvents(fixed, MonitoringConstraintListEditor.selectIfExclusive);
		add(fixed);
		IsoDatePicker start = makeIsoDateTimePanel(this, MonitoringConstraintListEditor.timingParamStartDate, "The start of the monitoring (UTC)");
		register(start, START_TIME_FID);
		start.getHourLabel().setText("Time");
		start.getMinuteLabel().setText(":");
		// Fixing the minimum and maximum at the preferred size keeps the row from stretching or
		// squeezing the picker.
		start.setMinimumSize(start.getPreferredSize());
		start.setMaximumSize(start.getPreferredSize());
		add(start);
		addTime(model.getLengthModel(), "Length", "How long each monitoring lasts", false);
		addTime(model.getCycleTimeModel(), "Cycle", "The time from the start of one monitoring to the next", true);
		addTime(model.getMarginModel(), "Margin \u00b1", "How far a monitoring may move from its place in the cycle", true);
		add(makeLabel(" Note "));
		JTextField note = new JTextField(12);
		note.setToolTipText("A note on the constraint");
		initEvents(note, MonitoringConstraintListEditor.updateNote);
		add(note);
	}

	private void addTime(ValueUnitPairModel timeModel, String label, String toolTip, boolean zeroAllowed) {
		ValueUnitPairEditor editor = new ValueUnitPairEditor(timeModel);
		editor.setToolTipText(toolTip);
		ValueUnitPairVerifier verifier = new ValueUnitPairVerifier(editor);
		// The values range from 0 to Double.MAX_VALUE. Zero is refused only for the length, and
		// checks run when focus is lost.
		verifier.setMinMax(0, Double.MAX_VALUE, zeroAllowed, true);
		editor.setVerifier(FOCUSLOST_VERIFIER, verifier);
		registerSubView(editor);
		editor.setMaximumSize(editor.getPreferredSize());
		add(makeLabel(" " + label + " "));
		add(editor);
	}

	@Override
	public Dimension getMaximumSize() {
		// The maximum is the preferred size, so a container never stretches the row.
		return getPreferredSize();
	}

	public void setClickCountToStart(int count) {
		clickCountToStart = count;
	}

	/** Mouse events start editing at clickCountToStart clicks or more; other events always do. */
	public boolean isCellEditable(EventObject e) {
		// With a count of 2, a single click does not start editing; key events always do.
		return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= clickCountToStart;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		((MonitoringConstraintsListModel) getModel()).setCurrentMonitoringConstraint((MonitoringConstraint) value);
		return this;
	}

	public Object getCellEditorValue() {
		// This is the constraint set when editing started, with whatever has been committed to it.
		return ((MonitoringConstraintsListModel) getModel()).getCurrentMonitoringConstraint();
	}

	public boolean shouldSelectCell(EventObject e) {
		// Editing a cell also selects it.
		return true;
	}

	/** Hands what was typed but not entered to the model, then ends the edit. */
	public boolean stopCellEditing() {
		// The commit comes first, so listeners that read getCellEditorValue on the stop event see
		// what was typed.
		commit();
		return events.stopCellEditing();
	}

	public void cancelCellEditing() {
		// Nothing is committed here; text typed but not entered does not reach the model.
		events.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener l) {
		events.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		events.removeCellEditorListener(l);
	}
}
