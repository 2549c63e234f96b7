package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.SingleContinuumObservingFrequency;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.models.valuetypes.ObservingFrequencyModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * Model of the spectral setup of a science goal: its type, its polarization, its representative
 * frequency and, for a single continuum, its observing frequency (a sub-model). While a setup is
 * being published the model is configuring: its editors then only show what it publishes.
 */
public class SpectralSetupParametersModel extends Model {

	private final ObservingFrequencyModel frequencyModel = new ObservingFrequencyModel(null);
	private final ValueUnitPairModel representativeFrequencyModel = new ValueUnitPairModel(null,
			new FieldID("SpectralSetup.representativeFrequency"), new FieldID("SpectralSetup.representativeFrequencyUnit"));
	private boolean configuring = false;

	public SpectralSetupParametersModel(SpectralSetupParameters parameters) {
		super(parameters);
		registerSubModel(frequencyModel);
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return (SpectralSetupParameters) getDocument();
	}

	public ObservingFrequencyModel getObservingFrequencyModel() {
		return frequencyModel;
	}

	public ValueUnitPairModel getRepresentativeFrequencyModel() {
		return representativeFrequencyModel;
	}

	/** True while a setup is being published. */
	public boolean isConfiguring() {
		return configuring;
	}

	public void publish() {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null)
			return;
		configuring = true;
		try {
			publish(SfiSpectralSetupEditor.FID_TYPE, ssp.getType());
			publish(SfiSpectralSetupEditor.FID_POLARIZATION, ssp.getPolarisation());
			representativeFrequencyModel.setDocument(ssp.getRepresentativeFrequency());
			frequencyModel.setDocument(new SingleContinuumObservingFrequency(ssp));
		} finally {
			configuring = false;
		}
	}

	/** Stores the type or the polarization of the setup. */
	public Object update(Editor editor, FieldID fid, Object value) {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null)
			return value;
		if (fid == SfiSpectralSetupEditor.FID_TYPE) {
			ssp.setType((String) value);
			publish();
		} else if (fid == SfiSpectralSetupEditor.FID_POLARIZATION) {
			ssp.setPolarisation((String) value);
		}
		return value;
	}
}
