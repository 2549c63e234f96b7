/*
 * Makes a baseband use ACA spectral windows and an antenna count of 16 for its data rate.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACABaseBandConfigT;
import alma.obsprep.bo.schedblock.data.ACABaseBandConfigData;

/**
 * A baseband of the ACA correlator.
 */
public class ACABaseBandConfig extends ACABaseBandConfigData {

	public ACABaseBandConfig(ACABaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public ACASpectralWindow createSpectralWindow() {
		return ACASpectralWindow.createACASpectralWindow();
	}

	@Override
	protected int getAntennaCount() {
		// getDataRate uses this count unless the configuration sets one. For cross and auto
		// products it gives 120 baselines × 8 bytes + 16 × 4 bytes = 1024 bytes per channel and
		// polarization product.
		return 16;
	}
}
