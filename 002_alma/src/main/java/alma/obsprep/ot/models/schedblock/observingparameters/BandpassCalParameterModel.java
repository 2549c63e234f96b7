/*
 * Adds a desired phase accuracy and a maximum elapsed time to the calibrator model, each a
 * value-and-unit sub-model, plus a plain desired amplitude accuracy. setDocument points each
 * sub-model at the matching part of the BandpassCalParameters before the calibrator-level fields
 * are attached. publish sends the superclass fields first, then these. update routes each field ID
 * to the sub-model that owns it, or parses the amplitude accuracy itself.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.ot.editors.schedblock.observingparameters.BandpassCalParameterEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

public class BandpassCalParameterModel extends CalibratorParameterModel {

	private ValueUnitPairModel desiredPhaseAccuracyModel;
	private ValueUnitPairModel maximumElapsedTimeModel;

	public BandpassCalParameterModel(BandpassCalParameters document) {
		super(document);
		desiredPhaseAccuracyModel = new ValueUnitPairModel(null,
				BandpassCalParameterEditor.FID_DESIREDPHASEACCURACY_VALUE,
				BandpassCalParameterEditor.FID_DESIREDPHASEACCURACY_UNIT);

		maximumElapsedTimeModel = new ValueUnitPairModel(null,
				BandpassCalParameterEditor.FID_MAXIMUMELAPSEDTIME_VALUE,
				BandpassCalParameterEditor.FID_MAXIMUMELAPSEDTIME_UNIT);

		registerSubModel(desiredPhaseAccuracyModel);
		registerSubModel(maximumElapsedTimeModel);

		// Needed because the setDocument call made from the superclass constructor runs while both
		// sub-models are still null, so it skips them.
		setDocument(document);
	}

	public BandpassCalParameters getBandpassCalParameters() {
		return (BandpassCalParameters) getDocument();
	}

	public void publish() {
		super.publish();
		if (getDocument() == null) {
			return;
		}
		// Guarded because publish can run through the superclass before the sub-models are
		// assigned.
		if (desiredPhaseAccuracyModel != null)
			desiredPhaseAccuracyModel.publish();

		double desiredAmplitudeAccuracy = getBandpassCalParameters()
				.getDesiredAmplitudeAccuracy();
		publish(BandpassCalParameterEditor.FID_DESIREDAMPLITUDEACCURACY,
				new Double(desiredAmplitudeAccuracy));

		if (maximumElapsedTimeModel != null)
			maximumElapsedTimeModel.publish();
	}

	public Object update(Editor m, FieldID fid, Object value) {
		// fails early on a null value
		value.toString();
		Object rc = null;
		BandpassCalParameters bandpassCalParameters = getBandpassCalParameters();
		// With no document attached, the edit is dropped and null is returned.
		if (bandpassCalParameters == null) {
			return rc;
		}

		if (fid.equals(BandpassCalParameterEditor.FID_DESIREDPHASEACCURACY_UNIT)
				|| fid.equals(BandpassCalParameterEditor.FID_DESIREDPHASEACCURACY_VALUE)) {
			rc = getDesiredPhaseAccuracyModel().update(m, fid, value);
		} else if (fid.equals(BandpassCalParameterEditor.FID_MAXIMUMELAPSEDTIME_UNIT)
				|| fid.equals(BandpassCalParameterEditor.FID_MAXIMUMELAPSEDTIME_VALUE)) {
			rc = getMaximumElapsedTimeModel().update(m, fid, value);
		} else if (fid.equals(BandpassCalParameterEditor.FID_DESIREDAMPLITUDEACCURACY)) {
			double damp = 0.0;
			try {
				// The value must be a String here, parsed with bounds of 0 and Double.MAX_VALUE;
				// the stored number is returned as a Double for the editor.
				damp = DoubleVerifier.parseDouble((String) value, 0, Double.MAX_VALUE);
			} catch (OutOfRangeException e) {
			}
			getBandpassCalParameters().setDesiredAmplitudeAccuracy(damp);
			return new Double(damp);

		} else {
			rc = super.update(m, fid, value);
		}

		return rc;
	}

	public ValueUnitPairModel getDesiredPhaseAccuracyModel() {
		return desiredPhaseAccuracyModel;
	}

	public ValueUnitPairModel getMaximumElapsedTimeModel() {
		return maximumElapsedTimeModel;
	}

	public void setDocument(Object document) {
		// A document of any other type leaves the sub-models on their previous documents, but it
		// is still passed to the superclass.
		if ((document != null) && (document instanceof BandpassCalParameters)) {
			BandpassCalParameters bpp = (BandpassCalParameters) document;
			if (bpp != null) {
				if (desiredPhaseAccuracyModel != null)
					desiredPhaseAccuracyModel.setDocument(bpp
							.getDesiredPhaseAccuracy());
				if (maximumElapsedTimeModel != null)
					maximumElapsedTimeModel.setDocument(bpp
							.getMaximumElapsedTime());
			}
		}
		super.setDocument(document);
	}
}
