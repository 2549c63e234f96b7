/*
 * Shows a list of optical pointing targets in a table, with Add, Delete, Up, Down and Save buttons
 * and a label giving the target count. The table takes its data from the TargetListModel's table
 * model, and the same JTable is handed back to the model through setOpTable, so both sides work on
 * one table. Button presses come back into update() as FieldIDs. update() calls the matching
 * TargetListModel method, then selects the row where the affected target now sits. After every
 * update, and after every selection change, the count label and the button states are refreshed.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.ValueUnitPairCellRenderer;
import alma.obsprep.ot.editors.misc.RAValueCellEditor;
import alma.obsprep.ot.editors.misc.ValueUnitPairCellEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.TargetListModel;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Longitude;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table Editor.
 */
@SuppressWarnings("serial")
public class TargetListEditor extends EditorWithGridBagLayout implements ListSelectionListener
{
    /**
     * FieldIDs.
     */
    public static final FieldID opticalPointingFID = new FieldID("opticalPointingFID");
    /**
     * Each of these IDs is bound to a widget built in addTable() or addComponents(), and update()
     * chooses its branch by comparing against them.
     */
    public static final FieldID addOPFID = new FieldID("addOptPointFID");
    public static final FieldID delOPFID = new FieldID("delOptPointFID");
    public static final FieldID upOPFID = new FieldID("upOptPointFID");
    public static final FieldID downOPFID = new FieldID("downOptPointFID");
	public static final FieldID saveOPFID = new FieldID("saveOptPointFID");
    public static final FieldID opCountLabelFID = new FieldID("opCountLabelFID");

    /** If the file already exists, should we allow the user to overwrite it? */
    private static final DialogId DIALOG_OVERWRITE_FILE = new DialogId("SaveOpticalPointingTarget.OverwriteFile");
    
    /**
     * Buttons to allow the user to manipulate the physical parameters list.
     */
    private JButton opAddButton = null;
    private JButton opDelButton = null;
    private JButton opUpButton = null;
    private JButton opDownButton = null;
    private JButton opSaveButton = null;

    /**
     * List viewer for the data table.
     */
    private JTable opTable = null;
    
    /**
     * Label to show the number of the listed targets
     */
    private JLabel countLabel = null;
    
    /**
     * updateTargetCountLabel() appends the current target count to this prefix, giving for example
     * "Number of the listed targets : 3".
     */
    private final String COUNT_LABEL_STRING
    = "Number of the listed targets : ";
    
    /**
     * Number of the pixels
     */
    public static final int TABLE_WIDTH = 700;
    public static final int TABLE_HEIGHT = 150;

    /** Contructor */
    public TargetListEditor(Model model) {
	super();
	// The model has to be set before build(), because addTable() casts getModel() to
	// TargetListModel; any other model type fails there with a ClassCastException.
	setModel(model);
	build();
	model.publish();
    }
    
    /**
     * This constructor sets no model and builds nothing, so a subclass that uses it must do both
     * itself.
     */
    protected TargetListEditor() {
    	super();
    }

    /**
     * Adds the subcomponents to the GridBagLayout.
     * @param title UI string, passed to addTable()
     */
    protected void addComponents(String title) {
        JPanel parent = createNewGroup();
        GridBagLayout gridbagLayout = createNewLayout(parent);
        GridBagConstraints gridbagConstraints = createNewConstraints();
        // The count label is added before the table, so it appears above it. It starts out empty
        // until updateTargetCountLabel() fills it in.
        addLabel(parent, gridbagLayout, gridbagConstraints, opCountLabelFID, "", "The number of optical pointing targets");
        addTable(parent, gridbagLayout, gridbagConstraints, title);
        addNonCollapsingGroup(parent, "Table Editor Component");
        parent.setBorder(null);
    }

