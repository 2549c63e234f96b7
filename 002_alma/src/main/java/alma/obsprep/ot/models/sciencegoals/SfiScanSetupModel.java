/*
 * Keeps three value-unit sub-models pointed at the start frequency, end frequency and spectral
 * resolution of one spectral scan, and exposes the scan's tunings. The constructor registers the
 * sub-models first and then calls setonlyDocument, which re-points them at the parts of the given
 * scan. Publishing and editing of values are left to the sub-models.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * Model of the spectral scan of a science goal: its start and end frequencies and its spectral
 * resolution, each in a model of its own, and the tunings that cover the scan.
 */
public class SfiScanSetupModel extends Model {

	private final ValueUnitPairModel startFrequencyModel = new ValueUnitPairModel(null, new FieldID(SfiScanSetupModel.class, "startFrequency"),
			new FieldID(SfiScanSetupModel.class, "startFrequencyUnit"));
	private final ValueUnitPairModel endFrequencyModel = new ValueUnitPairModel(null, new FieldID(SfiScanSetupModel.class, "endFrequency"),
			new FieldID(SfiScanSetupModel.class, "endFrequencyUnit"));
	private final ValueUnitPairModel resolutionModel = new ValueUnitPairModel(null, new FieldID(SfiScanSetupModel.class, "resolution"),
			new FieldID(SfiScanSetupModel.class, "resolutionUnit"));

	public SfiScanSetupModel(SpectralScan scan) {
		super(scan);
		registerSubModel(startFrequencyModel);
		registerSubModel(endFrequencyModel);
		registerSubModel(resolutionModel);
		// Runs the override after registration so the three sub-models receive the scan's parts; a
		// null scan gives each of them null.
		setonlyDocument(scan);
	}

	/** The frequency models follow the scan. */
	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		SpectralScan scan = (SpectralScan) document;
		startFrequencyModel.setonlyDocument(scan == null ? null : scan.getStartFrequency());
		endFrequencyModel.setonlyDocument(scan == null ? null : scan.getEndFrequency());
		resolutionModel.setonlyDocument(scan == null ? null : scan.getSpectralResolution());
	}

	public SpectralScan getSpectralScan() {
		return (SpectralScan) getDocument();
	}

	public ValueUnitPairModel getStartFrequencyModel() {
		return startFrequencyModel;
	}

	public ValueUnitPairModel getEndFrequencyModel() {
		return endFrequencyModel;
	}

	public ValueUnitPairModel getResolutionModel() {
		return resolutionModel;
	}

	public SpectralScan.SpectralScanTunings getTunings() throws UnableToFindSolutionException {
		// Asks the scan for its tunings; an UnableToFindSolutionException from the scan passes
		// straight to the caller.
		return getSpectralScan().getTunings();
	}

	@Override
	public void publish() {
		// Publishes nothing of its own; each sub-model publishes its own value and unit fields.
		startFrequencyModel.publish();
		endFrequencyModel.publish();
		resolutionModel.publish();
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// No field is stored here, so the value is returned unchanged.
		return value;
	}
}
