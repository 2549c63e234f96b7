/*
 * Wraps a BLSpectralWindowT binding as a spectral window and adds the correlation bit mode plus
 * two boolean options. The bit mode is a free string that the three constants and
 * getKnownCorrelationBitsList suggest values for. The booleans map nullable binding fields to
 * false when unset.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BLSpectralWindow;

/**
 * The data part of {@link BLSpectralWindow}: a spectral window of the baseline correlator.
 */
public abstract class BLSpectralWindowData extends AbstractSpectralWindow {

	/**
	 * Values offered for the correlation bit mode, returned in this order by
	 * getKnownCorrelationBitsList.
	 */
	public static final String CORRELATIONBITS_BITS_2X2 = "BITS_2x2";
	public static final String CORRELATIONBITS_BITS_3X3 = "BITS_3x3";
	public static final String CORRELATIONBITS_BITS_4X4 = "BITS_4x4";

	public BLSpectralWindowData(BLSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public BLSpectralWindowT getCastorObject() {
		return (BLSpectralWindowT) super.getCastorObject();
	}

	public static BLSpectralWindow createBLSpectralWindow() {
		return create(BLSpectralWindow.class);
	}

	@Override
	public BLSpectralWindow deepCopy() {
		return (BLSpectralWindow) super.deepCopy();
	}

	public String getCorrelationBits() {
		return getCastorObject().getCorrelationBits();
	}

	/**
	 * Stores the string as given, with no check against the known constants.
	 */
	public void setCorrelationBits(String correlationBits) {
		getCastorObject().setCorrelationBits(correlationBits);
	}

	public static String[] getKnownCorrelationBitsList() {
		// Builds a new array on each call, so a caller that changes it does not affect later
		// calls.
		return new String[] { CORRELATIONBITS_BITS_2X2, CORRELATIONBITS_BITS_3X3, CORRELATIONBITS_BITS_4X4 };
	}

	public boolean getCorrelationNyquistOversampling() {
		Boolean v = getCastorObject().getCorrelationNyquistOversampling();
		// An unset binding value reads as false rather than failing on unboxing.
		return v != null && v;
	}

	public void setCorrelationNyquistOversampling(boolean oversampling) {
		getCastorObject().setCorrelationNyquistOversampling(oversampling);
	}

	public boolean getQuantizationCorrection() {
		Boolean v = getCastorObject().getQuantizationCorrection();
		return v != null && v;
	}

	public void setQuantizationCorrection(boolean quantizationCorrection) {
		getCastorObject().setQuantizationCorrection(quantizationCorrection);
	}
}
