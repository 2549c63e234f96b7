/*
 * Edits the list of monitoring constraints held by a performance parameters document, and one
 * chosen constraint, kept in current. Adding, deleting, clearing and moving all change the
 * document's list and then republish it for the table. setCurrentMonitoringConstraint must be
 * called before update or updateAssociatedeNote have any effect; it also points the length, cycle
 * time and margin sub-models at that constraint's time values. current is cleared when that
 * constraint is deleted, when the list is cleared, and when setonlyDocument replaces the document,
 * so edits never reach a constraint that has left the list.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintEditor;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintListEditor;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintTableModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Time;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Model of the monitoring constraints of a science goal's performance parameters: the list (shown
 * by a {@link MonitoringConstraintTableModel}) and the constraint being edited, whose times are
 * edited through the length, cycle time and margin models.
 */
public class MonitoringConstraintsListModel extends Model {

	/**
	 * The table model receives this model while the fields are being initialised, and reads the
	 * constraints through it.
	 */
	private final MonitoringConstraintTableModel tableModel = new MonitoringConstraintTableModel(this);
	private final ValueUnitPairModel lengthModel = new ValueUnitPairModel(null, new FieldID("MonitoringConstraint.length"), new FieldID("MonitoringConstraint.lengthUnit"));
	private final ValueUnitPairModel cycleTimeModel = new ValueUnitPairModel(null, new FieldID("MonitoringConstraint.cycle"), new FieldID("MonitoringConstraint.cycleUnit"));
	private final ValueUnitPairModel marginModel = new ValueUnitPairModel(null, new FieldID("MonitoringConstraint.margin"), new FieldID("MonitoringConstraint.marginUnit"));
	/**
	 * The constraint being edited. While it is null, update and updateAssociatedeNote change
	 * nothing.
	 */
	private MonitoringConstraint current;

	public MonitoringConstraintsListModel(PerformanceParameters parameters) {
		super(parameters);
	}

	public PerformanceParameters getPerformanceParameters() {
		return (PerformanceParameters) getDocument();
	}

	public MonitoringConstraintTableModel getMonitoringConstraintsTableModel() {
		return tableModel;
	}

	public ValueUnitPairModel getLengthModel() {
		return lengthModel;
	}

	public ValueUnitPairModel getCycleTimeModel() {
		return cycleTimeModel;
	}

	public ValueUnitPairModel getMarginModel() {
		return marginModel;
	}

	public int getMonitoringConstraintCount() {
		// Without a document the count is 0, so the delete range check rejects every index.
		return getPerformanceParameters() == null ? 0 : getPerformanceParameters().getMonitoringConstraintCount();
	}

	public MonitoringConstraint getMonitoringConstraint(int index) {
		// There is no null check here; a document must be set.
		return getPerformanceParameters().getMonitoringConstraint(index);
	}

	/** Inserts a new constraint at the index: one hour of monitoring every day, starting at any time. */
	public void addMonitoringConstraint(int index) {
		MonitoringConstraint constraint = MonitoringConstraint.createMonitoringConstraint();
		// The defaults for a new constraint are: no fixed start, an empty start time, one hour of
		// monitoring, a cycle of one day, and no margin.
		constraint.setIsFixedStart(Boolean.FALSE);
		constraint.setStartTime("");
		constraint.setMonitoringLength(Time.createTime(1, Time.UNIT_H));
		constraint.setCycleTime(Time.createTime(1, Time.UNIT_D));
		constraint.setAllowedMargin(Time.createTime(0, Time.UNIT_H));
		// The index goes to the document without any range check.
		getPerformanceParameters().addMonitoringConstraint(index, constraint);
		listChanged();
	}

	/** Removes the constraint at the index; nothing happens without one. */
	public void deleteMonitoringConstraint(int index) {
		// An index outside 0 to count-1 is ignored.
		if (index < 0 || index >= getMonitoringConstraintCount())
			return;
		MonitoringConstraint constraint = getMonitoringConstraint(index);
		// current is dropped when its constraint is removed, so later edits do not go to a
		// constraint that is no longer in the list.
		if (constraint == current)
			current = null;
		getPerformanceParameters().removeMonitoringConstraint(constraint);
		listChanged();
	}

