package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.CalibratedGoalModel;
import alma.obsprep.ot.models.obsproject.CalibrationSetupParametersModel;
import alma.obsprep.ot.models.obsproject.CalibrationTargetParametersModel;
import alma.obsprep.ot.models.obsproject.ObservatoryGoalModel;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;
import alma.obsprep.util.UnitMapConfigurator;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * An editor for managing the list of calibrators to be used for a given ObservatoryGoal.
 */
public class CalibrationSetupParametersEditor
	extends EditorWithGridBagLayout implements ListSelectionListener {

    private static final String EDIT_CALIBRATOR_QUERY_BUTTON_TEXT = "Edit Criteria...";
    private static final String EDIT_FIXED_CALIBRATOR_BUTTON_TEXT = "Edit Target...";
	public static final FieldID SYSTEM_CALIBRATORS = new FieldID("CalibratorSetupParametersEditor system calibrator query FID");
	public static final FieldID MANUAL_CALIBRATORS = new FieldID("CalibratorSetupParametersEditor manual calibrator query FID");
	public static final FieldID EDIT_CALIBRATOR_QUERY = new FieldID("CalibratorSetupParametersEditor edit calibrator query FID");
	public static final FieldID ADD_CALIBRATOR_QUERY = new FieldID("CalibratorSetupParametersEditor add calibrator FID");
    public static final FieldID ADD_FIXED_CALIBRATOR = new FieldID("CalibratorSetupParametersEditor add fixed calibrator FID");
	public static final FieldID DELETE_CALIBRATOR_QUERY = new FieldID("CalibratorSetupParametersEditor delete calibrator FID");

	// Gnarly UI definitions
	private JLabel helpLabel;
	private JLabel userHelpLabel;
	private JPanel calibratorsPanel;
	private JPanel buttonPanel;
	private JButton addDynamicCalibratorButton;
    private JButton addFixedCalibratorButton;
	private JButton removeCalibratorButton;
	private JTable table;
	private JRadioButton systemCalibratorsButton;
	private JRadioButton userCalibratorsButton;
	private ButtonGroup buttonGroup;
	private JScrollPane scrollPane;
    private JPanel spacer;

	// The table model to be used
	private final CalibrationSetupParametersTableModel tableModel = new CalibrationSetupParametersTableModel();

    // The calibrator expert model for the calibration query
    private final CalibratorExpertModel cem;

    // The calibrator target model that edits the LST/RA etc. for a specific calibrator
    private final CalibrationTargetParametersModel targetModel;
	
	final private CalibrationSetupParametersModel calibratorsModel;
	
	/**
	 * Creates an editor model
	 * @param m
	 */
	public CalibrationSetupParametersEditor(CalibratedGoalModel m) {
		super();
		setName("CalibratorSetupParametersEditor");
		calibratorsModel = m.getCalibrationSetupParametersModel();
        setModel(calibratorsModel);
        cem = calibratorsModel.getCalibratorExpertModel();
        targetModel = calibratorsModel.getCalibrationTargetParametersModel();
		
		// The panel and table must exist before build, because build adds calibratorsPanel and
		// registers the selection listener on the table.
		initCalibratorsPanel();
		
		// Force creation of sub fields FIXME it's ugly to do it here, but it's an ugly subcomponent
		build();
		// Publishing comes after build, so modelChanged finds every component in place when it
		// sets the radio buttons and fills the table.
		calibratorsModel.publish();
	}

	@Override
	protected void addComponents(String name) {
		// This builds every component again, so any earlier instances are replaced by new ones.
		initCalibratorsPanel(); // Will install tableModel
		// The edit selection button and text must be initialized *after* the model is set
		// in order to get the tablemodel values correct THIS MAY CHANGE!
		initQueryColumn(table, table.getColumnModel().getColumn(5));
	}

	
	@Override
	protected void build() {
		super.build("CalibrationSetupParametersEditor");

		// Calibrators panel
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
        addNonCollapsingGroup(0, this, gridbag, gbc, calibratorsPanel, "Goal Calibrators");
		
		// Selection changes drive the enabled state of the remove button through valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
	}

	
	@Override
	public void modelChanged(Model model, FieldID id, Object newValue) {

		// A null value for the table elements is not handled here and goes on to the superclass.
		// Any non-null value must be a List, and anything else throws.
		if (CalibrationSetupParametersModel.CALIBRATOR_TABLE_ELEMENTS.equals(id) && newValue != null) {
			if (newValue instanceof List<?>) {
				List<CalibratorTableElement> l = (List<CalibratorTableElement>) newValue;
				tableModel.setCalibrators(l);
				setRemoveCalibratorButtonState();
				// The row heights are measured again after every new list, because the button
				// cells can be taller than the table's default row height.
				packRows(table,0);
				return;
			} else {
				throw new IllegalArgumentException("Non-List published for calibrator table elements");
			}
        } else if ( SYSTEM_CALIBRATORS.equals(id)) {
        	// Change radio button
        	systemCalibratorsButton.setSelected(true);
        	// Hide controls
        	scrollPane.setVisible(false);
        	userHelpLabel.setVisible(false);
        	addDynamicCalibratorButton.setVisible(false);
            addFixedCalibratorButton.setVisible(false);
        	removeCalibratorButton.setVisible(false);
            spacer.setVisible(true);
        } else if ( MANUAL_CALIBRATORS.equals(id) ) {
        	userCalibratorsButton.setSelected(true);
        	scrollPane.setVisible(true);
        	userHelpLabel.setVisible(true);
        	addDynamicCalibratorButton.setVisible(true);
            addFixedCalibratorButton.setVisible(true);
        	removeCalibratorButton.setVisible(true);
            // In manual mode the spacer is hidden, so the scroll pane with the table gets the
            // spare height.
            spacer.setVisible(false);
        } else if (ADD_FIXED_CALIBRATOR.equals(id) || ADD_CALIBRATOR_QUERY.equals(id)) {
            if (newValue != null) {
                // The value returned for an add request is what the user chose in
                // NewCalibratorDialog. Passing it back as an edit request opens the matching
                // editor for the new calibrator at once. A null value means nothing was chosen, so
                // no editor is opened.
                getController().widgetUpdated(this, EDIT_CALIBRATOR_QUERY, newValue);
            }
            return;
        }
		super.modelChanged(model, id, newValue);
	}

	/**
	 * Initializes the panel with scrolling table of calibrators.
	 * Radio buttons choose between system-defined and user-defined calibration; the
	 * table and its buttons are only shown for user-defined calibration.
	 */
	private void initCalibratorsPanel() {
		calibratorsPanel = new JPanel();
		buttonPanel = new JPanel();
		
		// Buttons and labels
        addDynamicCalibratorButton = makeButton(ADD_CALIBRATOR_QUERY, "Add Dynamic Calibrator..." , "Add search criteria for calibrator selection at execution time");
        addFixedCalibratorButton = makeButton(ADD_FIXED_CALIBRATOR, "Add Fixed Calibrator...", "Choose a specific source to be used for calibration");
		removeCalibratorButton = makeButton(DELETE_CALIBRATOR_QUERY, "Delete Selected Calibration", "Delete the selected calibrator");
		helpLabel = new JLabel();
		userHelpLabel = new JLabel();
		table = new JTable();
        table.getTableHeader().setReorderingAllowed(false);
		buttonGroup = new ButtonGroup();
		systemCalibratorsButton = new JRadioButton();
		userCalibratorsButton = new JRadioButton();
		scrollPane = new ScrollWhenFocusedPane();
        spacer = new JPanel();

        initEvents(systemCalibratorsButton, SYSTEM_CALIBRATORS);
        initEvents(userCalibratorsButton, MANUAL_CALIBRATORS);
		
		table.setModel(tableModel);
		// Single selection matches the remove button's rule of exactly one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(table);	

		calibratorsPanel.setLayout(new GridBagLayout());

		// Label
		helpLabel.setFont(helpLabel.getFont().deriveFont(helpLabel.getFont().getStyle() & ~Font.BOLD));
		// CAREFUL MODIFYING RE <b> and <i> - end must match
		helpLabel.setText("<html><p>Select <i>User-defined calibration</i> to choose your own calibrators, or <i>System-defined calibration</i> to let the system automatically select the calibrators to be observed.</p><p>We <b>STRONGLY</b> suggest that you leave this choice at 'System-defined' - the Observatory will ensure that suitable calibrators are selected.</p></html>");
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
		calibratorsPanel.add(helpLabel, gridBagConstraints);


		// Radio buttons
		buttonGroup.add(systemCalibratorsButton);
		systemCalibratorsButton.setText("System-defined calibration");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(8, 12, 0, 12);
		calibratorsPanel.add(systemCalibratorsButton, gridBagConstraints);

		buttonGroup.add(userCalibratorsButton);
		userCalibratorsButton.setText("User-defined calibration");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
		calibratorsPanel.add(userCalibratorsButton, gridBagConstraints);

		// This uses the same non-bold base font as the top help label.
		userHelpLabel.setFont(userHelpLabel.getFont().deriveFont(userHelpLabel.getFont().getStyle() & ~Font.BOLD));
		userHelpLabel.setText("<html><ul>" +
				"<li>When first selected, the table shows a reasonable set of calibrators to include.</li>" +
				"<li><i>Dynamic Calibrators</i> are found by a source catalogue query executed at project execution time. Edit the query with <i>Edit Criteria...</i>.</li>" +
                "<li><i>Fixed Calibrators</i> are calibrators specified now, at project creation time. Specify which calibrator should be observed with <i>Edit Target...</i>.</li>" + "</ul></html>");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 12);
		calibratorsPanel.add(userHelpLabel, gridBagConstraints);

		javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);

		buttonPanelLayout.setHorizontalGroup(
				buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(buttonPanelLayout.createSequentialGroup()
                  .addComponent(addDynamicCalibratorButton)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(addFixedCalibratorButton)
                  .addGap(18, 18, 18)
                  .addComponent(removeCalibratorButton))
		);

		buttonPanelLayout.setVerticalGroup(
				buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(addDynamicCalibratorButton)
                  .addComponent(addFixedCalibratorButton)
                  .addComponent(removeCalibratorButton))
		);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
		calibratorsPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		calibratorsPanel.add(scrollPane, gridBagConstraints);
        
        // A spacing panel that takes up the rest of the space, so that stuff doesn't scale
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 6;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        // The spacer has the same weights as the scroll pane, and only one of the two is visible
        // at a time.
        calibratorsPanel.add(spacer, gridBagConstraints4);

        // Necessary only for components that are defined in the gui builder and considered fields
        // of the editor to have them show up in GetComponent 
        // TODO: Take this as default behavior?
        addDynamicCalibratorButton.setName("CalibrationSetupParametersEditor.addDynamicCalibratorButton");
        addFixedCalibratorButton.setName("CalibrationSetupParametersEditor.addFixedCalibratorButton");
		buttonPanel.setName("CalibrationSetupParametersEditor.buttonPanel");
		calibratorsPanel.setName("CalibrationSetupParametersEditor.calibratorsPanel");
		helpLabel.setName("CalibrationSetupParametersEditor.helpLabel");
		removeCalibratorButton.setName("CalibrationSetupParametersEditor.removeCalibratorButton");
		scrollPane.setName("CalibrationSetupParametersEditor.scrollPane");
        spacer.setName("CalibrationSetupParametersEditor.spacer");
		systemCalibratorsButton.setName("CalibrationSetupParametersEditor.systemCalibratorsButton");
		table.setName("CalibrationSetupParametersEditor.table");
		userCalibratorsButton.setName("CalibrationSetupParametersEditor.userCalibratorsButton");
		userHelpLabel.setName("CalibrationSetupParametersEditor.userHelpLabel");
	}
	
	@Override
	public Object widgetUpdated(FieldID id, Object newValue) {
        if (ADD_CALIBRATOR_QUERY.equals(id)) {
            NewCalibratorDialog newDialog = new NewCalibratorDialog(null, getModel().getParentModel().getDocument());
            newDialog.setVisible(true);
            return newDialog.getSelected();
        } else if (ADD_FIXED_CALIBRATOR.equals(id)) {
            NewCalibratorDialog newDialog = new NewCalibratorDialog(null, getModel().getParentModel().getDocument());
            newDialog.setVisible(true);
            return newDialog.getSelected();
        } else if (DELETE_CALIBRATOR_QUERY.equals(id)) {
            int index = table.getSelectedRow();
			// Column 5 holds the row's calibrator entry, and that entry is returned as the item to
			// delete. The remove button is enabled only while exactly one row is selected, so the
			// index comes from that single selection.
			return tableModel.getValueAt(index, 5);
        } else if ( EDIT_CALIBRATOR_QUERY.equals(id)) {
			if (newValue instanceof IQuerySource) {
                IQuerySource qe = (IQuerySource) newValue;
                // This deep copy is taken before any editing so a cancel can put the source back
                // to how it was. It must be made before the adapter and dialog touch qe.
                IQuerySource old = qe.deepCopy();     // To be able to revert

                // Set up the query adapter that shields the source from the immediate published events
                QuerySourceAdapter qa = new QuerySourceAdapter(qe);
                cem.setDocument(qa);

                // Create model of a parameter editor, adapting it
                CalibrationSetupParametersQuerySourceEditorDialog d =
                    new CalibrationSetupParametersQuerySourceEditorDialog(cem, null, true);

                // Set the title
                String iu = qe.getIntendedUse();
                d.setTitle(iu + " Calibrator Query Editor");

                // Fit the dialog and make visible
                resizeDialog(d);
                d.setVisible(true);

                // The dialog edits qe directly through the adapter, so a cancel has to restore
                // every field from the copy taken before it opened. On OK the edited qe is kept as
                // it is.
                if(d.wasCancelled) {
                    // Revert if necessary
                    copyIQuerySource(old, qe);
                }
                // The same object that came in is returned, either edited or reverted.
                return qe;
            } else if (newValue instanceof CalibrationTargetParameters) {
                CalibrationTargetParameters cp = (CalibrationTargetParameters) newValue;
                // A shared dialog instance is reused for each fixed-source edit. It is given the
                // current parameters before it is shown.
                CalibrationTargetParametersDialog dialog = CalibrationTargetParametersDialog.getInstance();
                dialog.setDocument(cp);

                // Set the title
                String iu = cp.getIntendedUse();
                dialog.setTitle(iu + " Calibration Source Editor");
                resizeDialog(dialog);

                dialog.setVisible(true);
                return cp;
            } else {
				// Only query sources and calibration target parameters can be edited here. Any
				// other value throws.
				throw new IllegalArgumentException("Non-string published as edit intent");
            }
        }
		// Ids not handled above return their incoming value unchanged.
		return newValue; // Other ids are passed through
	}
	
	/**
	 * Copy the members of one calibrator to another
	 * @param from
	 * @param to
	 */
	private static void copyIQuerySource (IQuerySource from, IQuerySource to) {
	    // With nothing to copy from, the target is left unchanged.
	    if (from == null) {
	        return;
	    }
	    to.setIntendedUse(from.getIntendedUse());
	    // The range and position values are deep-copied, so the target does not share those
	    // objects with the saved copy.
	    to.setMaxFlux(from.getMaxFlux().deepCopy());
	    to.setMaxFrequency(from.getMaxFrequency().deepCopy());
	    to.setMaxSources(from.getMaxSources());
	    to.setMaxTimeSinceObserved(from.getMaxTimeSinceObserved().deepCopy());
	    to.setMinFlux(from.getMinFlux().deepCopy());
	    to.setMinFrequency(from.getMinFrequency().deepCopy());
	    to.setMinTimeSinceObserved(from.getMinTimeSinceObserved().deepCopy());
	    to.setQueryCenter(from.getQueryCenter().deepCopy());
	    to.setSearchRadius(from.getSearchRadius().deepCopy());
	    to.setUse(from.getUse());
	}
	
	/**
	 * Find the correct height for every cell, given the contents of that cell and 
	 * using the rowHeight property of the table as a minimum row height.
	 * 
	 * @param table
	 * @param rowMargin
	 * @return the preferred height of the row
	 */
	private int getPreferredRowHeight(JTable table, int rowIndex, int rowMargin) {
	    // Get the current default height for all rows
	    int height = table.getRowHeight();

	    // Determine highest cell in the row
	    for (int c=0; c<table.getColumnCount(); c++) {
	        TableCellRenderer renderer = table.getCellRenderer(rowIndex, c);
	        Component comp = table.prepareRenderer(renderer, rowIndex, c);
	        // The cell's preferred height is padded by the margin on both sides. For example, a 23
	        // pixel button with a margin of 0 needs 23, and with a margin of 2 it needs 27.
	        int h = comp.getPreferredSize().height + 2*rowMargin;
	        height = Math.max(height, h);
	    }
	    return height;
	}

	/**
	 * Set the tables rows to the height required, given the contents of each cell
	 * @param table
	 * @param rowMargin
	 */
	private void packRows(JTable table, int rowMargin) {
	    packRows(table, 0, table.getRowCount(), rowMargin);
	}

	private void packRows(JTable table, int start, int end, int rowMargin) {

	    // Every row is measured, from 0 to the current row count.
	    for (int r=0; r<table.getRowCount(); r++) {
	        // Get the preferred height
	        int h = getPreferredRowHeight(table, r, rowMargin);

	        // Now set the height
	        if (table.getRowHeight(r) != h) {
	            table.setRowHeight(r, h);
	        }
	    }
	}
	
	/**
	 * Find the correct width for a column, given the contents of each cell
	 * @param table The containing table
	 * @param column The column in question
	 * @param renderer A reference implementation
	 * @param columnMargin used as the table column index when asking for cell renderers and values
	 */
	private void resizeColumn(JTable table, TableColumn column, TableCellRenderer renderer, int columnMargin) {
	    Component comp;

	    // Get width of column header
	    comp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, columnMargin);
	    // The header's preferred width is the starting point, and any wider cell below it raises
	    // the width.
	    int width = comp.getPreferredSize().width;

	    // Get maximum width of column data
	    for (int r=0; r<table.getRowCount(); r++) {
	        TableCellRenderer currRend = table.getCellRenderer(r, columnMargin);
	        comp = currRend.getTableCellRendererComponent(table, table.getValueAt(r, columnMargin), false, false, r, columnMargin);
	        width = Math.max(width, comp.getPreferredSize().width);
	    }

	    // Set the width
	    column.setPreferredWidth(width);
	}
	
	/**
	 * Initialize the query column of the table
	 * 
	 * @param table
	 * @param col
	 */
	private void initQueryColumn(JTable table, TableColumn col) {
		// First set the cell renderer
		ButtonCellRenderer comboBoxRenderer = new ButtonCellRenderer();
		col.setCellRenderer(comboBoxRenderer);
		resizeColumn(table, col, comboBoxRenderer, 2);
		col.setCellEditor(new ButtonCellEditor());
	}
	
	/**
   * Installed on build, called whenever the selections (and possibly
   * the selection type) change
   * 
   * @param evt
   */
	@Override
	public void valueChanged(ListSelectionEvent evt) {
		setRemoveCalibratorButtonState();
	}
	
	/**
	 * Centralize the code that both button state changes can call
	 * 
	 */
	private void setRemoveCalibratorButtonState() {
		// The button is enabled only for exactly one selected row in an enabled table. Zero rows,
		// or a disabled table, leave it disabled. This check runs after each table refresh and
		// after each selection change.
		if (table.getSelectedRows().length == 1 && table.isEnabled()) {
			removeCalibratorButton.setEnabled(true);
		} else {
			removeCalibratorButton.setEnabled(false);
		}
	}
	
	/**
	 * This class implements/overrides the rendering of a table cell such that the returned component is actually a button.
	 * The button shows whether the row holds a query or a fixed target.
	 * @see ButtonCellEditor
	 */
	class ButtonCellRenderer implements TableCellRenderer {
		private JButton editQueryButton = null;
		private JButton editTargetButton = null;
		public ButtonCellRenderer() {
			super();
			editQueryButton = new JButton(EDIT_CALIBRATOR_QUERY_BUTTON_TEXT);
			editTargetButton = new JButton(EDIT_FIXED_CALIBRATOR_BUTTON_TEXT);
			editQueryButton.setToolTipText("Edit the search criteria to be used at execution time for calibrator selection");
			editTargetButton.setToolTipText("Edit the parameters for your specified calibration source");
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Return the JButton component that renders the cell.
			CalibratorTableElement cte = tableModel.get(row);
			// A row with no element yet is drawn as the query button, so the table can still paint
			// before its elements arrive.
			if (cte == null) {
				// For some reason, when the user changes the selection type to manual, the renderer is called
				// even before the table model exists.  If so, return the button and fail gracefully
				return editQueryButton;
			}
			// A row that has a query source is a dynamic calibrator. Any other row is treated as a
			// fixed target.
			if (cte.getQuerySource() != null) {
				return editQueryButton;
			} else {
				return editTargetButton;
			}
		}
	}

	/**
	 * This class is the button to be rendered in the table.  Its main job is to publish the
	 * source of the edited row so that the appropriate editor is opened for it.
	 */
	class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {
		private JButton button = null;
		public ButtonCellEditor() {
			super();
			// The editor always shows the query caption, whichever kind of row is clicked. The
			// renderer shows the caption for the row's kind.
			button = new JButton(EDIT_CALIBRATOR_QUERY_BUTTON_TEXT);
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// This publishes on every call that starts an edit, so each click on the cell opens an
			// editor. A row that has a query source opens the query editor. Any other row
			// publishes its target parameters and opens the fixed-source editor.
			CalibratorTableElement cte = tableModel.get(row);

			// Publish the query source, or the target parameters for a fixed calibrator
			if (cte.getQuerySource() != null) {
			    getController().widgetUpdated(CalibrationSetupParametersEditor.this, EDIT_CALIBRATOR_QUERY, cte.getQuerySource());
			} else {
			    getController().widgetUpdated(CalibrationSetupParametersEditor.this, EDIT_CALIBRATOR_QUERY, cte.getCalibrationTargetParameters());			    
			}
			// Cancel this editor
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					stopCellEditing();
				}
			});
			return button;
		}
		@Override
		public Object getCellEditorValue() {
			// The cell's value after editing is only the button caption.
			return button.getText();
		}
	}

 

	/**
	 * Base class for a combo box in a cell.
	 */
	abstract class ComboBoxCellRenderer implements TableCellRenderer {
		protected final JComboBox comboBox;

		public ComboBoxCellRenderer() {
			super();
			comboBox = new JComboBox();
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Return the JComboBox component that renders the cell.
			comboBox.setSelectedItem(value);
			return comboBox;
		}
	}

	/**
	 * This class implements/overrides the renderer of a table cell such that the returned component is actually a JComboBox
	 */
	class CalibratorTypeComboBoxCellRenderer extends ComboBoxCellRenderer {
		public CalibratorTypeComboBoxCellRenderer() {
			super();
			// Add the target types to the combo box
			for (String intendedUse : QuerySource.getKnownIntendedUseList()) {
				comboBox.addItem(intendedUse);
			}
		}
	}
    

    
    /* main -----------------------------------------*/
    
    /**
     * For testing purposes only, the main method creates a calibrator survey goal with a user-defined
     * amplitude calibrator query and shows this editor for it.
     * @param args Ignored
     */
    public static void main(String[] args) {
        InitServices.initModelSupportClasses();
		UnitMapConfigurator.configureUnitMaps();
        final ObservatoryGoalModel model = new ObservatoryGoalModel(null);
        final ObservatoryGoal goal = ObservatoryGoal.createCalibratorSurveyGoal();
        QuerySource q = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_AMPLITUDE);
        // The user selection is set so that the table and its buttons are shown from the start.
        goal.getCalibrationSetupParameters().setSelection(CalibrationSetupParameters.SELECTION_USER);
        goal.getCalibrationSetupParameters().addQuerySource(q);
        // Offline catalogue access is turned on for this test setup.
        CalibratorExpert.SourceCatalog.setEnableOfflineCatalogAccess(true); // FIXME: Should be integrating at a higher level
        // Continued for Swing app
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
          public void run() {
            try {
              UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            } catch (ClassNotFoundException ex) {
              Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
              Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
              Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
              Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The editor is created before the document is set, so the editor is already in place
            // to receive the values the model publishes.
            CalibrationSetupParametersEditor g =  new CalibrationSetupParametersEditor(model);
            model.setDocument(goal);
            JFrame f = new JFrame("ObservatoryGoalTargetsEditor");
            f.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
            f.getContentPane().add(g);
            f.pack();
            f.setVisible(true);
          }
        });        
    }    
}
