/*
 * Wraps a BandpassCalParametersT binding as calibrator parameters and adds three accuracy and time
 * limits. The amplitude accuracy is a plain double on the binding. The phase accuracy and the
 * maximum elapsed time are Angle and Time parts kept under string keys.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.BandpassCalParametersT;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

/**
 * The data part of {@link BandpassCalParameters}: the parameters of a bandpass calibration.
 */
public abstract class BandpassCalParametersData extends CalibratorParameters {

	public BandpassCalParametersData(BandpassCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public BandpassCalParametersT getCastorObject() {
		return (BandpassCalParametersT) super.getCastorObject();
	}

	public static BandpassCalParameters createBandpassCalParameters() {
		return create(BandpassCalParameters.class);
	}

	@Override
	public BandpassCalParameters deepCopy() {
		return (BandpassCalParameters) super.deepCopy();
	}

	public double getDesiredAmplitudeAccuracy() {
		Double v = getCastorObject().getDesiredAmplitudeAccuracy();
		// Unset reads as 0.0, so callers cannot tell an unset accuracy from an explicit zero.
		return v == null ? 0.0 : v;
	}

	public void setDesiredAmplitudeAccuracy(double desiredAmplitudeAccuracy) {
		getCastorObject().setDesiredAmplitudeAccuracy(desiredAmplitudeAccuracy);
	}

	public Angle getDesiredPhaseAccuracy() {
		// Getter and setter share the key "desiredPhaseAccuracy", so both must change together.
		return getPart("desiredPhaseAccuracy", Angle.class);
	}

	public void setDesiredPhaseAccuracy(Angle desiredPhaseAccuracy) {
		setPart("desiredPhaseAccuracy", desiredPhaseAccuracy);
	}

	public Time getMaximumElapsedTime() {
		return getPart("maximumElapsedTime", Time.class);
	}

	public void setMaximumElapsedTime(Time maximumElapsedTime) {
		// Same key as the getter above, so the pair stays consistent.
		setPart("maximumElapsedTime", maximumElapsedTime);
	}
}
