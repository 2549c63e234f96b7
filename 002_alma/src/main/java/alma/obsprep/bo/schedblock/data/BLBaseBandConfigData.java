package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.BLBaseBandConfigT;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.BLBaseBandConfig;

/**
 * The data part of {@link BLBaseBandConfig}: a baseband of the baseline correlator of the 12 m array.
 */
public abstract class BLBaseBandConfigData extends AbstractBaseBandConfig {

	public BLBaseBandConfigData(BLBaseBandConfigT castorObject) {
		super(castorObject);
	}

	/**
	 * The cast holds because the constructor only takes a BLBaseBandConfigT.
	 */
	@Override
	public BLBaseBandConfigT getCastorObject() {
		return (BLBaseBandConfigT) super.getCastorObject();
	}

	/**
	 * Builds the concrete BLBaseBandConfig, not this abstract data class.
	 */
	public static BLBaseBandConfig createBLBaseBandConfig() {
		return create(BLBaseBandConfig.class);
	}

	@Override
	public BLBaseBandConfig deepCopy() {
		return (BLBaseBandConfig) super.deepCopy();
	}
}
