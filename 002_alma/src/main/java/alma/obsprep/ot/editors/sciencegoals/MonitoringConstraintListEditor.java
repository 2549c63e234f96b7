/*
 * Lets the user edit the monitoring constraints of a list model through a one-column table, a
 * count label and Add, Delete and DeleteAll buttons. The constructor builds the panel, and
 * addTable wires the buttons and the table to field IDs. update receives those IDs and calls the
 * matching list-model operation on the selected row. It then restores the row selection, refreshes
 * the count label and sets which buttons are enabled. valueChanged re-runs the button check each
 * time the table selection changes, so Delete is enabled only while a row is selected.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MonitoringConstraintListEditor extends EditorWithGridBagLayout implements ListSelectionListener {
	
	private static final long serialVersionUID = 6076446159232048976L;


	// field Editor Details

	public static final FieldID MONITORING_CONSTRAINT_TABLE_FID	= new FieldID("TemporalParameterTable");

	/**
	 * Button and action IDs that update compares against; each maps to one list-model operation on
	 * the selected row.
	 */
	public static final FieldID addMCFID							= new FieldID("addMonConstFID");
	public static final FieldID delMCFID							= new FieldID("delMonConstFID");
	public static final FieldID delAllMCFID							= new FieldID("deleteAllMonConstFID");
	public static final FieldID upMCFID								= new FieldID("upMonConstFID");
	public static final FieldID downMCFID							= new FieldID("downMonConstFID");

	public static final FieldID tpCountLabelFID						= new FieldID("tpCountLabelFID");
	public static final FieldID hintsLabel							= new FieldID("hintsLabel");

	public static final FieldID timingParamStartDate				= new FieldID("startDate");
	public static final FieldID selectIfExclusive					= new FieldID("selectIfExclusive");
	public static final FieldID updateNote							= new FieldID("updateNote");


	private JButton 								tpAddButton		= null;
	private JButton 								tpDelButton		= null;
	private JButton                         		tpDelAllButton 	= null;
	private MonitoringConstraintsTable       		mcTable  		= null;

	/**
	 * Prefix of the count label, followed by the current count, e.g. "Monitoring specified : 2".
	 */
	private final String COUNT_LABEL_STRING							= "Monitoring specified : ";

	/**
	 * Lower bound of the scroll pane width; a wider preferred width of the cell editor wins.
	 */
	public static final int MIN_TABLE_WIDTH							= 900;
	public static final int TABLE_HEIGHT							= 150;
	public static final int ROW_HEIGHT								= 35;

	/**
	 * Constructor that initializes the model, calls build and then publishes the model.
	 * @param model the monitoring constraints list model
	 */
	public MonitoringConstraintListEditor(Model model) {
		// The model must be set before build, because addTable casts getModel() to obtain the
		// table model. Publishing comes last so that the built components receive the initial
		// values.
		setModel(model);
		build();
		model.publish();
	}

	/**
	 * Leaves the model unset and builds no components, so the buttons stay null and setButtons
	 * does nothing.
	 */
	protected MonitoringConstraintListEditor() {
	}

	@Override
	protected void addComponents(String name) {
		JPanel panel = createNewGroup();
		GridBagLayout layout = createNewLayout(panel);
		GridBagConstraints c = createNewConstraints();

		// count label
		addLabel(panel, layout, c, tpCountLabelFID, "", COUNT_LABEL_STRING);

		// Add the main table
		addTable(panel, layout, c, name);
		addNonCollapsingGroup(panel, name);

		// no border around the group
		panel.setBorder(null);

	}
    
	protected void addTable(JPanel panel, GridBagLayout layout, GridBagConstraints c, String name) {
		MonitoringConstraintsListModel model = (MonitoringConstraintsListModel)getModel();
		tpAddButton = makeButton(addMCFID,"Add","Add Time Range");
		tpDelButton = makeButton(delMCFID,"Delete","Delete Time Range");
		tpDelAllButton = makeButton(delAllMCFID,"DeleteAll","DeleteAll");
		mcTable = new MonitoringConstraintsTable(model.getMonitoringConstraintsTableModel());
		
		
		// The scroll pane is at least 900 wide, or as wide as the cell editor prefers, so an open
		// editor fits in a row.
		int width = Math.max(MIN_TABLE_WIDTH, mcTable.getPreferredEditorWidth());

		// Each of the three buttons gets a quarter of the table width minus 10, e.g. 900 / 4 - 10
		// = 215, and keeps its own preferred height.
		int butWidth=width/4-10;
		int butHeight= tpAddButton.getPreferredSize().height;
		tpAddButton.setPreferredSize(new Dimension(butWidth,butHeight));
		tpDelButton.setPreferredSize(new Dimension(butWidth,butHeight));
		tpDelAllButton.setPreferredSize(new Dimension(butWidth,butHeight));

		// table properties
		mcTable.putClientProperty("terminateEditOnFocusLost", Boolean.FALSE);
		// Every row is this tall because each row holds one constraint rendered as HTML and, while
		// editing, the editor component.
		mcTable.setRowHeight(ROW_HEIGHT);
		mcTable.getTableHeader().setReorderingAllowed(false);
		mcTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mcTable.setColumnSelectionAllowed(false);
		// This editor listens for selection changes so that valueChanged can enable or disable
		// Delete.
		mcTable.getSelectionModel().addListSelectionListener(this);

		//put the table in the scroll pane
		JScrollPane scrollPane = new ScrollWhenFocusedPane(mcTable);
		scrollPane.setPreferredSize(new Dimension(width,TABLE_HEIGHT));

		//init the table tooltip
		mcTable.setToolTipText("Details of Constraints");
		mcTable.setName("TimingConstraintListEditor.tpTable");
		initEvents(mcTable,MONITORING_CONSTRAINT_TABLE_FID);
		// add the table
		addComponent(panel, layout, c, scrollPane);
		// add the "add", "delete" & "delete all" buttons
		JPanel buttStrip = new JPanel();
		buttStrip.add(tpAddButton);
		buttStrip.add(tpDelButton);
		buttStrip.add(tpDelAllButton);
		addComponent(panel, layout, c, buttStrip);
	}

	@Override
	protected void build() {
		super.build("");
	}

	@Override
	public void update(FieldID fieldID, Object value) {
		int selectedRow  ;
		MonitoringConstraintsListModel model = (MonitoringConstraintsListModel)getModel();
		if(fieldID.equals(addMCFID)) {
			selectedRow = mcTable.getSelectedRow();
			closeEditorIfOpen();
			// Inserts just after the selected row; with no selection getSelectedRow is -1, so the
			// new constraint goes in at index 0.
			model.addMonitoringConstraint(selectedRow + 1);
		}
		else if(fieldID.equals(delMCFID)) {
			selectedRow = mcTable.getSelectedRow();
			closeEditorIfOpen(); // in the case the editor was open, need to close it
			model.deleteMonitoringConstraint(selectedRow);
			// Keeps a row selected after the deletion: index 0 stays selected if rows remain. If
			// the last row was removed, the new last row is selected; for example, with 3 rows
			// deleting row 2 leaves count 2, so row 1 is selected. Otherwise the same index, now
			// the next constraint, is selected.
			if (0 == selectedRow) {
				// a zero was deleted, and the next item is now also the zero item, and it should be selected
				if (model.getMonitoringConstraintCount() != 0) {
					mcTable.setRowSelectionInterval(selectedRow, selectedRow);
				}
			} else if (selectedRow == model.getMonitoringConstraintCount()) {
				mcTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
			} else if (selectedRow != -1) {
				mcTable.setRowSelectionInterval(selectedRow, selectedRow);
			}
		}
		else if(fieldID.equals(delAllMCFID)) {
			closeEditorIfOpen(); // in the case the editor was open, need to close it
			model.clearMonitoringConstraintList();
		}
		else if(fieldID.equals(upMCFID)) {
			selectedRow = mcTable.getSelectedRow();
			// Moves a row up only when it is not already first, and the selection follows it to
			// the row above.
			if(selectedRow>0) {
				model.upMonitoringConstraints(selectedRow);
				mcTable.setRowSelectionInterval(selectedRow-1, selectedRow-1);
			}
		}
		else if(fieldID.equals(downMCFID)) {
			selectedRow = mcTable.getSelectedRow();
			// Moves a row down only when a row is selected and it is not last; for example, with 3
			// rows, row 1 moves to 2 but row 2 stays.
			if(selectedRow!=-1 && selectedRow<getMonitoringConstraintCount()-1) {
				model.downMonitoringConstraints(selectedRow);
				mcTable.setRowSelectionInterval(selectedRow+1, selectedRow+1);
			}
		}
		else if(fieldID.equals(timingParamStartDate)) {
			// The start is typed in the open cell editor, in the selected constraint's row.
			selectedRow = mcTable.getEditingRow();
			// The value is cast to String and passed to setValueAt of the table's only column. The
			// table model ignores the value and only republishes the row's constraint, which clears
			// the selection; the row is selected again.
			mcTable.setValueAt((String)value, selectedRow, 0);
			mcTable.setRowSelectionInterval(selectedRow, selectedRow);
		}
		else if(fieldID.equals(tpCountLabelFID)) {
			// nothing to do here; the label is refreshed below
		}
		else if(fieldID.equals(MONITORING_CONSTRAINT_TABLE_FID)){
			// A table-wide change only repaints the rows and returns early, so the label and
			// buttons are not refreshed for it.
			fireTableDataChanged();
			return;
		}
		else if(fieldID.equals(updateNote)){
			// Note updates go straight to the model and also skip the label and button refresh.
			model.updateAssociatedeNote(value.toString());
			return;
		}
		else {
			super.update(fieldID, value);
		}
		// Every other branch ends here, so the count label and the button states match the list
		// after each add, delete, move or start-date change.
		updateTargetCountLabel();
		setButtons(model);
	}


	/**
	 * Ends an open cell edit before the list changes. Stopping the edit makes JTable pass the
	 * value to setValueAt, whose republish drops the selection, so the row selected beforehand is
	 * selected again.
	 */
	private void closeEditorIfOpen() {
		// when an editor is open and a row is deleted, close the editor first
		MonitoringConstraintEditor c = (MonitoringConstraintEditor)  mcTable.getEditorComponent();
		if(null != c) {
			int selectedRow = mcTable.getSelectedRow();
			c.stopCellEditing();
			mcTable.setRowSelectionInterval(selectedRow, selectedRow);
		}
	}


	private void fireTableDataChanged() {
		((MonitoringConstraintTableModel)mcTable.getModel()).fireTableDataChanged();
	}

	private int getMonitoringConstraintCount() {
		MonitoringConstraintsListModel model = (MonitoringConstraintsListModel)getModel();
			
		// A missing model counts as an empty list.
		return null==model?0:model.getMonitoringConstraintCount(); 
	}

	public void updateTargetCountLabel() {
		((JLabel)retrieve(tpCountLabelFID)).setText(COUNT_LABEL_STRING+getMonitoringConstraintCount());
	}

	private void setButtons(MonitoringConstraintsListModel model) {
		// The buttons exist only once addTable has run; before that there is nothing to enable.
		if(tpAddButton == null || tpDelButton == null || tpDelAllButton==null) return;
		int tpCount=getMonitoringConstraintCount();

		setEnabled(tpAddButton, true);
		// Add is always available. Delete needs at least one row and a selected row, and DeleteAll
		// needs at least one row.
		setEnabled(tpDelButton, (tpCount>0 && mcTable.getSelectedRow()!=-1));
		setEnabled(tpDelAllButton,tpCount>0);

	}

	//ListSelectionListener interface
	public void  valueChanged(ListSelectionEvent e) {
		setButtons((MonitoringConstraintsListModel)getModel());
	}


	/**
	 * Standalone harness that shows the editor for the performance parameters of a new science
	 * goal.
	 */
	public static void main(String[] args) {

		System.setProperty("otData.dir", "config\\otData");	
		InitServices.initModelSupportClasses();
		JFrame frame = new JFrame("Single Field Editor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		PerformanceParameters op= ScienceGoal.createScienceGoal().getPerformanceParameters();
		MonitoringConstraintsListModel listmodel = new MonitoringConstraintsListModel(null);

		// The editor is built while the model still has no document; setDocument then supplies the
		// constraints to display.
		MonitoringConstraintListEditor editor = new MonitoringConstraintListEditor(listmodel);

		listmodel.setDocument(op);

		TestUtilities.runTestApp(editor);
	}



}
