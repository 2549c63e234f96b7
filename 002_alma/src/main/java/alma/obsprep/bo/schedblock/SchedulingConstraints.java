package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.obsprep.bo.schedblock.data.SchedulingConstraintsData;

/**
 * What the scheduler must respect for a scheduling block.
 */
public class SchedulingConstraints extends SchedulingConstraintsData {

	/**
	 * The given binding object is handed to the superclass unchanged, as elsewhere.
	 */
	public SchedulingConstraints(SchedulingConstraintsT castorObject) {
		super(castorObject);
	}
}
