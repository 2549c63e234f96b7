package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayType;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.AdvancedWindowSetup;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.StorageVolume;

/**
 * The data that the correlator writes for an array in one integration: for each spectral window
 * the cross correlations of every baseline (complex, 8 bytes a value) and the auto correlations
 * of every antenna (4 bytes a value), over the channels and polarization products.
 */
public class DataRateCalculation {

	private static final int CROSS_BYTES = 8;
	private static final int AUTO_BYTES = 4;

	private final Array array;

	public DataRateCalculation(Array array) {
		this.array = array;
	}

	/** The data of one window in one integration; the window setup adds nothing to it. */
	public StorageVolume getSpectralWindowDataVolumePerInteg(CorrConfigMode mode, AdvancedWindowSetup advancedWindowSetup,
			SpectralSetupParameters ssp) {
		CorrPolarization polarization = ssp.getCorrPolarization();
		// SINGLE_X gives one product, DOUBLE two, and every other polarization four.
		int products = polarization == CorrPolarization.SINGLE_X ? 1 : polarization == CorrPolarization.DOUBLE ? 2 : 4;
		// Full polarization halves the channels: 3840 FDM channels become 1920.
		double channels = polarization == CorrPolarization.FULL ? mode.getNumberOfChannels() / 2.0 : mode.getNumberOfChannels();
		double antennas = array.getNominalNumberOfAntennas();
		double bytesPerValue = antennas * AUTO_BYTES;
		if (array.type == ArrayType.INTERFEROMETRY) {
			// There are n(n-1)/2 baselines. 50 antennas give 1225 baselines, or 9800 bytes; with
			// 200 bytes of autos that makes 10000 bytes per channel and product.
			bytesPerValue += antennas * (antennas - 1) / 2 * CROSS_BYTES;
		}
		// Divides by 1e6, so these MB are decimal: 10000 bytes × 3840 channels × 2 products = 76.8
		// MB.
		return StorageVolume.createStorageVolume(bytesPerValue * channels * products / 1e6, StorageVolume.UNIT_MB);
	}
}
