/*
 * Business-object wrapper for a SchedBlockControlT binding object; the constructor hands it to
 * SchedBlockControlData, from which every accessor is inherited.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedBlockControlT;
import alma.obsprep.bo.schedblock.data.SchedBlockControlData;

/**
 * How a scheduling block is executed.
 */
public class SchedBlockControl extends SchedBlockControlData {

	public SchedBlockControl(SchedBlockControlT castorObject) {
		super(castorObject);
	}
}
