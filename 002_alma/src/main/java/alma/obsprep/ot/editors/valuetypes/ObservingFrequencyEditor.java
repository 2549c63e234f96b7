package alma.obsprep.ot.editors.valuetypes;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.DefaultObservingFrequency;
import alma.obsprep.bo.SingleContinuumObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.boEditors.FrequencyVerifier;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.valuetypes.ObservingFrequencyModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/**
 *         <p>
 *         This managing editor creates and manages the editor for entry of an observing frequency to the model. The
 *         <code>OTButtonGroup</code> for the <code>Frequency Type</code> enables the user to switch between the standard
 *         two entries of sky frequency and the alternate rest frequency.
 *         </p>
 *         <p>
 *         The labels associated with the central frequency data entry area and the feedback area are set as a fall
 *         out of this button group change.
 *         </p>
 */
public class ObservingFrequencyEditor extends Editor {

	/** Previous polarization setting used to identify when the polarization is set for the first time */
	private CorrPolarization previousPolarisationSetting;

	/**
	 * FieldID definitions
	 */
	public static final FieldID SINGLE_CONT_CENTRAL_FREQUENCY_FID = new FieldID(
			"ObservingFrequencyEditor.singleContCentralFrequencyFID");
	public static FieldID INPUT_FREQUENCY_VUP = new FieldID("ObservingFrequencyEditor.inputFrequencyVUP");

	private JComboBox standardFrequencyBandJComboBox;
	private ValueUnitPairEditor singleContinuumFrequencyVUPE;

	/**
	 * Renderer subclass to show frequencies in a specific format ie. "3 [84.0-116.0 GHz]".
	 * 
	 */
	class StandardFrequencyComboBoxRenderer extends javax.swing.JLabel implements ListCellRenderer {

		public StandardFrequencyComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			setVerticalAlignment(CENTER);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int,
		 * boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// retrieve receiver band using value from the model
			Integer frontEnd = (Integer) value;
			// The combo model holds Integer band numbers, so the value is cast back and looked up
			// as a receiver band.
			ReceiverBand receiverBand = frontEnd == null ? null : ReceiverBand.getReceiverBand(frontEnd.intValue());

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// Set the text.
			setText(receiverBand == null ? "" : receiverBand.getNumber() + " [" + receiverBand.getRFMin() + "-" + receiverBand.getRFMax() + " GHz]");

			// The same label instance is reused for every cell, as is usual for Swing renderers.
			return this;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param model - ObservingFrequencyModel model
	 */
	public ObservingFrequencyEditor(Model model) {
		// The model must be set before build(), because build() reads the frequency sub-model from
		// it.
		setModel(model);
		build();

		// Subscribe to update changes in model for polarization
		ModelChangeSubscriber subscriber = new ModelChangeSubscriber() {
			public void modelChanged(Model source, FieldID fid, Object newValue) {
				// If there's a change in the polarization setting
				if (fid.equals(SfiSpectralSetupEditor.FID_POLARIZATION)) {
					CorrPolarization corrPolarization = CorrPolarization.getCorrPolarization((String) newValue);
					setupPolarizationSpecificStandardFrequencies(corrPolarization);
				}
			}
		};
		// Polarization is published by the parent model, so the subscription is made there rather
		// than on this editor's own model.
		model.getParentModel().subscribe(subscriber);

		// Publish the initial model state
		model.publish();
	}

	/**
	 * Returns the model cast as <code>ObservingFrequencyModel</code>
	 * 
	 * @return model ObservingFrequencyModel model
	 */
	public ObservingFrequencyModel getModel() {
		return (ObservingFrequencyModel) super.getModel();
	}

