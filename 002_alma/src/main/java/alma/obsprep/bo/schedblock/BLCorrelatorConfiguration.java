/*
 * Baseline-correlator setup that reports its correlator type and makes new basebands as
 * BLBaseBandConfig objects through that class's factory.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLCorrelatorConfigurationT;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.data.BLCorrelatorConfigurationData;

/**
 * The setup of the baseline correlator of the 12 m array.
 */
public class BLCorrelatorConfiguration extends BLCorrelatorConfigurationData {

	public BLCorrelatorConfiguration(BLCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public String getCorrelatorType() {
		// Returns the enum constant's name as a string, e.g. "BL", whereas BLSpectralWindow
		// returns the constant itself.
		return CorrelatorType.BL.name();
	}

	@Override
	public BLBaseBandConfig createBaseBandConfig() {
		return BLBaseBandConfig.createBLBaseBandConfig();
	}
}
