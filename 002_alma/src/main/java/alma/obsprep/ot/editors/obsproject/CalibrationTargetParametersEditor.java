/*
 * Builds a Swing form for editing one calibrator target and keeps it in step with a
 * CalibrationTargetParametersModel. The form switches between a solar-system mode, where a list
 * picks the object, and a sidereal mode, where name, coordinates and velocity are entered or taken
 * from a source catalog search. A table lists flux density properties, and single-row edits to it
 * are written back to the model by row index. Model changes arrive through modelChanged, which
 * updates widgets, and widget actions go out through widgetUpdated and the controller. The
 * constructor must run initTargetParametersPanel before build and publish, because build hooks
 * listeners onto widgets that the panel creates.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.ValueUnitPairCellRenderer;
import alma.obsprep.ot.editors.misc.ValueUnitPairCellEditor;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.editors.valuetypes.VelocityEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.obsproject.CalibrationTargetParametersModel;
import alma.obsprep.ot.models.obsproject.GoalTargetParametersModel;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * MVC for handling the viewing of a calibrator goal
 *
 *
 * @see alma.obsprep.ot.models.obsproject.CalibrationTargetParametersModel
 *
 */
public class CalibrationTargetParametersEditor extends EditorWithGridBagLayout implements TableModelListener, ListSelectionListener
 {

    /**  FieldID to use for cancel button. */
    public static FieldID CANCEL_BUTTON_FID = new FieldID("CalibrationTargetParametersEditor Cancel button FID");

    /**  FieldID to use for ok button.*/
    public static FieldID DONE_BUTTON_FID = new FieldID("CalibrationTargetParametersEditor OK button FID");

    /**  FieldID to use for search catalogue button.*/
    public static FieldID SEARCH_CATALOGUE_BUTTON_FID = new FieldID("CalibrationTargetParametersEditor search catalogue button FID");


    /** Creates new CalibrationTargetParametersEditor from model. */
    public CalibrationTargetParametersEditor(CalibrationTargetParametersModel model) {

        // Super Call
        super();

        // set up our model
        //-----------------

        setModel(model);
        // Assigned before initTargetParametersPanel because that method reads the sky coordinates
        // and velocity sub-models from parametersModel.
        parametersModel = model;

        // now initiate the object we will embed, create the controller
        // and set the mvc framework up.
        //------------------------------------------------------------

        initTargetParametersPanel();

        // Must follow initTargetParametersPanel: build registers listeners on propertiesTable and
        // solarSystemList, which are still null until that method creates them.
        build();

        // KLUDGE: publish the model after the widgets and
        // controller are hooked into it.
        model.publish();
    }


    /**
     * Initialization.
     *
     * @param name - used to get values from the resource bundle.
     */
    @Override
    protected void addComponents(String name) {

        // Main panel constraints.
        //------------------------

        setLayout(new GridBagLayout());

        // Set things up for the inner editor.
        GridBagConstraints c = new GridBagConstraints();
        // The inner panel fills the single cell at 0,0, so all real layout is done by that panel's
        // own GridBagLayout.
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;   // this make sure the editor expands to fill any extra space
        c.weighty = 1;
        // panel is created in initTargetParametersPanel, so this only works once that method has
        // run.
        add(panel, c);

    } // addComponents


    @Override
    protected void build() {
        // Passes this class's name as the resource name, then wires the table model and the two
        // selection models to tableChanged and valueChanged below.
        super.build("CalibrationTargetParametersEditor");
        // Register for table changes.
        propertiesTableModel.addTableModelListener(this);
        // Register for table selections
        propertiesTable.getSelectionModel().addListSelectionListener(this);
        // Selection changes in the solar system list are forwarded to the controller from
        // valueChanged.
        solarSystemList.getSelectionModel().addListSelectionListener(this);
    }


    //--------------------
    // Model Updates
    //--------------------

    @Override
    public void modelChanged(Model model, FieldID fid, Object value) {

        // The two motion field IDs come from the radio buttons hooked up with initEvents, so
        // either side can switch the form between sidereal and solar-system controls.
        if (CalibrationTargetParametersModel.SIDEREAL_MOTION.equals(fid)) {
            setSiderealVisibleState(true);

        } else if (CalibrationTargetParametersModel.NON_SIDEREAL_MOTION.equals(fid)) {
            // NON_SIDEREAL_MOTION shows the solar system list and hides every sidereal-only
            // control.
            setSiderealVisibleState(false);

        } else if (CalibrationTargetParametersModel.SOLAR_SYSTEM_OBJECT.equals(fid)) {
            // The value is cast to String and scrolled into view; if this changes the list
            // selection, valueChanged fires and forwards the selected value to the controller.
            solarSystemList.setSelectedValue((String)value, true);

        } else if (GoalTargetParametersModel.CALIBRATION_TARGET_PROPERTIES.equals(fid)) {
            // A null value leaves the table contents as they were, but the remove button state is
            // still refreshed below.
            if (value != null) {
                CalibrationTargetProperties[] properties = (CalibrationTargetProperties[])value;
                propertiesTableModel.setCalibrationTargetProperties(properties);
            }
            // The reload may change which rows exist or are selected, so the remove button is
            // re-evaluated from the current selection.
            setButtons();
        }

        // Every field ID, including those handled above, is also passed on to the base class
        // update.
        super.update(fid, value);

    }


    /**
     * Whatever this returns replaces the widget's value for the given field ID; unhandled IDs
     * return value unchanged.
     */
    @Override
    public Object widgetUpdated(FieldID fid, Object value) {

        // Pass requests to remove calibration properties on to the controller as a
        // collection of the calibration target properties in the selected rows.
        if (GoalTargetParametersModel.REMOVE_PROPERTY.equals(fid)) {
            // Builds the removal list from the selected view rows; with no selection it is empty,
            // and with single selection mode it holds at most one entry.
            Collection<CalibrationTargetProperties> properties = new ArrayList<CalibrationTargetProperties>();
            for (int row : propertiesTable.getSelectedRows()) {
                properties.add(propertiesTableModel.getCalibrationTargetPropertiesAt(row));
            }
            return properties;
        }

        // Let the user pick a source from the catalogue; a single selection
        // is used to set the target.
        if (SEARCH_CATALOGUE_BUTTON_FID.equals(fid)) {

            // Pull up the source selector.
            IQuerySource querySource = QuerySource.createQuerySource();
            // The catalog query is limited to at most 25 sources.
            querySource.setMaxSources(25);
            QuerySourceAdapter qsa = new QuerySourceAdapter(querySource);
            CalibratorExpertModel calExpertModel = parametersModel.getCalibratorExpertModel();
            // The expert model is shared with parametersModel, so its document is replaced by the
            // new query adapter on every search.
            calExpertModel.setDocument(qsa);
            ObservatoryGoalTargetSelectorDialog dialog = new ObservatoryGoalTargetSelectorDialog(calExpertModel, false);
            // The dialog is sized by the base-class helper before it is shown.
            resizeDialog(dialog);
            dialog.setVisible(true);

            // Did he pick one?
            List sources = dialog.getSelected();
            // Only exactly one selected source sets the target; zero or several selections leave
            // the target alone, though the list is still returned.
            if (sources.size() == 1) {
                parametersModel.setTargetFromMeasurement((Measurement) sources.get(0));
            }
            return sources;
        }

        // Field IDs not handled above pass through with their value untouched.
        return value;
    }


    // Respond to edits in the properties table by storing the edited
    // row's properties in the model.
    @Override
    public void tableChanged(TableModelEvent e) {
        // Only UPDATE events are written back; INSERT and DELETE events from adding or removing
        // rows are ignored here.
        if (e.getType() == TableModelEvent.UPDATE) {

            // Allow only single-row edits.
            int row = e.getFirstRow();
            // An event spanning several rows, such as one from row 0 to Integer.MAX_VALUE for a
            // whole-table data change, is skipped, so bulk refreshes are not copied back into the
            // model.
            if (row != e.getLastRow()) {
                return;
            }

            // Pull out the post-change value.
            CalibrationTargetProperties properties = propertiesTableModel.getCalibrationTargetPropertiesAt(row);
            // The table row index is used directly as the model index, so table row order must
            // match the model's property order.
            parametersModel.setCalibrationTargetProperties(properties, row);
        }
    }

    // Manage controls dependent upon the sidereal/solar system state
    // of the model.
    private void setSiderealVisibleState(boolean sidereal) {
        // Solar-system controls are shown only when the target is not sidereal.
        solarSystemObjectLabel.setVisible(!sidereal);
        solarSystemScrollPane.setVisible(!sidereal);
        // Both radio buttons are set here so the button group matches the model even when the
        // change started in the model rather than with a click.
        solarSystemRadioButton.setSelected(!sidereal);
        userDefinedTargetRadioButton.setSelected(sidereal);

        // Sidereal-only controls; the flux density table and its add and remove buttons stay
        // visible in both modes.
        searchCatalogueButton.setVisible(sidereal);
        resolveSourceButton.setVisible(sidereal);
        velocityLabel.setVisible(sidereal);
        velocityEditor.setVisible(sidereal);
        skyCoordsEditor.setVisible(sidereal);
        sourceNameLabel.setVisible(sidereal);
        sourceNameTextField.setVisible(sidereal);
        positionLabel.setVisible(sidereal);
        helpLabel.setVisible(sidereal);
    }

  
    // ---------------------------
    // GUI Accessors.
    // ---------------------------

    public JButton getCloseButton() {
        // Returns the button made with DONE_BUTTON_FID; it is non-null once the constructor has
        // finished.
        return closeButton;
    }


    /**
    * {@inheritDoc }
    */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Respond to changes in the table's row selection model.
        if (e.getSource().equals(propertiesTable.getSelectionModel())) {
            // Any selection change in the properties table, including one restored by the table's
            // own tableChanged override, refreshes the remove button.
            setButtons();
        }
        // Respond to changes in the solar system object list selection.
        else if (e.getSource().equals(solarSystemList.getSelectionModel())) {
            // Store the new selection in the model.
            getController().widgetUpdated(this, CalibrationTargetParametersModel.SOLAR_SYSTEM_OBJECT, solarSystemList.getSelectedValue());
        }
    }


    /**
     * Sets the enabled/disabled status of the "Remove property" button
     * according to whether any table row is selected.
     */
    private void setButtons() {
        // With single selection mode the selected row count is 0 or 1, so the button is enabled
        // exactly when one row is selected.
        if (propertiesTable.getSelectedRows().length == 0) {
            removePropertyButton.setEnabled(false);
        } else {
            removePropertyButton.setEnabled(true);
        }
    }

    
    
    // --------------------------------------------------------------------------
    // GUI components
    // --------------------------------------------------------------------------

    private JPanel buttonPanel;
    /**
     * Groups the two calibrator type radio buttons so that selecting one deselects the other.
     */
    private javax.swing.ButtonGroup calibratorTypeButtonGroup;
    private javax.swing.JLabel calibratorTypeLabel;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel helpLabel;
    private JPanel okButtonPanel;
    /**
     * Inner panel holding every other widget; addComponents places it in the editor itself.
     */
    private javax.swing.JPanel panel;
    private javax.swing.JLabel propertiesLabel;
    private javax.swing.JScrollPane propertiesScrollPane;
    private javax.swing.JButton resolveSourceButton;
    private javax.swing.JButton searchCatalogueButton;
    private javax.swing.JList solarSystemList;
    private javax.swing.JLabel solarSystemObjectLabel;
    private javax.swing.JRadioButton solarSystemRadioButton;
    private javax.swing.JScrollPane solarSystemScrollPane;
    private javax.swing.JLabel sourceNameLabel;
    private JTextField sourceNameTextField;
    private javax.swing.JRadioButton userDefinedTargetRadioButton;
    private VelocityEditor velocityEditor;
    private javax.swing.JLabel velocityLabel;
    private JLabel positionLabel;
    private SkyCoordsEditor skyCoordsEditor;
    /**
     * Final and set once in the constructor; the same model is also stored with setModel.
     */
    private final CalibrationTargetParametersModel parametersModel;
    /** Table used to view the properties of the calibrator. */
    private JTable propertiesTable;
	/**
	 * Created with the ADD_PROPERTY field ID in initTargetParametersPanel.
	 */
	private JButton addPropertyButton;
	/**
	 * Enabled only while a properties table row is selected; see setButtons.
	 */
	private JButton removePropertyButton;
	/** The TableModel for the table. */
	private final GoalTargetPropertiesTableModel propertiesTableModel = new GoalTargetPropertiesTableModel();
	
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initTargetParametersPanel() {
        // The field ID passed to makeButton identifies the action sent on a click.
        addPropertyButton = makeButton(GoalTargetParametersModel.ADD_PROPERTY, "Add Flux Density Measurement","Add a flux density measurement for this calibrator");
        
        buttonPanel = new JPanel();
        calibratorTypeButtonGroup = new javax.swing.ButtonGroup();
        calibratorTypeLabel = new javax.swing.JLabel();
        // DONE_BUTTON_FID is the identifier for this close action; the button itself is exposed
        // through getCloseButton.
        closeButton = makeButton(DONE_BUTTON_FID, "Close", "Close this window and return to the calibrators editor");
        helpLabel = new javax.swing.JLabel();
        userDefinedTargetRadioButton = new javax.swing.JRadioButton();
        okButtonPanel = new JPanel();
        propertiesLabel = new JLabel();
        positionLabel = new JLabel();
        propertiesScrollPane = new ScrollWhenFocusedPane();
        // REMOVE_PROPERTY is the field ID widgetUpdated checks when it turns the selected rows
        // into a removal collection.
        removePropertyButton = makeButton(GoalTargetParametersModel.REMOVE_PROPERTY,"Remove Selected Measurement","Remove selected calibrator flux measurement");
        resolveSourceButton = makeButton(GoalTargetParametersModel.RESOLVE_SOURCE, "Resolve Source", "Resolve source name");
        // Depends on parametersModel having been assigned in the constructor before this method
        // runs.
        skyCoordsEditor = makeSkyCoordsEditor(parametersModel.getSkyCoordsModel(),"Target Coordinates");
        // SEARCH_CATALOGUE_BUTTON_FID is handled in widgetUpdated, which opens the catalog
        // selector dialog.
        searchCatalogueButton = makeButton(SEARCH_CATALOGUE_BUTTON_FID, "Select from Source Catalog...", "Select an entry from the source catalog");
        solarSystemList = new javax.swing.JList();
        solarSystemObjectLabel = new javax.swing.JLabel();
        solarSystemRadioButton = new javax.swing.JRadioButton();
        solarSystemScrollPane = new ScrollWhenFocusedPane();
        sourceNameLabel = new javax.swing.JLabel();
        // Bound to the SOURCE_NAME field of the model.
        sourceNameTextField = makeTextField(GoalTargetParametersModel.SOURCE_NAME,true,"Target name");
        panel = new javax.swing.JPanel();
        velocityEditor = makeVelocityEditor(parametersModel.getVelocityModel(),"Target velocity");
        velocityLabel = new javax.swing.JLabel();

        // Event Handling hooks.
        // ---------------------
        initEvents(userDefinedTargetRadioButton, CalibrationTargetParametersModel.SIDEREAL_MOTION);
        // These two bindings send SIDEREAL_MOTION and NON_SIDEREAL_MOTION, which modelChanged uses
        // to toggle control visibility.
        initEvents(solarSystemRadioButton, CalibrationTargetParametersModel.NON_SIDEREAL_MOTION);

        // ---------------------

        panel.setLayout(new java.awt.GridBagLayout());

        // The grid uses column 0 for right-aligned labels and column 1 onward for controls, in
        // rows 1 to 11; row 0 is left empty.
        calibratorTypeLabel.setText("Calibrator Type:");
        java.awt.GridBagConstraints gridBagConstraints_11 = new java.awt.GridBagConstraints();
        gridBagConstraints_11.gridx = 0;
        gridBagConstraints_11.gridy = 1;
        gridBagConstraints_11.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_11.insets = new java.awt.Insets(12, 12, 0, 0);
        panel.add(calibratorTypeLabel, gridBagConstraints_11);

        // Both radio buttons join the same group, so only one calibrator type can be selected.
        calibratorTypeButtonGroup.add(solarSystemRadioButton);
        solarSystemRadioButton.setText("Solar System Target");
        java.awt.GridBagConstraints gridBagConstraints_8 = new java.awt.GridBagConstraints();
        gridBagConstraints_8.gridx = 1;
        gridBagConstraints_8.gridy = 1;
        gridBagConstraints_8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_8.insets = new java.awt.Insets(12, 12, 0, 12);
        panel.add(solarSystemRadioButton, gridBagConstraints_8);

        calibratorTypeButtonGroup.add(userDefinedTargetRadioButton);
        userDefinedTargetRadioButton.setText("Sidereal Target");
        java.awt.GridBagConstraints gridBagConstraints_9 = new java.awt.GridBagConstraints();
        gridBagConstraints_9.gridx = 1;
        gridBagConstraints_9.gridy = 2;
        gridBagConstraints_9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_9.insets = new java.awt.Insets(0, 12, 0, 12);
        panel.add(userDefinedTargetRadioButton, gridBagConstraints_9);

        solarSystemObjectLabel.setText("Name:");
        java.awt.GridBagConstraints gridBagConstraints_10 = new java.awt.GridBagConstraints();
        gridBagConstraints_10.gridx = 0;
        gridBagConstraints_10.gridy = 3;
        gridBagConstraints_10.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints_10.insets = new java.awt.Insets(12, 12, 0, 0);
        panel.add(solarSystemObjectLabel, gridBagConstraints_10);

        // The known calibrator names are fetched once when this list model is created, and the
        // model never fires change events, so the list stays fixed for the editor's lifetime.
        solarSystemList.setModel(new javax.swing.AbstractListModel() {
            java.util.List<String> strings = CalibrationTargetParameters.getKnownSolarSystemCalibratorsList();
            public int getSize() { return strings.size(); }
            public Object getElementAt(int i) { return strings.get(i); }
        });
        // Single selection means getSelectedValue in valueChanged returns the one chosen object.
        solarSystemList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        solarSystemScrollPane.setViewportView(solarSystemList);

        java.awt.GridBagConstraints gridBagConstraints_27 = new java.awt.GridBagConstraints();
        gridBagConstraints_27.gridx = 1;
        gridBagConstraints_27.gridy = 3;
        gridBagConstraints_27.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints_27.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints_27.weightx = 1.0;
        gridBagConstraints_27.weighty = 1.0;
        gridBagConstraints_27.insets = new java.awt.Insets(12, 12, 0, 12);
        panel.add(solarSystemScrollPane, gridBagConstraints_27);

        // Masks out only the bold bit; for example a style of BOLD plus ITALIC, 1 plus 2 equals 3,
        // becomes 3 with bit 1 cleared, which is 2, plain italic.
        helpLabel.setFont(helpLabel.getFont().deriveFont(helpLabel.getFont().getStyle() & ~java.awt.Font.BOLD));
        // HTML text lets the label wrap into a two-item bulleted list, with the button caption
        // shown in italics.
        helpLabel.setText("<html><ul>"
                        + "<li>Click <i>"
                        + "Select from Source Catalog..."
                        + "</i> to search for and select a calibrator from the source catalog.</li>"
                        + "<li>If the catalog does not contain your desired calibrator, manually input the calibrator properties in the fields below.</li>"
                        + "</ul></html>");

        java.awt.GridBagConstraints gridBagConstraints_28 = new java.awt.GridBagConstraints();
        gridBagConstraints_28.gridx = 1;
        gridBagConstraints_28.gridy = 4;
        gridBagConstraints_28.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints_28.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_28.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_28.weightx = 1.0;
        gridBagConstraints_28.insets = new java.awt.Insets(0, 12, 0, 12);
        panel.add(helpLabel, gridBagConstraints_28);

        java.awt.GridBagConstraints gridBagConstraints_29 = new java.awt.GridBagConstraints();
        gridBagConstraints_29.gridx = 1;
        gridBagConstraints_29.gridy = 5;
        gridBagConstraints_29.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints_29.insets = new java.awt.Insets(12, 12, 12, 12);
        // The search button has no fill, so it keeps its preferred size and is centred in row 5.
        panel.add(searchCatalogueButton, gridBagConstraints_29);

        sourceNameLabel.setText("Name:");
        java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 6;
        gridBagConstraints_3.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_3.insets = new java.awt.Insets(12, 12, 0, 0);
        panel.add(sourceNameLabel, gridBagConstraints_3);

        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 6;
        gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(12, 12, 0, 12);
        panel.add(sourceNameTextField, gridBagConstraints_1);

        positionLabel.setText("Position:");
        java.awt.GridBagConstraints gridBagConstraints_24 = new java.awt.GridBagConstraints();
        gridBagConstraints_24.gridx = 0;
        gridBagConstraints_24.gridy = 7;
        gridBagConstraints_24.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_24.insets = new java.awt.Insets(12, 12, 0, 0);
        panel.add(positionLabel, gridBagConstraints_24);

        java.awt.GridBagConstraints gridBagConstraints_25 = new java.awt.GridBagConstraints();
        gridBagConstraints_25.gridx = 1;
        gridBagConstraints_25.gridy = 7;
        gridBagConstraints_25.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints_25.insets = new java.awt.Insets(12, 12, 0, 12);
        // No fill is set, so the coordinates editor keeps its preferred size rather than
        // stretching across the row.
        panel.add(skyCoordsEditor, gridBagConstraints_25);

        velocityLabel.setText("Velocity:");
        java.awt.GridBagConstraints gridBagConstraints_7 = new java.awt.GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 8;
        gridBagConstraints_7.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_7.insets = new java.awt.Insets(6, 12, 0, 0);
        panel.add(velocityLabel, gridBagConstraints_7);

        java.awt.GridBagConstraints gridBagConstraints_23 = new java.awt.GridBagConstraints();
        gridBagConstraints_23.gridx = 1;
        gridBagConstraints_23.gridy = 8;
        // The velocity editor spans two columns and stretches horizontally within them.
        gridBagConstraints_23.gridwidth = 2;
        gridBagConstraints_23.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints_23.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_23.insets = new java.awt.Insets(6, 12, 0, 12);
        panel.add(velocityEditor, gridBagConstraints_23);

        propertiesLabel.setText("Flux Density:");
        java.awt.GridBagConstraints gridBagConstraints_29h = new java.awt.GridBagConstraints();
        gridBagConstraints_29h.gridx = 0;
        gridBagConstraints_29h.gridy = 9;
        gridBagConstraints_29h.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints_29h.insets = new java.awt.Insets(12, 12, 0, 0);
        panel.add(propertiesLabel, gridBagConstraints_29h);
        
        // Create a subclass of Table that restores the selected row index
        // after each table change.
    	propertiesTable = new Table(propertiesTableModel)
			{
    			// Saves the selected row before the superclass handles the change, since JTable
    			// may clear the selection when the model reports changed data.
    			@Override
				public void tableChanged(TableModelEvent e)
				{
    				// Returns -1 when nothing is selected, and the range check below then skips
    				// restoring.
    				int row = getSelectedRow(); // get the desired selection index
					super.tableChanged(e); // let the superclass to its thing
					// Restores the old index only if it still exists: with row 2 selected, a
					// reload to five rows reselects row 2, while a reload to two rows leaves
					// nothing selected.
					if (row < getRowCount() && row >= 0) // if there are enough rows
						setRowSelectionInterval(row, row); // put the old selection index back 
				}			
			};
			
        // Fixed column order keeps view column indices equal to model column indices.
        propertiesTable.getTableHeader().setReorderingAllowed(false);
        // Frequency, sensitivity and angle cells get value-and-unit editors, and any
        // AbstractDoubleWithUnit cell is drawn with the shared renderer.
        propertiesTable.setDefaultEditor(alma.valuetypes.Frequency.class,
    		new ValueUnitPairCellEditor.FrequencyEditor());
        propertiesTable.setDefaultEditor(alma.valuetypes.Sensitivity.class,
    		new ValueUnitPairCellEditor.SensitivityEditor());
        propertiesTable.setDefaultEditor(alma.valuetypes.Angle.class,
    		new ValueUnitPairCellEditor.AngleEditor());
        propertiesTable.setDefaultRenderer(alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit.class,
    		new ValueUnitPairCellRenderer());
        // Single selection ensures the removal list built in widgetUpdated holds at most one
        // property.
        propertiesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        propertiesTable.setColumnSelectionAllowed(false);
        // Selection events from the table reach valueChanged, which updates the remove button.
        propertiesTable.getSelectionModel().addListSelectionListener(this);
        propertiesTable.setToolTipText("The known properties of the source at the indicated frequencies");

        
        propertiesScrollPane.setViewportView(propertiesTable);
        // Values are edited in place in the table, and each committed edit reaches tableChanged
        // above as a single-row UPDATE event.
        propertiesScrollPane.setToolTipText("Flux measurements can be edited by clicking on a value in the table");
        
        java.awt.GridBagConstraints gridBagConstraints_29t = new java.awt.GridBagConstraints();
        gridBagConstraints_29t.gridx = 1;
        gridBagConstraints_29t.gridy = 9;
        gridBagConstraints_29t.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints_29t.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints_29t.weightx = 1.0;
        gridBagConstraints_29t.weighty = 1.0;
        gridBagConstraints_29t.insets = new java.awt.Insets(12, 12, 0, 12);
        // The table shares the extra vertical space with the solar system list, since both have
        // weighty 1.0.
        panel.add(propertiesScrollPane, gridBagConstraints_29t);

        // Places the add and remove buttons side by side with an unrelated-components gap between
        // them.
        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(addPropertyButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(removePropertyButton))
        );
        // Both buttons sit in one baseline-aligned row, so their text lines up.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(addPropertyButton)
                .addComponent(removePropertyButton))
        );

        java.awt.GridBagConstraints gridBagConstraints_29b = new java.awt.GridBagConstraints();
        gridBagConstraints_29b.gridx = 1;
        gridBagConstraints_29b.gridy = 10;
        gridBagConstraints_29b.gridwidth = 2;
        gridBagConstraints_29b.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints_29b.insets = new java.awt.Insets(6, 12, 0, 12);
        panel.add(buttonPanel, gridBagConstraints_29b);

        // A separate panel holds only the close button, so it can be placed on its own row.
        javax.swing.GroupLayout okButtonPanelLayout = new javax.swing.GroupLayout(okButtonPanel);
        okButtonPanel.setLayout(okButtonPanelLayout);
        okButtonPanelLayout.setHorizontalGroup(
            okButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(okButtonPanelLayout.createSequentialGroup()
                .addComponent(closeButton)
            )
        );
        okButtonPanelLayout.setVerticalGroup(
            okButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(okButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(closeButton)
            )
        );

        // The close button row spans three columns and is anchored east, so it sits at the bottom
        // right of the panel.
        java.awt.GridBagConstraints gridBagConstraints_29c = new java.awt.GridBagConstraints();
        gridBagConstraints_29c.gridx = 0;
        gridBagConstraints_29c.gridy = 11;
        gridBagConstraints_29c.gridwidth = 3;
        gridBagConstraints_29c.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_29c.insets = new java.awt.Insets(18, 12, 12, 12);
        panel.add(okButtonPanel, gridBagConstraints_29c);

        // Each component gets a fixed name prefixed with the class name so it can be found by
        // name; nothing in this class reads these names.
        addPropertyButton.setName("CalibrationTargetParametersEditor.addPropertyButton");
        buttonPanel.setName("CalibrationTargetParametersEditor.buttonPanel");
        calibratorTypeLabel.setName("CalibrationTargetParametersEditor.calibratorTypeLabel");
        closeButton.setName("CalibrationTargetParametersEditor.closeButton");
        helpLabel.setName("CalibrationTargetParametersEditor.helpLabel");
        okButtonPanel.setName("CalibrationTargetParametersEditor.okButtonPanel");
        panel.setName("CalibrationTargetParametersEditor.panel");
        positionLabel.setName("CalibrationTargetParametersEditor.positionLabel");
        propertiesLabel.setName("CalibrationTargetParametersEditor.propertiesLabel");
        propertiesScrollPane.setName("CalibrationTargetParametersEditor.propertiesScrollPane");
        propertiesTable.setName("CalibrationTargetParametersEditor.propertiesTable");
        removePropertyButton.setName("CalibrationTargetParametersEditor.removePropertyButton");
        resolveSourceButton.setName("CalibrationTargetParametersEditor.resolveSourceButton");
        searchCatalogueButton.setName("CalibrationTargetParametersEditor.searchCatalogueButton");
        skyCoordsEditor.setName("CalibrationTargetParametersEditor.skyCoordsEditor");
        solarSystemList.setName("CalibrationTargetParametersEditor.solarSystemList");
        solarSystemObjectLabel.setName("CalibrationTargetParametersEditor.solarSystemObjectLabel");
        solarSystemRadioButton.setName("CalibrationTargetParametersEditor.solarSystemRadioButton");
        solarSystemScrollPane.setName("CalibrationTargetParametersEditor.solarSystemScrollPane");
        sourceNameLabel.setName("CalibrationTargetParametersEditor.sourceNameLabel");
        sourceNameTextField.setName("CalibrationTargetParametersEditor.sourceNameTextField");
        userDefinedTargetRadioButton.setName("CalibrationTargetParametersEditor.userDefinedTargetRadioButton");
        velocityEditor.setName("CalibrationTargetParametersEditor.velocityEditor");
        velocityLabel.setName("CalibrationTargetParametersEditor.velocityLabel");
        
        
    }

    // Test Code
    public static void main(String args[]) {
        // Initialise the model support classes.
        alma.obsprep.ot.gui.toplevel.InitServices.initModelSupportClasses();
        // Map units.
        alma.obsprep.util.UnitMapConfigurator.configureUnitMaps();

        // Builds a sample goal for standalone viewing, after the model support classes and unit
        // maps have been set up above.
        CalibrationTargetParameters goal = CalibrationTargetParameters.createCalibrationTargetParameters();

        // Adds two sample properties, so the table opens with two rows.
        goal.addCalibrationTargetProperties(CalibrationTargetProperties.createCalibrationTargetProperties(5.0, 1.0));
        goal.addCalibrationTargetProperties(CalibrationTargetProperties.createCalibrationTargetProperties(6.0, 2.0));
        // The model wraps the sample goal and is handed to the editor built on the event thread
        // below.
        CalibrationTargetParametersModel tpm = new CalibrationTargetParametersModel(goal);

        /* Create and display the form */
            java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // If the cross-platform look and feel cannot be set, the error is logged and the
                // form is still built with the current look and feel.
                try {
                    javax.swing.UIManager.setLookAndFeel(
                            javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
                } catch (ClassNotFoundException e) {
                    java.util.logging.Logger.getLogger(CalibrationTargetParametersEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
                } catch (InstantiationException e) {
                    java.util.logging.Logger.getLogger(CalibrationTargetParametersEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
                } catch (IllegalAccessException e) {
                    java.util.logging.Logger.getLogger(CalibrationTargetParametersEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
                } catch (javax.swing.UnsupportedLookAndFeelException e) {
                    java.util.logging.Logger.getLogger(CalibrationTargetParametersEditor.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
                }
                // The editor is built on the event dispatch thread, as Swing components must be.
                CalibrationTargetParametersEditor editor = new CalibrationTargetParametersEditor(tpm);

                javax.swing.JFrame frame = new javax.swing.JFrame("CalibrationTargetParametersEditor");
                // Closing the window ends the program.
                frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(editor);
                // pack sizes the frame to the editor's preferred size before it is shown.
                frame.pack();
                frame.setVisible(true);
            }
        });

    }

}
