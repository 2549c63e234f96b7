/*
 * Wraps a BeamSwitchingCycleT binding as an ordered list of BeamSwitchingState parts under the key
 * "beamSwitchingState". Reading by index and counting both build the full array first, and
 * additions place a state at a caller-chosen index.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.BeamSwitchingCycleT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.BeamSwitchingCycle;
import alma.obsprep.bo.schedblock.BeamSwitchingState;

/**
 * The data part of {@link BeamSwitchingCycle}: the positions that the beam switches between.
 */
public abstract class BeamSwitchingCycleData extends BusinessObject {

	public BeamSwitchingCycleData(BeamSwitchingCycleT castorObject) {
		super(castorObject);
	}

	@Override
	public BeamSwitchingCycleT getCastorObject() {
		return (BeamSwitchingCycleT) super.getCastorObject();
	}

	public static BeamSwitchingCycle createBeamSwitchingCycle() {
		return create(BeamSwitchingCycle.class);
	}

	@Override
	public BeamSwitchingCycle deepCopy() {
		return (BeamSwitchingCycle) super.deepCopy();
	}

	public BeamSwitchingState[] getBeamSwitchingState() {
		return getParts("beamSwitchingState", BeamSwitchingState.class);
	}

	public BeamSwitchingState getBeamSwitchingState(int index) {
		// Fetches the whole array on each call, then indexes it, so an index outside 0..count-1
		// throws ArrayIndexOutOfBoundsException.
		return getBeamSwitchingState()[index];
	}

	public int getBeamSwitchingStateCount() {
		return getBeamSwitchingState().length;
	}

	public void addBeamSwitchingState(int index, BeamSwitchingState state) {
		// The index is passed straight to the inherited addPart, and removal is by object, not by
		// position.
		addPart("beamSwitchingState", index, state);
	}

	public void removeBeamSwitchingState(BeamSwitchingState state) {
		removePart("beamSwitchingState", state);
	}
}
