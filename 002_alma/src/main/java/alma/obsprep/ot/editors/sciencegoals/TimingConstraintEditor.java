package alma.obsprep.ot.editors.sciencegoals;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.TimingConstraintsListModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * This panel doubles as a table cell editor. The cell value is the model's current timing
 * constraint, set when editing starts.
 */
public class TimingConstraintEditor extends EditorWithGridBagLayout implements TableCellEditor  {

	private static final long serialVersionUID = -4606878953621068475L;

	protected EventListenerList listenerList = new EventListenerList();
	// This object is an event passed around - Only 1 is really needed apparently.
	protected transient ChangeEvent changeEvent = null;

	public static final FieldID START_TIME_FID = new FieldID("TimingConstraintEditor.startTime");
	public static final FieldID END_TIME_FID = new FieldID("TimingConstraintEditor.endTime");

    private UnitMap reasonableTimeUnits;
	
	public TimingConstraintEditor(Model model) {
		super();
    	reasonableTimeUnits = UnitMap.getUnits("BasicTime");
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void addComponents(String title) {
		TimingConstraintsListModel model = (TimingConstraintsListModel)getModel();
		
		// The width is capped at 650 pixels, and the panel lays its parts out in one row.
		Dimension pfwd = new Dimension(650, 10);
		setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));
		setMaximumSize(pfwd);

		/*
		 * Add the start time and end time
		 */
		add(makeLabel("Start : "));
		
		IsoDatePicker startTimeISODatePicker = makeIsoDateTimePanel(this, START_TIME_FID, "start time for monitoring visit" );
		// TODO Not currently editable.
		startTimeISODatePicker.getIsoDateTimeField().setEnabled(false);
		add(startTimeISODatePicker);
		
		add(Box.createRigidArea(new Dimension(10, 0)));
		add(makeLabel("End : "));
		
		IsoDatePicker endTimeISODatePicker = makeIsoDateTimePanel(this, END_TIME_FID, "end time for monitoring visit" );
		// TODO Not currently editable
		endTimeISODatePicker.getIsoDateTimeField().setEnabled(false);
		add(endTimeISODatePicker);
		add(Box.createRigidArea(new Dimension(10, 0)));

		// The hour label is renamed "Time" and the minute label becomes a ":" separator on both
		// pickers.
		startTimeISODatePicker.getHourLabel().setText("Time");
		startTimeISODatePicker.getMinuteLabel().setText(":");
		endTimeISODatePicker.getHourLabel().setText("Time");
		endTimeISODatePicker.getMinuteLabel().setText(":");

	}

    @Override
	protected void build() {
    	super.build("");
    }

	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
        return super.widgetUpdated(fid, value);
	}
	
	public Object getCellEditorValue() {
		TimingConstraintsListModel model = (TimingConstraintsListModel) getModel();
		// Returns what getTableCellEditorComponent last stored, not anything read back from the
		// widgets.
		return model.getCurrentTimingConstraint();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#isCellEditable(java.util.EventObject)
	 */
	private int clickCountToStart = 1;
	public void setClickCountToStart(int count){
		clickCountToStart = count;
	}
	/**
	 * Mouse events start editing only at clickCountToStart clicks or more (default 1). Every other
	 * event, such as a key press, always starts editing.
	 */
	public boolean isCellEditable(EventObject e) {
		if (e instanceof MouseEvent) {
			return ((MouseEvent)e).getClickCount() >= clickCountToStart;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		TimingConstraintsListModel model = (TimingConstraintsListModel) getModel();
		// Only TemporalParameters values are edited. Any other value returns null and leaves the
		// current constraint unchanged.
		if(value instanceof TemporalParameters){
			model.setCurrentTimingConstraint(value);
			return this;
		}else
			return null;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#shouldSelectCell(java.util.EventObject)
	 */
	public boolean shouldSelectCell(EventObject e) {
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing() {
		// Stopping always succeeds, with no check of the entered times.
		fireEditingStopped();
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#cancelCellEditing()
	 */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}
	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	public CellEditorListener[] getCellEditorListeners() {
		return (CellEditorListener[]) listenerList.getListeners(
				CellEditorListener.class);
	}

	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type.
	 *
	 * @see EventListenerList
	 */
	protected void fireEditingStopped() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==CellEditorListener.class) {
				// Lazily create the event:
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
			}          
		}
	} 

	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type.
	 *
	 * @see EventListenerList
	 */
	protected void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==CellEditorListener.class) {
				// Lazily create the event:
				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
			}          
		}
	} 

	@Override
	public void update(FieldID field, Object value) {
		super.update(field, value);
		return;
	}

	public static void main(String[] args) {
		// The property is set before InitServices runs.
		System.setProperty("otData.dir", "config\\otData"); 
		InitServices.initModelSupportClasses();

		// Create a top level frame to put it into
		JFrame testContentPane = new JFrame("Visit Constraint Editor");
		testContentPane.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//temporal params
		PerformanceParameters performanceParameters = 
			PerformanceParameters.createPerformanceParameters();	
		TimingConstraintsListModel m = new TimingConstraintsListModel(null);

		TimingConstraintEditor s = new TimingConstraintEditor(m);

		// The document is set after the editor is built, as in the other test mains.
		m.setDocument(performanceParameters);
		TestUtilities.runTestApp(s);

	}

}