    /**
     * Initializes the target table and its buttons and 
     * adds them to the GridBagLayout.
     * @param parent the parent panel
     * @param gridbagLayout the layout
     * @param gridbagConstraints the constraints
     * @param title UI label
     */    
    protected void addTable(JPanel parent, GridBagLayout gridbagLayout, GridBagConstraints gridbagConstraints, String title) {
    	
    	TargetListModel listmodel = (TargetListModel) getModel();

    	opAddButton  = makeButton(addOPFID,  "Add",  "Add a Target");
    	opDelButton  = makeButton(delOPFID,  "Delete",  "Delete the Target");
    	opUpButton   = makeButton(upOPFID,   "Up",   "Move the target up the list");
    	opDownButton = makeButton(downOPFID, "Down", "Move the target down the list");
    	opSaveButton = makeButton(saveOPFID, "Save", "Save the list to local file");

    	// All five buttons get the same 90 by 30 preferred size, so the button row lines up.
    	int buttonWidth = 90;
    	
    	opAddButton.setPreferredSize(new Dimension(buttonWidth, 30));
    	opDelButton.setPreferredSize(new Dimension(buttonWidth, 30));
    	opUpButton.setPreferredSize(new Dimension(buttonWidth, 30));
    	opDownButton.setPreferredSize(new Dimension(buttonWidth, 30));
    	opSaveButton.setPreferredSize(new Dimension(buttonWidth, 30));
    	
        // A table model change can clear the JTable selection. The selected row is therefore read
        // before super.tableChanged and restored afterwards if it is still in range. For example,
        // row 2 of 5 stays selected after an edit, but if only 2 rows remain, nothing is selected.
        opTable = new Table(listmodel.getTableWidgetTableModel()) {
      		public void tableChanged(TableModelEvent e) {
      			int selectedRow = getSelectedRow();
      			super.tableChanged(e);
      			if (selectedRow < getRowCount() && selectedRow >= 0) {
      				setRowSelectionInterval(selectedRow, selectedRow);
      			}
      		}
	    };
        opTable.setDefaultEditor(Angle.class, new ValueUnitPairCellEditor.AngleEditor());
        opTable.setDefaultEditor(AngularVelocity.class, new ValueUnitPairCellEditor.AngularVelocityEditor());
        opTable.setDefaultRenderer(AbstractDoubleWithUnit.class, new ValueUnitPairCellRenderer());
        // The RA column edits the star's Longitude as sexagesimal hours and shows it so.
        opTable.setDefaultEditor(Longitude.class, new RAValueCellEditor());
        // Any value that is not a Longitude is shown with String.valueOf, so a null cell reads
        // "null". A Longitude that cannot be converted to HH:MM:SS is shown as "?".
        opTable.setDefaultRenderer(Longitude.class, new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                try {
                    setText(value instanceof Longitude ? ((Longitude) value).toHHMMSS() : String.valueOf(value));
                } catch (OutOfRangeException | InvalidCoordException e) {
                    setText("?");
                }
            }
        });

    	/** Here, we remember the reference to the JTable inside TargetListModel */
    	((TargetListModel)getModel()).setOpTable(opTable);
    	
    	// Single selection is required because update() acts on getSelectedRow() alone. The
    	// selection listener keeps the Delete button's enabled state in step with the selection.
    	opTable.getTableHeader().setReorderingAllowed(false);
    	opTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	opTable.setColumnSelectionAllowed(false);
    	opTable.getSelectionModel().addListSelectionListener(this);
    	
        JScrollPane tablePane = new ScrollWhenFocusedPane(opTable);
        tablePane.setPreferredSize(new Dimension(TABLE_WIDTH, TABLE_HEIGHT));
        
        opTable.setToolTipText("List of Optical Pointing Targets");
        // This must run after opTable exists, because ColumnResizer sizes that table's columns.
        initColumnSizes();
        
	    // The table is bound to opticalPointingFID. update() deliberately ignores that ID and only
	    // refreshes the label and buttons.
	    initEvents(opTable, opticalPointingFID);

	 
        addComponent(parent, gridbagLayout, gridbagConstraints, tablePane);
        
        JPanel buttonPanelBottom = new JPanel();
        buttonPanelBottom.add(opAddButton);
        buttonPanelBottom.add(opDelButton);
        buttonPanelBottom.add(opUpButton);
        buttonPanelBottom.add(opDownButton);
        buttonPanelBottom.add(opSaveButton);
        
        // The button panel goes below the table, since it is added after the scroll pane.
        addComponent(parent, gridbagLayout, gridbagConstraints, buttonPanelBottom);
    }

    /*
     * Override to pass the title of the top component
     */
    protected void build() {
	super.build("Table Editor");
    }

    /*
     * A Node dialog in this instance can be many things, depending on where it
     * came from in the GUI. We have to look at the fieldID to determine which.
     */
    public void update(FieldID fieldID, Object fieldValue) {
    	
        TargetListModel myModel = (TargetListModel) getModel();
        
        if(fieldID.equals(addOPFID)){
     		// The new target is inserted just below the selection. With nothing selected,
     		// getSelectedRow() returns -1, so the insert goes at index 0.
     		myModel.addOpticalPointingTargetParameters(opTable.getSelectedRow()+1);
    	}else if(fieldID.equals(delOPFID)){
    		int selectedRow = opTable.getSelectedRow();
    		myModel.deleteOpticalPointingTargetParameters(selectedRow);
    		// This re-selects the target that now sits at the deleted position. Deleting row 0
    		// selects the new row 0 if any rows remain. Deleting the last row, for example row 4
    		// when the count has dropped to 4, selects row 3. Any other row keeps the same index,
    		// which now holds the next target.
    		if( selectedRow == 0 ){
    			if( myModel.getOpticalPointingTargetParametersCount() != 0 )
    				opTable.setRowSelectionInterval(selectedRow, selectedRow);
    		}else if(selectedRow == myModel.getOpticalPointingTargetParametersCount()){
    			opTable.setRowSelectionInterval(selectedRow-1, selectedRow-1);
    		}else if(selectedRow == -1){	// no rows to select, do nothing
    			;
    		}else{
    			opTable.setRowSelectionInterval(selectedRow, selectedRow);
    		}
     	} else if (fieldID.equals(upOPFID)) {
    		int selectedRow = opTable.getSelectedRow();
    		// The selection follows the moved target. Row 0 cannot move up, and with no selection
    		// (-1) nothing happens.
    		if (selectedRow>0) {
	    		myModel.upOpticalPointingTargetParameters(selectedRow);
	    		opTable.setRowSelectionInterval(selectedRow-1, selectedRow-1);
    		}
    	} else if (fieldID.equals(downOPFID)) {
    		int selectedRow = opTable.getSelectedRow();
    		// This applies only to a selected row that is not the last one. With 5 targets, rows 0
    		// to 3 can move down, and the selection moves with the target.
    		if ( (selectedRow!=-1) && (selectedRow<myModel.getOpticalPointingTargetParametersCount()-1) ) {
	    		myModel.downOpticalPointingTargetParameters(selectedRow);
	    		opTable.setRowSelectionInterval(selectedRow+1, selectedRow+1);
    		}
    	} else if (fieldID.equals(saveOPFID)) {
    		JFileChooser fchooser
    		= GuiFactory.getFactory().giveFileChooser(this);
    		fchooser.setDialogTitle("Save");
     		int returnVal = fchooser.showSaveDialog(this);
     		if (returnVal == JFileChooser.APPROVE_OPTION) {
     			
    			File file = fchooser.getSelectedFile();
    			// An existing file is overwritten only after the user confirms. If the canonical
    			// path cannot be read, the message shows an empty name instead of failing.
    			if(file.exists()){
    				String canon = "";
    				try {
    					canon = file.getCanonicalPath();
    				} catch (final IOException e) { 
    					// do nothing.
    				}
    				String overwriteMsg = "File " + canon + " already exists." 
    				+ "\nDo you want to replace it?";
    				if (!GUIUtilities.confirm(DIALOG_OVERWRITE_FILE, overwriteMsg)){
    					return;
    				}
    			}

    			// The whole science goal held by the model is written to the chosen file.
    			OpticalPointingScienceGoal sg = ((TargetListModel)getModel()).getOpticalPointingScienceGoal(); 
    			try {
					sg.saveToFile(file);
				} catch (final IOException e) {
					// A failed write is reported to the user and logged, but it is not rethrown,
					// so update() still goes on to refresh the label and buttons.
					GUIUtilities.warning(null, "Failed to save");
					Log.logger(this).log(Level.WARNING, "Failed to save", e);
				}
     		} 			
     	} else if(fieldID.equals(opCountLabelFID)) {
    			 		 
    	} else if(fieldID.equals(opticalPointingFID)){
    		
    	} else {
    		// Any FieldID this editor does not own is passed to the base editor.
    		super.update(fieldID, fieldValue);
    	}
        
        // This runs after every branch, including the empty ones and the base-class branch, so the
        // count and buttons always match the model.
        updateTargetCountLabel();
        setButtons(myModel);
    }
    
    public void updateTargetCountLabel() {
        // The label is looked up through the FieldID it was registered under in addComponents().
        JLabel dummy = (JLabel) retrieve(opCountLabelFID);
        TargetListModel myModel = (TargetListModel) getModel();
        dummy.setText(COUNT_LABEL_STRING 
        		+ myModel.getOpticalPointingTargetParametersCount());
    }
    
    private void setButtons(TargetListModel myModel) {
    	// This guards against calls made before addTable() has created the buttons. Only Add and
    	// Delete are managed here; Up, Down and Save are left as they are.
    	if( opAddButton==null || opDelButton==null )
    		return;	// buttons are not ready yet.
    	
    	int paramCount = myModel.getOpticalPointingTargetParametersCount();
		setEnabled(opAddButton, true);
		// Delete is enabled only when there is at least one target and a row is selected.
		setEnabled(opDelButton, (paramCount>0 && opTable.getSelectedRow()!=-1));
    }

    public void valueChanged(ListSelectionEvent e) {
        TargetListModel myModel = (TargetListModel) getModel();
    	setButtons(myModel);
    }
    
    private void initColumnSizes() {
        // There is one sample value per table column, in column order, and ColumnResizer sizes
        // each column to fit its sample. The order must match the table model's columns.
        Object[] longValues = {
        		"  Some random name", 
        		"  00:00:00.00",
        		"  +00:00:00.00", 
        		AngularVelocity.createAngularVelocity(),
        		AngularVelocity.createAngularVelocity(),
        		Angle.createAngle(),
        		new Double(123.456)
        };
        ColumnResizer.initColumnSizes(opTable, longValues);
    }    
    
    /*
     * A main method to aid in testing the Node editor.
     */
  public static void main(String[] args) {
	InitServices.initModelSupportClasses();
	// The model starts with a null argument, and its document is set only after the editor has
	// been built and has published.
	TargetListModel model = new TargetListModel(null);
	TargetListEditor testEditor = new TargetListEditor(model);

	model.setDocument(OpticalPointingScienceGoal.createOpticalPointingScienceGoal());

	runTestApp(testEditor);
    }

}