	/**
	 * Add all Views (each view is associated w/an Editor) to the JPanel
	 */
	@Override
	protected void build() {
		// == Now define top label for the FrequencyType button group ==
		JLabel frequencyTypeLabel = new JLabel("Input Frequency Type");

		// == Center Frequency Entry Label and area ===
		// Frequency Type must be a button group widget
		OTButtonGroup buttonGroup = new OTButtonGroup(ObservingFrequency.FrequencyType.getLabels());
		initEvents(buttonGroup, ObservingFrequencyModel.FREQUENCY_TYPE_FID);

		// == Standard Frequency areas ==
		JLabel standardFrequencyJLabel = new JLabel("Receiver Band");
		standardFrequencyBandJComboBox = new JComboBox();
		standardFrequencyBandJComboBox.setName("observingFrequencyEditor.standardFrequencyBandJComboBox");
		standardFrequencyBandJComboBox.setToolTipText("<html>List of bands available with the selected polarization.</html>");
		standardFrequencyBandJComboBox.setRenderer(new StandardFrequencyComboBoxRenderer());

		// Triggers reporting to model as soon as a band is selected
		initEvents(standardFrequencyBandJComboBox, ObservingFrequencyModel.BAND_SELECTED_FID);
		addLabeledWidget(standardFrequencyJLabel, standardFrequencyBandJComboBox);

		// === Entry Field ===
		// Default Center Frequency
		JLabel frequencyJLabel = new JLabel();
		register(frequencyJLabel, ObservingFrequencyModel.EDITOR_LABEL_FID);
		
		// Add a button to reset the single continuum center frequency
		JButton resetToStandardFreqButton = new JButton("Reset to Standard Frequency");
		resetToStandardFreqButton.setToolTipText("Reset the single continuum central frequency to the band default");
		resetToStandardFreqButton.setName("observingFrequencyEditor.resetToStandardButton");
		initEvents(resetToStandardFreqButton, ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
		addLabeledWidget(new JLabel(""), resetToStandardFreqButton);

		// == Value Unit Pair ==
		singleContinuumFrequencyVUPE = new ValueUnitPairEditor(getModel().getFrequencyModel());
		singleContinuumFrequencyVUPE
				.setToolTipText("<html>The continuum central frequency in the sky frame.<br>Only <b>standard</b> frequencies are supported with full polarization</HTML>");

		register(singleContinuumFrequencyVUPE, INPUT_FREQUENCY_VUP);
		// The value editor is registered both as a widget of this editor and as a sub-view, so it
		// receives its own model updates.
		registerSubView(singleContinuumFrequencyVUPE);
		singleContinuumFrequencyVUPE.setVerifier("FOCUSLOST_VERIFIER", new FrequencyVerifier(
				singleContinuumFrequencyVUPE, false));
		addLabeledWidget(frequencyJLabel, singleContinuumFrequencyVUPE);

		// === Feedback Label and area ===
		// Read-only feedback field showing the frequency in the other frame
		// Default Feedback Label
		JLabel feedBackLabel = new JLabel();
		register(feedBackLabel, ObservingFrequencyModel.FEEDBACK_LABEL_FID);

		JTextField feedbackAreaJTextField = new JTextField();
		feedbackAreaJTextField.setToolTipText("Single continuum central frequency in the rest frame");
		// The feedback field is output only; without focus it is also skipped when tabbing through
		// the editor.
		feedbackAreaJTextField.setEditable(false);
		feedbackAreaJTextField.setFocusable(false);
		register(feedbackAreaJTextField, ObservingFrequencyModel.FEEDBACK_AREA_FID);
		addLabeledWidget(feedBackLabel, feedbackAreaJTextField);

		setInsetAboveComponent(5);
		setInsetBelowComponent(5);

		layoutLabeledWidgets();
	}

	@Override
	public void configureEditorForView(SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews view) {
		// VLBI and solar are tested first; any other view, including null, gets the standard
		// configuration.
		if (SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.VLBI.equals(view)) {
			configureEditorForVLBIView();
		} else if (SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.SOLAR.equals(view)) {
			configureEditorForSolarView();
		} else {
			// STANDARD VIEW and all other views for safety
			configureEditorForStandardView();
		}
	}

	/**
	 * Prepare editor for the Standard view
	 */
	private void configureEditorForStandardView() {

		// Re-enable "reset to standard frequency" button
		final JComponent resetToStandardFreqButton = (JComponent) retrieve(ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
		assert (resetToStandardFreqButton) != null; // Button must exist in the editor
		resetToStandardFreqButton.setEnabled(true);

		// This restores the polarization-dependent band list that the VLBI or solar view may have
		// replaced.
		setupPolarizationSpecificStandardFrequencies();

		// Re-enable center frequency entry
		singleContinuumFrequencyVUPE.setEnabled(true);
	}

	/**
	 * Configure the standard frequency combo box with the solar frequencies and disable manual entry.
	 */
	private void configureEditorForSolarView() {
		// Disable reset to standard frequency button
		final JComponent resetToStandardFreqButton = (JComponent) retrieve(ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
		assert (resetToStandardFreqButton) != null; // Button must exist in the editor

		// Retrieve the standard solar frequencies
		AlmaCapabilities capabilities = AlmaCapabilities.getInstance();

		// Disable center frequency entry
		singleContinuumFrequencyVUPE.setEnabled(false);

		// configure standard frequency combo
		configureStandardFrequenciesComboBox(capabilities.getSolarFrequenciesGHzAsStrings(), false);

		resetToStandardFreqButton.setEnabled(false);
	}

	/**
	 * Configure the standard frequency combo box and disable manual entry. Does not touch the editor label.
	 */
	private void configureEditorForVLBIView() {
		// Disable reset to standard frequency button
		final JComponent resetToStandardFreqButton = (JComponent) retrieve(ObservingFrequencyModel.RESET_TO_STANDARD_FREQ_FID);
		assert (resetToStandardFreqButton) != null; // Button must exist in the editor

		// Retrieve the standard VLBI frequencies
		AlmaCapabilities capabilities = AlmaCapabilities.getInstance();

		// Disable center frequency entry
		singleContinuumFrequencyVUPE.setEnabled(false);

		// configure standard frequency combo
		configureStandardFrequenciesComboBox(capabilities.getVLBIFrequenciesGHzAsStrings(), false);

		resetToStandardFreqButton.setEnabled(false);
	}

	/**
	 * Setup the frequency bands combo box w.r.t. the selected polarization.
	 */
	private void setupPolarizationSpecificStandardFrequencies() {
		// Until a polarization change has been received, the setting is null and the standard view
		// leaves the combo box as it is.
		if (this.previousPolarisationSetting == null)
			return;

		// Set the standard frequency combo box according to the selected polarization
		String[] frequencies;
		if (this.previousPolarisationSetting.equals(CorrPolarization.FULL))
			frequencies = AlmaCapabilities.getInstance().getPolarizationFrequenciesGHz();
		else
			frequencies = AlmaCapabilities.getInstance().getContinuumFrequenciesGHz();
		configureStandardFrequenciesComboBox(frequencies, true);
	}

	/**
	 * Setup frequency bands combo box according to the newly selected polarization setting.
	 * 
	 * @param previousPolarisationSetting the polarization setting just selected; remembered for the next call
	 */
	public void setupPolarizationSpecificStandardFrequencies(CorrPolarization previousPolarisationSetting) {
		// Repeating the current polarization changes nothing. Switching between DOUBLE and
		// SINGLE_X keeps the current band list and only records the new setting. Any other change,
		// including the first one, rebuilds the list.
		if (this.previousPolarisationSetting != null
				&& this.previousPolarisationSetting.equals(previousPolarisationSetting)) {
			return; // Nothing to be done
		} else if (this.previousPolarisationSetting != null
				&& ((this.previousPolarisationSetting.equals(CorrPolarization.DOUBLE) && previousPolarisationSetting
						.equals(CorrPolarization.SINGLE_X)) || (this.previousPolarisationSetting
						.equals(CorrPolarization.SINGLE_X) && previousPolarisationSetting
						.equals(CorrPolarization.DOUBLE)))) {
			// No need to modify the frequency here
			this.previousPolarisationSetting = previousPolarisationSetting;
			return;
		}

		boolean isPolarizationSpecific = false;
		boolean isVlbi = false;
		boolean isSolar = false;

		Object ofdoc = getModel().getDocument();
		if (ofdoc != null) {
			SpectralSetupParameters ssp = ((SingleContinuumObservingFrequency) ofdoc).getSpectralSetupParameters();
			BusinessObject treeRoot = BOUtilities.findTreeRoot(ssp);
			// VLBI and solar are only detected when the tree root is an ObsProposal. Otherwise, or
			// with no document, the standard list is used.
			if (treeRoot instanceof ObsProposal) {
				isVlbi = ((ObsProposal) treeRoot).isVLBI();

				if (!isVlbi) {
					// not VLBI, maybe solar?
					try {
						// If the science goal cannot be resolved, isSolar stays false and the
						// standard polarization-dependent list is used.
						isSolar = ssp.getScienceGoal().isSolarScienceGoal();
					} catch (UnknownEntityException e) {
						// Nothing to be done. Default to standard
					}
				}
			}
		}
		// Solar is only checked when the proposal is not VLBI, so both flags are never set
		// together.
		assert !(isVlbi && isSolar);

		// Retrieve the list of center frequencies as a String array
		String[] standardFrequenciesAsStrings;
		if (isVlbi) {
			standardFrequenciesAsStrings = AlmaCapabilities.getInstance().getVLBIFrequenciesGHzAsStrings();
		} else if (isSolar) {
			standardFrequenciesAsStrings = AlmaCapabilities.getInstance().getSolarFrequenciesGHzAsStrings();
		} else {
			// Standard view
			if (previousPolarisationSetting.equals(CorrPolarization.FULL)) {
				standardFrequenciesAsStrings = AlmaCapabilities.getInstance().getPolarizationFrequenciesGHz();
			} else {
				standardFrequenciesAsStrings = AlmaCapabilities.getInstance().getContinuumFrequenciesGHz();
			}
			// Only the standard view republishes the frequency model. VLBI and solar lists instead
			// push the chosen band to the model.
			isPolarizationSpecific = true;
		}

		// check arguments
		assert (standardFrequenciesAsStrings.length > 0);

		configureStandardFrequenciesComboBox(standardFrequenciesAsStrings, isPolarizationSpecific);

		// The new setting is remembered only after the combo box has been refilled, so the
		// no-argument setup later uses the same list.
		this.previousPolarisationSetting = previousPolarisationSetting;
	}

	/**
	 * Fill the band combo box from the given frequencies, keeping the previous selection when it is still available
	 * and otherwise choosing the first band in the list, then update the model.
	 * 
	 * @param standardFrequenciesAsStrings
	 * @param publish if true the frequency model is republished, otherwise the selected band is sent to the model
	 */
	private void configureStandardFrequenciesComboBox(String[] standardFrequenciesAsStrings, boolean publish) {
		// The old selection is read before the combo model is replaced. It is restored only if its
		// band is still offered by the new list; otherwise the first listed band is chosen.
		Integer previousSelection = (Integer) standardFrequencyBandJComboBox.getSelectedItem();
		DefaultComboBoxModel newComboBoxModel = new DefaultComboBoxModel();
		Integer smallestBandNumber = null;
		for (String frequencyGHz : standardFrequenciesAsStrings) {
			// Each entry must parse as a number in GHz; otherwise a NumberFormatException ends the
			// refill before the combo model is replaced.
			Frequency frequency = Frequency.createFrequencyGHZ(new Double(frequencyGHz).doubleValue());
			ReceiverBand receiverBand = ReceiverBand.getReceiverBand(frequency);
			// This holds the band of the first listed frequency, not the lowest number. For
			// example, a list giving bands 7, 3, 6 yields 7 unless a previous selection matches.
			// An empty list leaves it null.
			if (smallestBandNumber == null)
				smallestBandNumber = receiverBand.getNumber();

			newComboBoxModel.addElement(receiverBand.getNumber());
			if (previousSelection != null && previousSelection.equals(receiverBand.getNumber())) {
				newComboBoxModel.setSelectedItem(previousSelection);
				smallestBandNumber = previousSelection;
			}
		}

		// Upload the change to the GUI
		standardFrequencyBandJComboBox.setModel(newComboBoxModel);

		// Only propagate when the parent model is not being configured
		if (!((SpectralSetupParametersModel) getModel().getParentModel()).isConfiguring()) {
			if (!publish) {
				// Propagate to the global model
				getModel().update(null, ObservingFrequencyModel.BAND_SELECTED_FID, smallestBandNumber.toString());
			} else {
				// Republish the frequency model
				singleContinuumFrequencyVUPE.getModel().publish();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void update(FieldID fieldID, Object newValue) {
		// These field IDs are compared by reference, so only the same FieldID instance matches,
		// unlike the equals test below.
		if (fieldID == ObservingFrequencyModel.FREQUENCY_TYPE_FID) {
			String newFrequencyTypeAsString = (String) newValue;
			super.update(fieldID, newFrequencyTypeAsString);

			ObservingFrequency.FrequencyType ft = ObservingFrequency.FrequencyType
					.getFrequencyType(newFrequencyTypeAsString);
			updateLabels(ft);
		} else if (fieldID == ObservingFrequencyModel.FEEDBACK_AREA_FID) {
			super.update(fieldID, TextUtils.format((Frequency) newValue));
		} else if (fieldID.equals(ObservingFrequencyModel.BAND_SELECTED_FID)) {
			// Only Integer values move the combo box. String values, such as the band this editor
			// sends itself when configuring, are not applied back here.
			if (newValue instanceof Integer) { // publishing from elsewhere
				set2(standardFrequencyBandJComboBox, (Integer) newValue);
			}
		} else {
			super.update(fieldID, newValue);
		}
	}

	/**
	 * Updates the UI labels
	 * 
	 * @param frequencyType flag indicator
	 */
	protected void updateLabels(ObservingFrequency.FrequencyType frequencyType) {
		// The feedback label always names the frame opposite to the entry label, so sky entry
		// shows rest feedback and vice versa.
		super.update(ObservingFrequencyModel.EDITOR_LABEL_FID, frequencyType);

		// SKY_FREQ AND REST_FREQ ARE EXCLUSIVE
		if (frequencyType == ObservingFrequency.FrequencyType.SKY_FREQUENCY) {
			super.update(ObservingFrequencyModel.FEEDBACK_LABEL_FID,
					ObservingFrequency.FrequencyType.REST_FREQUENCY.toString());
		} else {
			super.update(ObservingFrequencyModel.FEEDBACK_LABEL_FID,
					ObservingFrequency.FrequencyType.SKY_FREQUENCY.toString());
		}
	}

	/**
	 * Main method
	 * 
	 * @param args - String arguments
	 */
	public static void main(String[] args) {
		InitServices.initModelSupportClasses();

		Frequency skyFrequency = Frequency.createFrequencyGHZ(230.0);
		Velocity cv = Velocity.createVelocity();
		// A 100000 km/s centre velocity makes the rest frequency printed by the button differ
		// clearly from the 230 GHz sky frequency.
		Speed redShift = Speed.createSpeed(100000.0, Speed.UNIT_KM_S);
		cv.setCenterVelocity(redShift);

		// Create default document for test
		DefaultObservingFrequency df = new DefaultObservingFrequency(skyFrequency, cv);

		// The test model has no parent model.
		final ObservingFrequencyModel model = new ObservingFrequencyModel(null);

		// create editor
		final ObservingFrequencyEditor editor = new ObservingFrequencyEditor(model);
		// The document is set after the editor exists, so the editor's initial publish runs before
		// any document is present.
		model.setDocument(df);

		// Creating JButton in order to give real-time feedback of the restFrequency.
		JButton print = new JButton("Print RestFrequency");
		print.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("RestFrequency = " + model.getObservingFrequency().getRestFrequency());
			}
		});

		// Create frame and content pane
		JFrame frame = new JFrame("ObservingFrequencyEditor Test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container contentPane = frame.getContentPane();

		// layout the frame and show
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(editor);
		contentPane.add(print);

		frame.pack();
		frame.setVisible(true);
	}

}
