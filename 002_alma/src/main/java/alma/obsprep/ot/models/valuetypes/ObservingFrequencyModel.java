package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.SingleContinuumObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.valuetypes.Frequency;

/**
 * Model of an {@link ObservingFrequency}: the frame it is given in, the frequency in that frame
 * (edited through {@link #getFrequencyModel()}), its receiver band and, as feedback, the frequency
 * in the other frame. Choosing a band (or the reset) sets the band's standard frequency, taken from
 * the list that fits the goal: VLBI, solar, full polarization or continuum.
 */
public class ObservingFrequencyModel extends Model {

	public static final FieldID FREQUENCY_TYPE_FID = new FieldID(ObservingFrequencyModel.class, "frequencyType");
	public static final FieldID BAND_SELECTED_FID = new FieldID(ObservingFrequencyModel.class, "bandSelected");
	public static final FieldID EDITOR_LABEL_FID = new FieldID(ObservingFrequencyModel.class, "editorLabel");
	public static final FieldID RESET_TO_STANDARD_FREQ_FID = new FieldID(ObservingFrequencyModel.class, "resetToStandard");
	public static final FieldID FEEDBACK_LABEL_FID = new FieldID(ObservingFrequencyModel.class, "feedbackLabel");
	public static final FieldID FEEDBACK_AREA_FID = new FieldID(ObservingFrequencyModel.class, "feedbackArea");

	/**
	 * Its document is set in publish to the input frequency. The overrides write each edit of
	 * value or unit back to the observing frequency and refresh the band and the feedback.
	 */
	private final ValueUnitPairModel frequencyModel = new ValueUnitPairModel(null, new FieldID("ObservingFrequency.value"),
			new FieldID("ObservingFrequency.unit")) {
		@Override
		protected void setShownContent(double content) {
			super.setShownContent(content);
			inputChanged();
		}

		@Override
		protected void convertToShownUnit(String unit) {
			super.convertToShownUnit(unit);
			inputChanged();
		}
	};

	/** The parent of a model that no spectral setup model holds. */
	private SpectralSetupParametersModel standaloneParent;

	public ObservingFrequencyModel(ObservingFrequency document) {
		super(document);
	}

	/**
	 * The spectral setup model that holds this one. A model on its own (as in a stand-alone
	 * editor) gets a spectral setup model without document, through which it publishes the
	 * polarization of its frequency itself.
	 */
	@Override
	public Model getParentModel() {
		if (super.getParentModel() != null)
			return super.getParentModel();
		if (standaloneParent == null)
			standaloneParent = new SpectralSetupParametersModel(null);
		return standaloneParent;
	}

	public ObservingFrequency getObservingFrequency() {
		return (ObservingFrequency) getDocument();
	}

	/** The model of the frequency in the frame it is given in. */
	public ValueUnitPairModel getFrequencyModel() {
		return frequencyModel;
	}

	@Override
	public void publish() {
		ObservingFrequency of = getObservingFrequency();
		if (of == null)
			return;
		// super.getParentModel() is tested because getParentModel() never returns null. Only a
		// model on its own publishes the polarization; a held one leaves that to its spectral
		// setup model.
		if (super.getParentModel() == null && of instanceof SingleContinuumObservingFrequency)
			getParentModel().publish(SfiSpectralSetupEditor.FID_POLARIZATION,
					((SingleContinuumObservingFrequency) of).getSpectralSetupParameters().getPolarisation());
		publish(FREQUENCY_TYPE_FID, of.getFrequencyType().toString());
		// The frequency model follows the input frequency of the current document.
		frequencyModel.setDocument(of.getInputFrequency());
		publishDerived();
	}

	private void publishDerived() {
		ObservingFrequency of = getObservingFrequency();
		try {
			// getReceiverBand throws IllegalArgumentException for a frequency that no band covers.
			publish(BAND_SELECTED_FID, Integer.valueOf(ReceiverBand.getReceiverBand(of.getSkyFrequency()).getNumber()));
		} catch (IllegalArgumentException e) {
			// no band covers the frequency: the band shown stays
		}
		// The feedback is the frequency in the other frame: rest when the input is sky, else sky.
		publish(FEEDBACK_AREA_FID, of.getFrequencyType() == FrequencyType.SKY_FREQUENCY ? of.getRestFrequency() : of.getSkyFrequency());
	}

	private void inputChanged() {
		// Stored before the derived values are read from the observing frequency.
		getObservingFrequency().setInputFrequency((Frequency) frequencyModel.getDocument());
		publishDerived();
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		ObservingFrequency of = getObservingFrequency();
		if (of == null)
			return value;
		if (fid == FREQUENCY_TYPE_FID) {
			of.setFrequencyType(FrequencyType.getFrequencyType((String) value));
			// A new frame changes which frequency is the input, so everything is published again.
			publish();
		} else if (fid == BAND_SELECTED_FID) {
			// The band comes as a number or as its text.
			setStandardFrequency(Integer.parseInt(value.toString()));
		} else if (fid == RESET_TO_STANDARD_FREQ_FID) {
			try {
				setStandardFrequency(ReceiverBand.getReceiverBand(of.getSkyFrequency()).getNumber());
			} catch (IllegalArgumentException e) {
				// No band covers the current sky frequency, so the band of the list's first
				// standard frequency is used. An empty list would throw
				// ArrayIndexOutOfBoundsException here.
				setStandardFrequency(ReceiverBand.getReceiverBand(Frequency.createFrequencyGHZ(
						Double.parseDouble(standardFrequenciesGHz()[0]))).getNumber());
			}
		}
		return value;
	}

	/** Sets the first standard frequency of the band; a band without one leaves the frequency. */
	private void setStandardFrequency(int band) {
		// The order of the list decides: the first frequency in the band wins.
		for (String ghz : standardFrequenciesGHz()) {
			Frequency standard = Frequency.createFrequencyGHZ(Double.parseDouble(ghz));
			if (ReceiverBand.getReceiverBand(standard).getNumber() == band) {
				getObservingFrequency().setSkyFrequency(standard);
				break;
			}
		}
		// Published even when no standard frequency fits, so the editor goes back to the band of
		// the stored frequency.
		publish();
	}

	/** The standard frequencies (GHz) that fit the goal of the frequency. */
	String[] standardFrequenciesGHz() {
		AlmaCapabilities capabilities = AlmaCapabilities.getInstance();
		// Only a single continuum frequency knows its spectral setup; any other kind gets the
		// continuum list.
		if (getObservingFrequency() instanceof SingleContinuumObservingFrequency) {
			SpectralSetupParameters ssp = ((SingleContinuumObservingFrequency) getObservingFrequency()).getSpectralSetupParameters();
			BusinessObject root = BOUtilities.findTreeRoot(ssp);
			// VLBI is tested first, so it wins over solar and full polarization.
			if (root instanceof ObsProposal && ((ObsProposal) root).isVLBI())
				return capabilities.getVLBIFrequenciesGHzAsStrings();
			ScienceGoal goal = ssp.getScienceGoal();
			try {
				if (goal != null && goal.isSolarScienceGoal())
					return capabilities.getSolarFrequenciesGHzAsStrings();
			} catch (UnknownEntityException e) {
				// taken as not solar
			}
			if (ssp.getCorrPolarization() == CorrPolarization.FULL)
				return capabilities.getPolarizationFrequenciesGHz();
		}
		return capabilities.getContinuumFrequenciesGHz();
	}
}
