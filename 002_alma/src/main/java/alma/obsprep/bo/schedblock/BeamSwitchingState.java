package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BeamSwitchingStateT;
import alma.obsprep.bo.schedblock.data.BeamSwitchingStateData;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

/**
 * One position of a beam switching cycle: the azimuth offset of the beam, how long it stays there
 * and the weight of its data. A new state is the on-source position for one second.
 */
public class BeamSwitchingState extends BeamSwitchingStateData {

	public BeamSwitchingState(BeamSwitchingStateT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		// The superclass defaults go first, so these three values win.
		super.initAsNew();
		// A weight of 1 counts the state's data in full, and a zero offset keeps the beam on
		// source.
		setWeight(1.0);
		setAzimuthOffset(Angle.createAngle(0.0, Angle.UNIT_ARCMIN));
		setDwellTime(Time.createTimeSec(1.0));
	}
}
