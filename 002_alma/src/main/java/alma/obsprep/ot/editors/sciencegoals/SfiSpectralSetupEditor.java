/*
 * Builds the spectral setup form of a science goal from a SpectralSetupParametersModel. It has a
 * general group, then single continuum, spectral window and spectral scan groups, and update shows
 * only the ones that fit the spectral type. The constructor builds before it publishes, so update
 * finds the groups in place. The Add and Remove buttons pass through widgetUpdated, which ends any
 * cell edit and turns the press into the selected row index; when a row index comes back through
 * update, that row is selected again. The goal's view is handed on to the observing frequency
 * editor only.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.ValueUnitPairCellRenderer;
import alma.obsprep.ot.editors.misc.ValueUnitPairCellEditor;
import alma.obsprep.ot.editors.valuetypes.ObservingFrequencyEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.sciencegoals.SfiScanSetupModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.valuetypes.Frequency;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The spectral setup of a science goal (a {@link SpectralSetupParametersModel}): its type and
 * polarization, and either the representative frequency or, for a single continuum, the observing
 * frequency editor, which follows the view of the goal (standard, VLBI or solar); for a spectral
 * scan the range and resolution of the scan, else the table of the science spectral windows, which
 * Add (after the selected window, with its settings) and Remove change.
 */
@SuppressWarnings("serial")
public class SfiSpectralSetupEditor extends EditorWithGridBagLayout {

	/**
	 * These field IDs identify widgets created by this editor. After widgetUpdated, FID_ADD_WINDOW
	 * and FID_REMOVE_WINDOW carry a row index rather than a button event.
	 */
	public static final FieldID FID_TYPE = new FieldID(SfiSpectralSetupEditor.class, "type");
	public static final FieldID FID_POLARIZATION = new FieldID(SfiSpectralSetupEditor.class, "polarization");
	public static final FieldID FID_ADD_WINDOW = new FieldID(SfiSpectralSetupEditor.class, "addWindow");
	public static final FieldID FID_REMOVE_WINDOW = new FieldID(SfiSpectralSetupEditor.class, "removeWindow");
	/**
	 * Bound only to a label, so the scan bandwidth is displayed but cannot be typed in.
	 */
	public static final FieldID FID_SCAN_BANDWIDTH = new FieldID(SfiSpectralSetupEditor.class, "scanBandwidth");

	private ObservingFrequencyEditor frequencyEditor;
	private JPanel continuum;
	private ValueUnitPairEditor representativeFrequency;
	private JPanel windowGroup;
	private JTable windows;
	private JPanel scan;

	public SfiSpectralSetupEditor(SpectralSetupParametersModel model) {
		super();
		setModel(model);
		build();
		// Publishing after build lets update change the visibility of groups that already exist;
		// continuum, windowGroup and scan are null until build has run.
		model.publish();
	}

	@Override
	protected void build() {
		build("Spectral Setup");
	}

