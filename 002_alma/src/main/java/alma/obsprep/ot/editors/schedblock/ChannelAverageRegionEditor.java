/*
 * Edits the list of channel average regions of a spectral window as a table with Add and Delete
 * buttons. Button presses arrive in update() under their FieldIDs. Update() then calls the
 * ChannelAverageRegionModel and moves the table selection. Any selection change, and each add or
 * delete, recalculates which buttons are enabled from the region count and the current selection.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.schedblock.ChannelAverageRegionModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ChannelAverageRegionEditor extends EditorWithGridBagLayout implements ListSelectionListener {

	/**
	 * These IDs are the keys update() compares against to tell the Add button, the Delete button
	 * and the table apart.
	 */
	public final FieldID CARADDBUTTON_FID = new FieldID("ChannelAverageRegion.addBtn");
	public final FieldID CARDELBUTTON_FID = new FieldID("ChannelAverageRegion.delBtn");
	public final FieldID CARTABLE_FID = new FieldID("ChannelAverageRegion.table");

	private JButton carAddButton;
	private JButton carDelButton;
	private JTable  carTable;	
	
	
    /**
     * setModel must come before build, because addComponents reads the table model from
     * getMyModel; publish comes last, so the widgets exist when the model pushes its values.
     */
    public ChannelAverageRegionEditor(Model model) {
		super();
		setModel(model);
		build();
		model.publish();
	}
	
	public ChannelAverageRegionModel getMyModel() {
		return (ChannelAverageRegionModel)getModel();
	}
	
	@Override
	protected void build() {
        super.build("SpectralWindow");
	}

	@Override
	protected void addComponents(String NAME) {
		
        JPanel group = new JPanel();
        GridBagLayout layout = createNewLayout(group);
        GridBagConstraints c = createNewConstraints();
		
        carAddButton = makeButton(CARADDBUTTON_FID, "Add", "Add a Channel Average Region");
        carDelButton = makeButton(CARDELBUTTON_FID, "Delete", "Delete a Channel Average Region");
        
        // Channel average region table
        carTable=new JTable(getMyModel().getCARTableModel());
        carTable.getTableHeader().setReorderingAllowed(false);
        initEvents(carTable,CARTABLE_FID);
        carTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        carTable.setColumnSelectionAllowed(false);
        // The editor listens to its own selection so that selecting or clearing a row refreshes
        // the button states.
        carTable.getSelectionModel().addListSelectionListener(this);
        carTable.setToolTipText("Up to 32 Channel Average Bands may be added");
           
        addLabel(group, layout, c, "Spectral Average Region");
        
        Dimension size = new Dimension(300,160);
        carTable.setPreferredScrollableViewportSize(size);
       JScrollPane scrollPane = new ScrollWhenFocusedPane(carTable);
		scrollPane.setMinimumSize(size);
        addComponent(group,layout,c,scrollPane);
        
        JPanel buttonPane = new JPanel(); // panel holding the Add/Delete buttons
        buttonPane.add(carAddButton);
        buttonPane.add(carDelButton);
        addComponent(group,layout,c,buttonPane);
        
        // These are the editor's inherited constraints and layout. They place the whole group on
        // the editor, separate from the local ones used inside the group.
        constraints.weightx=1.0;
        constraints.fill=GridBagConstraints.NONE;
        constraints.anchor=GridBagConstraints.WEST;

        addComponent(this,this.layout,constraints,group);
	}

	@Override
	public void update(FieldID field, Object value) {
		
		if(field.equals(CARADDBUTTON_FID)) {
			// The new region goes just after the selected row; row 2 selected inserts at 3. With
			// no selection getSelectedRow is -1, so the region goes in at index 0.
			int index = carTable.getSelectedRow();
			getMyModel().addChannelAverageRegion(index + 1);
			setButtons();
        
        } else if(field.equals(CARDELBUTTON_FID)){
        	int index = carTable.getSelectedRow();
        	getMyModel().deleteChannelAverageRegion(index);

        	// The count is read after the deletion, so it is one less than before. With 3 rows,
        	// deleting index 2 leaves a count of 2, which equals the index, so row 1 is selected.
        	// Deleting index 1 selects the new row 1, the row that followed. Deleting index 0
        	// selects row 0 only if rows remain.
        	if(index == 0) {
        		// When the first row is deleted
        		if(getMyModel().getChannelAverageRegionCount()!=0) {
        			carTable.setRowSelectionInterval(index,index);
        		}
        	} else if (index == getMyModel().getChannelAverageRegionCount()) {
        		// When the last row is deleted
           		carTable.setRowSelectionInterval(index-1,index-1);
           	} else if (index != -1) {
           		// when a row in the middle is deleted, artificially select a row next to that deleted
           		carTable.setRowSelectionInterval(index,index);
           	}
           	setButtons();
        	
        }
		
	}

	/**
	 * Called by the table selection model for every selection change.
	 */
	public void valueChanged(ListSelectionEvent e) {
		setButtons();
	}

    private void setButtons() {
        // A disabled editor leaves its buttons as they are.
        if(!isEnabled()) return;
        int countCAR = getMyModel().getChannelAverageRegionCount();
        // Add is allowed only below the maximum region count. Delete needs at least one region and
        // a selected row.
        setEnabled(carAddButton, countCAR < AbstractBaseBandConfig.maxChannelAverageRegionCount());
        setEnabled(carDelButton, countCAR > 0 && carTable.getSelectedRow() != -1);
    }
    
    /**
     * Standalone harness: it sets up the model support, binds the editor to a fresh
     * BLSpectralWindow, and shows it in a 500x500 test window.
     */
    public static void main(String[] args) {
        InitServices.initModelSupportClasses();
        ChannelAverageRegionModel carModel = new ChannelAverageRegionModel(null);
        ChannelAverageRegionEditor ed= new ChannelAverageRegionEditor(carModel);
        BLSpectralWindow scan = BLSpectralWindow.createBLSpectralWindow();
        carModel.setDocument(scan);
        runTestApp(ed, 500, 500);
    }

}
