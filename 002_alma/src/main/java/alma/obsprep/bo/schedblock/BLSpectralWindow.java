/*
 * Baseline-correlator spectral window whose new instances get fixed correlator defaults and which
 * reports its correlator type as the BL constant.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.data.BLSpectralWindowData;

/**
 * A spectral window of the baseline correlator of the 12 m array.
 */
public class BLSpectralWindow extends BLSpectralWindowData {

	public BLSpectralWindow(BLSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		// Runs first so the three settings below override any defaults the superclass sets.
		super.initAsNew();
		setCorrelationBits(CORRELATIONBITS_BITS_2X2);
		setCorrelationNyquistOversampling(false);
		setQuantizationCorrection(true);
	}

	@Override
	public CorrelatorType getCorrelatorType() {
		return CorrelatorType.BL;
	}
}
