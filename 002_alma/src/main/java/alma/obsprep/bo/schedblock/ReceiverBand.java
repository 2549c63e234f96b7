package alma.obsprep.bo.schedblock;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

import java.util.Arrays;

/**
 * The receiver bands, each with its sky (RF) and first local oscillator (LO) range in GHz and its
 * sideband type. There is one instance per band, so bands compare with ==.
 */
public final class ReceiverBand {

	/**
	 * Thrown when no receiver band fits. Unchecked: the generator asks setups for their band freely;
	 * an IllegalArgumentException, as callers of getReceiverBand(Frequency) expect.
	 */
	@SuppressWarnings("serial")
	public static class ReceiverNotFoundException extends IllegalArgumentException {

		/**
		 * Extends IllegalArgumentException, so existing catches of that type also take this.
		 */
		public ReceiverNotFoundException(String message) {
			super(message);
		}
	}

	/** The lowest intermediate frequency (GHz) of every band. */
	public static final double IF_MIN_GHZ = 4.0;

	/** Stands for an unknown or undefined band. */
	public static final ReceiverBand ILLEGAL_RECEIVER = new ReceiverBand(0, "UNDEFINED", "", 0, 0, 0, 0);

	/**
	 * The bands are in number order, so the index is the number minus one and covering() tries
	 * lower bands first. Neighbouring bands share edges: 163 GHz lies in both band 4 and band 5.
	 */
	private static final ReceiverBand[] BANDS = {
		new ReceiverBand(1, "ALMA_RB_01", "SSB", 35, 50, 31, 38),
		new ReceiverBand(2, "ALMA_RB_02", "2SB", 67, 90, 75, 82),
		new ReceiverBand(3, "ALMA_RB_03", "2SB", 84, 116, 92, 108),
		new ReceiverBand(4, "ALMA_RB_04", "2SB", 125, 163, 133, 155),
		new ReceiverBand(5, "ALMA_RB_05", "2SB", 163, 211, 171, 203),
		new ReceiverBand(6, "ALMA_RB_06", "2SB", 211, 275, 221, 265),
		new ReceiverBand(7, "ALMA_RB_07", "2SB", 275, 373, 283, 365),
		new ReceiverBand(8, "ALMA_RB_08", "2SB", 385, 500, 393, 492),
		new ReceiverBand(9, "ALMA_RB_09", "DSB", 602, 720, 610, 712),
		new ReceiverBand(10, "ALMA_RB_10", "DSB", 787, 950, 795, 942) };

	private final int number;
	private final String name;
	private final String type;
	private final double rfMin;
	private final double rfMax;
	private final double loMin;
	private final double loMax;

	private ReceiverBand(int number, String name, String type, double rfMin, double rfMax, double loMin, double loMax) {
		this.number = number;
		this.name = name;
		this.type = type;
		this.rfMin = rfMin;
		this.rfMax = rfMax;
		this.loMin = loMin;
		this.loMax = loMax;
	}

	/** The band of the given number (1 to 10), or null. */
	public static ReceiverBand getReceiverBand(int number) {
		// Numbers 0, 11 or below 1 give null, not ILLEGAL_RECEIVER.
		return number >= 1 && number <= BANDS.length ? BANDS[number - 1] : null;
	}

	/** The band of the given name, e.g. "ALMA_RB_03"; ILLEGAL_RECEIVER for "UNDEFINED"; else null. */
	public static ReceiverBand getReceiverBand(String name) {
		// Calls equals on the constant's side, so a null name falls through to null instead of
		// throwing.
		if (ILLEGAL_RECEIVER.name.equals(name)) {
			return ILLEGAL_RECEIVER;
		}
		for (ReceiverBand band : BANDS) {
			if (band.name.equals(name)) {
				return band;
			}
		}
		return null;
	}

	/** The band whose sky range holds the frequency: the lowest one that the program offers, else the lowest. */
	public static ReceiverBand getReceiverBand(Frequency frequency) throws ReceiverNotFoundException {
		// A single frequency is a zero-width range: it must lie within a band's sky range, edges
		// included.
		double ghz = frequency.getContentInGHz();
		return covering(ghz, ghz, frequency);
	}

	/** The band whose sky range holds the whole frequency range, chosen as for a frequency. */
	public static ReceiverBand getReceiverBand(FrequencyRange range) throws ReceiverNotFoundException {
		return covering(range.min().getContentInGHz(), range.max().getContentInGHz(), range);
	}

	/** Whether the program offers the band (AlmaCapabilities); every band is offered when the capabilities are unknown. */
	public boolean isOffered() {
		AlmaCapabilities capabilities = AlmaCapabilities.getInstance();
		// Matches by band name, such as "ALMA_RB_03", against the capabilities' list.
		return capabilities == null || Arrays.asList(capabilities.getAvailableReceiverBands()).contains(name);
	}

	private static ReceiverBand covering(double min, double max, Object what) throws ReceiverNotFoundException {
		ReceiverBand lowest = null;
		for (ReceiverBand band : BANDS) {
			// The whole range must fit one band. 160 to 170 GHz straddles bands 4 and 5 and
			// throws.
			if (min >= band.rfMin && max <= band.rfMax) {
				// The first offered band wins. At 163 GHz that is band 4 if offered, else band 5.
				if (band.isOffered()) {
					return band;
				}
				// Keeps only the first covering band, which is returned when none of the covering
				// bands is offered.
				lowest = lowest == null ? band : lowest;
			}
		}
		if (lowest == null) {
			throw new ReceiverNotFoundException("No receiver band covers " + what);
		}
		return lowest;
	}

	public int getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	/** The sideband type: "SSB", "2SB" or "DSB". */
	public String getType() {
		return type;
	}

	public double getRFMin() {
		return rfMin;
	}

	public double getRFMax() {
		return rfMax;
	}

	public double getLOMin() {
		return loMin;
	}

	public double getLOMax() {
		return loMax;
	}

	/** The highest intermediate frequency (GHz): how far the sky range reaches beyond the LO range. */
	public double getIFMax() {
		// Band 3: max(92 - 84, 116 - 108) = 8 GHz. For band 1 the LO lies below the sky range, so
		// only 50 - 38 = 12 counts.
		return Math.max(loMin - rfMin, rfMax - loMax);
	}

	/** The middle of the intermediate frequency range (GHz). */
	public double getIFMiddle() {
		// Band 3: (4 + 8) / 2 = 6 GHz.
		return (IF_MIN_GHZ + getIFMax()) / 2;
	}

	@Override
	public String toString() {
		return name;
	}
}
