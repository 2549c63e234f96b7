package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.TemporalConstraintsT;
import alma.obsprep.bo.schedblock.data.TemporalConstraintsData;

/**
 * A time window for a scheduling block.
 */
public class TemporalConstraints extends TemporalConstraintsData {

	public TemporalConstraints(TemporalConstraintsT castorObject) {
		super(castorObject);
	}
}