	public void clearMonitoringConstraintList() {
		current = null;
		// The list is replaced by an empty array rather than emptied element by element.
		getPerformanceParameters().setMonitoringConstraint(new MonitoringConstraint[0]);
		listChanged();
	}

	public void upMonitoringConstraints(int index) {
		// Indexes the array directly, so the index must be at least 1.
		swap(index, index - 1);
	}

	public void downMonitoringConstraints(int index) {
		// Indexes the array directly, so the index must be at most count-2.
		swap(index, index + 1);
	}

	private void swap(int a, int b) {
		// Swaps the two entries in the array returned by the document and always stores the array
		// back. For example, [A,B,C] with swap(1,2) becomes [A,C,B].
		MonitoringConstraint[] list = getPerformanceParameters().getMonitoringConstraint();
		MonitoringConstraint c = list[a];
		list[a] = list[b];
		list[b] = c;
		getPerformanceParameters().setMonitoringConstraint(list);
		listChanged();
	}

	private void listChanged() {
		// The document itself is published under the table's FieldID, not the table model.
		publish(MonitoringConstraintListEditor.MONITORING_CONSTRAINT_TABLE_FID, getPerformanceParameters());
	}

	/** Sets the note of the constraint being edited. */
	public void updateAssociatedeNote(String note) {
		if (current != null)
			current.setNote(note);
	}

	public MonitoringConstraint getCurrentMonitoringConstraint() {
		return current;
	}

	/** Edits the given constraint from now on and shows it. */
	public void setCurrentMonitoringConstraint(MonitoringConstraint constraint) {
		current = constraint;
		// The constraint must not be null, since its time values are read straight away. The three
		// sub-models then edit the constraint's own time objects.
		lengthModel.setDocument(constraint.getMonitoringLength());
		cycleTimeModel.setDocument(constraint.getCycleTime());
		marginModel.setDocument(constraint.getAllowedMargin());
		publish(MonitoringConstraintListEditor.selectIfExclusive, Boolean.valueOf(constraint.getIsFixedStart()));
		publish(MonitoringConstraintEditor.START_TIME_FID, constraint.getStartTime());
		// A null note is shown as an empty string.
		publish(MonitoringConstraintListEditor.updateNote, constraint.getNote() == null ? "" : constraint.getNote());
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		// Any constraint chosen for editing belonged to the old document, so it is dropped.
		current = null;
	}

	@Override
	public void publish() {
		listChanged();
		// After the list, the number of constraints is published as an Integer.
		publish(MonitoringConstraintListEditor.tpCountLabelFID, Integer.valueOf(getMonitoringConstraintCount()));
	}

	/**
	 * Stores what is entered for the constraint being edited: whether its start is fixed (a fixed
	 * start without a time starts today, UTC), its start time (ISO 8601 text) or its note.
	 */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// Nothing is stored until a constraint has been chosen with
		// setCurrentMonitoringConstraint.
		if (current == null)
			return value;
		if (fid == MonitoringConstraintListEditor.selectIfExclusive) {
			current.setIsFixedStart((Boolean) value);
			if ((Boolean) value && (current.getStartTime() == null || current.getStartTime().isEmpty())) {
				// A fixed start with a null or empty time gets today's UTC midnight. LocalDateTime
				// prints midnight without seconds, ending in T00:00, so the appended ":00" gives a
				// time ending in T00:00:00.
				current.setStartTime(LocalDate.now(ZoneOffset.UTC).atStartOfDay() + ":00");
				// The generated time is republished so the editor shows it.
				publish(MonitoringConstraintEditor.START_TIME_FID, current.getStartTime());
			}
		}
		else if (fid == MonitoringConstraintListEditor.timingParamStartDate)
			current.setStartTime((String) value);
		else if (fid == MonitoringConstraintListEditor.updateNote)
			current.setNote((String) value);
		// Every branch returns the value unchanged.
		return value;
	}
}
