/*
 * Wraps a BeamSwitchingStateT binding as one step of a cycle, holding a weight, an azimuth offset
 * and a dwell time. The weight lives on the binding as a nullable double. The two measures are
 * parts under string keys.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.BeamSwitchingStateT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.BeamSwitchingState;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

/**
 * The data part of {@link BeamSwitchingState}: one position of a beam switching cycle.
 */
public abstract class BeamSwitchingStateData extends BusinessObject {

	public BeamSwitchingStateData(BeamSwitchingStateT castorObject) {
		super(castorObject);
	}

	@Override
	public BeamSwitchingStateT getCastorObject() {
		return (BeamSwitchingStateT) super.getCastorObject();
	}

	public static BeamSwitchingState createBeamSwitchingState() {
		return create(BeamSwitchingState.class);
	}

	@Override
	public BeamSwitchingState deepCopy() {
		return (BeamSwitchingState) super.deepCopy();
	}

	public double getWeight() {
		Double v = getCastorObject().getWeight();
		// An unset weight reads as 0.0, the same as an explicit zero.
		return v == null ? 0.0 : v;
	}

	public void setWeight(double weight) {
		getCastorObject().setWeight(weight);
	}

	public Angle getAzimuthOffset() {
		// Getter and setter share the key "azimuthOffset". The dwell time pair below likewise
		// shares "dwellTime".
		return getPart("azimuthOffset", Angle.class);
	}

	public void setAzimuthOffset(Angle azimuthOffset) {
		setPart("azimuthOffset", azimuthOffset);
	}

	public Time getDwellTime() {
		return getPart("dwellTime", Time.class);
	}

	public void setDwellTime(Time dwellTime) {
		setPart("dwellTime", dwellTime);
	}
}
