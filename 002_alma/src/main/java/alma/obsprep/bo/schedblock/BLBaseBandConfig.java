/*
 * Baseline-correlator baseband that overrides two hooks of its data superclass: new spectral
 * windows come from BLSpectralWindow's factory, and the antenna count it reports is fixed at 50.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLBaseBandConfigT;
import alma.obsprep.bo.schedblock.data.BLBaseBandConfigData;

/**
 * A baseband of the baseline correlator of the 12 m array.
 */
public class BLBaseBandConfig extends BLBaseBandConfigData {

	public BLBaseBandConfig(BLBaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public BLSpectralWindow createSpectralWindow() {
		return BLSpectralWindow.createBLSpectralWindow();
	}

	@Override
	protected int getAntennaCount() {
		return 50;
	}
}
