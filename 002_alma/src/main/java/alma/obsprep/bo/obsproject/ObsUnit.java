package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsUnitT;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.data.ObsUnitData;

/**
 * An observing unit: an ObsUnitSet (a part of the project or the proposal) or a SchedBlock (a
 * document of its own).
 */
public abstract class ObsUnit extends ObsUnitData implements BOWithSpecificName {

	public ObsUnit(ObsUnitT castorObject) {
		super(castorObject);
	}

	/** Whether the unit may still be deleted, e.g. to generate it anew. */
	public abstract boolean isDeletable();
}
