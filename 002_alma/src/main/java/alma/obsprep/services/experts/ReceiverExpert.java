package alma.obsprep.services.experts;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows which receiver bands can observe which sky frequencies.
 */
public class ReceiverExpert {

	private static final ReceiverExpert instance = new ReceiverExpert();

	public static ReceiverExpert getInstance() {
		return instance;
	}

	/** The receiver bands whose sky range holds the whole range of sky frequencies. */
	public Set<ReceiverBand> getSuitableReceiverSet(Range<Frequency> skyRange) {
		double min = skyRange.min().getContentInGHz();
		double max = skyRange.max().getContentInGHz();
		Set<ReceiverBand> bands = new HashSet<ReceiverBand>();
		// Bands are looked up from number 1 upwards; the first number without a band ends the
		// search, so bands after a gap are never seen.
		for (int n = 1; ReceiverBand.getReceiverBand(n) != null; n++) {
			ReceiverBand band = ReceiverBand.getReceiverBand(n);
			// The whole range must lie in one band; a range spanning two bands gives an empty set.
			if (min >= band.getRFMin() && max <= band.getRFMax())
				bands.add(band);
		}
		return bands;
	}
}