	@Override
	protected void addComponents(String title) {
		SpectralSetupParametersModel model = (SpectralSetupParametersModel) getModel();
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		JComboBox type = addComboBox(group, l, c, FID_TYPE, "Spectral type", "Spectral windows, a single continuum or a spectral scan",
				SpectralSetupParameters.getKnownTypeList());
		type.setName("SfiSpectralSetupEditor.type");
		addComboBox(group, l, c, FID_POLARIZATION, "Polarization", "The polarization products to observe",
				SpectralSetupParameters.getKnownPolarisationList()).setName("SfiSpectralSetupEditor.polarization");
		representativeFrequency = addValueUnitPair(group, l, c, model.getRepresentativeFrequencyModel(), "Representative frequency",
				"The rest frequency at which the sensitivity is wanted");
		// The chooser writes into the representative frequency editor. It reads the source
		// velocity through the lambda each time it asks, so a later change to the velocity is
		// seen.
		addComponent(group, l, c, alma.obsprep.services.experts.spectralline.gui.SpectralLineChooser.makeChooser(
				representativeFrequency, () -> model.getSpectralSetupParameters().getSourceVelocity()));
		addNonCollapsingGroup(group, title);

		continuum = createNewGroup();
		l = createNewLayout(continuum);
		c = createNewConstraints();
		frequencyEditor = new ObservingFrequencyEditor(model.getObservingFrequencyModel());
		registerSubView(frequencyEditor);
		addComponent(continuum, l, c, frequencyEditor);
		addNonCollapsingGroup(continuum, "Single Continuum");

		windowGroup = createNewGroup();
		l = createNewLayout(windowGroup);
		c = createNewConstraints();
		windows = new Table(model.getWindowTableModel());
		// Frequency cells get a value-and-unit editor and renderer; columns of other classes keep
		// the table's default editors and renderers.
		windows.setDefaultEditor(Frequency.class, new ValueUnitPairCellEditor.FrequencyEditor());
		windows.setDefaultRenderer(Frequency.class, new ValueUnitPairCellRenderer());
		windows.getTableHeader().setReorderingAllowed(false);
		// Single selection keeps the selected row a single index, which is what the Add and Remove
		// buttons send.
		windows.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		windows.setToolTipText("The science spectral windows of the goal");
		JScrollPane pane = new ScrollWhenFocusedPane(windows);
		pane.setPreferredSize(new Dimension(600, 120));
		addComponent(windowGroup, l, c, pane);
		JPanel buttons = new JPanel();
		buttons.add(makeButton(FID_ADD_WINDOW, "Add", "Add a window after the selected one, with its settings"));
		buttons.add(makeButton(FID_REMOVE_WINDOW, "Remove", "Remove the selected window"));
		addComponent(windowGroup, l, c, buttons);
		addNonCollapsingGroup(windowGroup, "Spectral Windows");

		scan = createNewGroup();
		l = createNewLayout(scan);
		c = createNewConstraints();
		SfiScanSetupModel scanModel = model.getScanModel();
		addValueUnitPair(scan, l, c, scanModel.getStartFrequencyModel(), "Start frequency", "The lowest frequency of the scan");
		addValueUnitPair(scan, l, c, scanModel.getEndFrequencyModel(), "End frequency", "The highest frequency of the scan");
		JLabel bandwidth = new JLabel();
		// The label is registered under FID_SCAN_BANDWIDTH, so the bandwidth arrives as a
		// published value and is never an edit.
		register(bandwidth, FID_SCAN_BANDWIDTH);
		addLabeledComponent(scan, l, c, "Bandwidth", bandwidth);
		addValueUnitPair(scan, l, c, scanModel.getResolutionModel(), "Spectral resolution", "The spectral resolution of the scan");
		addNonCollapsingGroup(scan, "Spectral Scan");
	}

	/** The buttons of the table send the selected row (-1 for none), once an edit in progress has ended. */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		// Any other field passes through unchanged.
		if (fid != FID_ADD_WINDOW && fid != FID_REMOVE_WINDOW)
			return value;
		// Stops an open cell edit first, so a value still being typed reaches the table before a
		// row is added or removed.
		if (windows.isEditing())
			windows.getCellEditor().stopCellEditing();
		// Returns -1 when no row is selected.
		return windows.getSelectedRow();
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == FID_TYPE) {
			// For continuum, the continuum group and the window table are shown without the
			// representative frequency. For a scan, the representative frequency and the scan
			// group are shown without windows. Any other type shows the representative frequency
			// and the windows.
			boolean isContinuum = SpectralSetupParameters.TYPE_CONTINUUM.equals(value);
			continuum.setVisible(isContinuum);
			setVisible(representativeFrequency, !isContinuum);
			windowGroup.setVisible(!SpectralSetupParameters.TYPE_SCAN.equals(value));
			scan.setVisible(SpectralSetupParameters.TYPE_SCAN.equals(value));
			revalidate();
		} else if ((fid == FID_ADD_WINDOW || fid == FID_REMOVE_WINDOW) && (Integer) value >= 0) {
			// Selects exactly that one row, which matches the single-selection mode.
			windows.setRowSelectionInterval((Integer) value, (Integer) value);
		}
		super.update(fid, value);
	}

	@Override
	public void configureEditorForView(SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews view) {
		// Only the observing frequency editor depends on the view; it exists once build has run in
		// the constructor.
		frequencyEditor.configureEditorForView(view);
	}
}
