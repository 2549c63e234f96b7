// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class BeamSwitchingCycleT {
	private BeamSwitchingStateT[] beamSwitchingState;

	public BeamSwitchingStateT[] getBeamSwitchingState() {
		return beamSwitchingState;
	}

	public void setBeamSwitchingState(BeamSwitchingStateT[] beamSwitchingState) {
		this.beamSwitchingState = beamSwitchingState;
	}
}
