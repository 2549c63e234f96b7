// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class BLCorrelatorConfigurationT extends AbstractCorrelatorConfigurationT {
	private TimeT dumpDuration;

	public TimeT getDumpDuration() {
		return dumpDuration;
	}

	public void setDumpDuration(TimeT dumpDuration) {
		this.dumpDuration = dumpDuration;
	}

	private BLBaseBandConfigT[] baseBandConfig;

	public BLBaseBandConfigT[] getBaseBandConfig() {
		return baseBandConfig;
	}

	public void setBaseBandConfig(BLBaseBandConfigT[] baseBandConfig) {
		this.baseBandConfig = baseBandConfig;
	}
}
