package alma.obsprep.services.losolutions;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.losolutions.wrappers.AbstractBasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.BasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper.BasebandTuning;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper.Solution;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Finds LO solutions: the first LO (LO1) at which every sky frequency asked for falls in the IF
 * range of its baseband, in a sideband that it may be received in. A baseband is 2 GHz wide, so its
 * centre stays 1 GHz inside the receiver's IF range, and its second LO (LO2) is 3 GHz above that
 * centre. Of the LO1 that work for one choice of sidebands, the one that puts the sky frequencies
 * nearest the middle of the IF range (weighted by their weights) is taken; the solutions of all
 * choices are ranked the same way.
 */
public class LOToolHelper {

	public static final int MAX_BASEBANDS = 4;
	public static final double IF_MIN_GHZ = 4.0;
	public static final double BASEBAND_WIDTH_GHZ = 2.0;
	public static final double LO2_OFFSET_GHZ = 3.0;
	public static final double LO2_MIN_GHZ = 8.0;
	public static final double LO2_MAX_GHZ = 14.0;
	/**
	 * Slack for rounding when GHz values are compared: 1e-6 GHz is 1 kHz.
	 */
	private static final double TOLERANCE_GHZ = 1e-6;
	private static final String LSB = "LSB";
	private static final String USB = "USB";

	private LOToolParameters parameters;

	public void setParameters(LOToolParameters parameters) {
		this.parameters = parameters;
	}

	/** The IF range (GHz) of the band; 4 to 8 GHz when no band is given. */
	public static double[] getIFRange(ReceiverBand band) {
		if (band == null)
			return new double[] { IF_MIN_GHZ, 8.0 };
		// The upper IF limit is the larger of the gap between the lowest LO and lowest sky
		// frequency and the gap between the highest sky frequency and highest LO. For example, sky
		// 211-275 with LO 221-265 gives max(10, 10), so the IF range is 4-10 GHz.
		return new double[] { IF_MIN_GHZ,
				Math.max(band.getLOMin() - band.getRFMin(), band.getRFMax() - band.getLOMax()) };
	}

	/** The IF range (GHz) of the baseband whose second LO is given. */
	public static double[] getBasebandIFRange(double lo2GHz) {
		// For example, LO2 10 GHz gives centre 7 and range 6-8 GHz.
		double centre = lo2GHz - LO2_OFFSET_GHZ;
		return new double[] { centre - BASEBAND_WIDTH_GHZ / 2, centre + BASEBAND_WIDTH_GHZ / 2 };
	}

	/** The band whose LO1 range holds the frequency, or null. */
	public static ReceiverBand getBandOfLO1(double lo1GHz) {
		// Bands are numbered from 1, and the scan stops at the first number with no band. The
		// first band whose LO1 range holds the frequency wins, and both ends count.
		for (int i = 1; ReceiverBand.getReceiverBand(i) != null; i++) {
			ReceiverBand band = ReceiverBand.getReceiverBand(i);
			if (lo1GHz >= band.getLOMin() && lo1GHz <= band.getLOMax())
				return band;
		}
		return null;
	}

	/** The receiver bands that the telescope offers (all bands when its capabilities are unknown). */
	public static List<ReceiverBand> getAvailableBands() {
		List<ReceiverBand> bands = new ArrayList<ReceiverBand>();
		for (int i = 1; ReceiverBand.getReceiverBand(i) != null; i++)
			if (ReceiverBand.getReceiverBand(i).isOffered())
				bands.add(ReceiverBand.getReceiverBand(i));
		return bands;
	}

	/** The bands of the telescope, double-sideband ones or the others. */
	private static List<ReceiverBand> availableBands(boolean dsb) {
		List<ReceiverBand> result = new ArrayList<ReceiverBand>();
		for (ReceiverBand band : getAvailableBands())
			if ("DSB".equals(band.getType()) == dsb)
				result.add(band);
		return result;
	}

	/** The ranges of the receivers and of the second LO. */
	public String getHardwareInfo() {
		StringBuilder info = new StringBuilder();
		for (boolean dsb : new boolean[] { false, true }) {
			for (ReceiverBand band : availableBands(dsb)) {
				double[] ifRange = getIFRange(band);
				info.append(String.format("Band %d (%s): sky %s-%s GHz, LO1 %s-%s GHz, IF %s-%s GHz%n", band.getNumber(),
						band.getType(), ghz(band.getRFMin()), ghz(band.getRFMax()), ghz(band.getLOMin()),
						ghz(band.getLOMax()), ghz(ifRange[0]), ghz(ifRange[1])));
			}
		}
		info.append(String.format("%d basebands of %s GHz; LO2 %s-%s GHz", MAX_BASEBANDS, ghz(BASEBAND_WIDTH_GHZ),
				ghz(LO2_MIN_GHZ), ghz(LO2_MAX_GHZ)));
		double[] poor = getPoorLO2Range();
		if (poor != null)
			info.append(String.format(", poor from %s to %s GHz", ghz(poor[0]), ghz(poor[1])));
		return info.toString();
	}

	private static String ghz(double value) {
		// Whole numbers print without ".0": 8.0 gives "8", while 7.5 stays "7.5".
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/** The LO2 range (GHz) of poor performance, or null. */
	public static double[] getPoorLO2Range() {
		AlmaCapabilities capabilities = AlmaCapabilities.getInstance();
		// Only the minimum is checked for null, so whenever a minimum is present a maximum must be
		// present too.
		if (capabilities == null || capabilities.getMinPoorLo2Range() == null)
			return null;
		return new double[] { capabilities.getMinPoorLo2Range().getContentInGHz(),
				capabilities.getMaxPoorLo2Range().getContentInGHz() };
	}

	/** One sky frequency to place: its baseband, weight, fixed IF (NaN if free) and allowed sidebands. */
	private static class Item {
		final int baseband;
		final double sky;
		final double weight;
		final double fixedIF;
		final List<String> sidebands = new ArrayList<String>();

		Item(int baseband, double sky, double weight, double fixedIF) {
			this.baseband = baseband;
			this.sky = sky;
			this.weight = weight;
			this.fixedIF = fixedIF;
		}
	}

	/** The LO solutions of the parameters, the best first. */
	public TuningParametersWrapper computeSolutions() throws LOSolutionException {
		// setParameters must have been called first.
		int count = parameters.getBasebandParametersCount();
		if (count == 0)
			throw new LOSolutionException("Add a baseband and enter its sky frequency");
		if (count > MAX_BASEBANDS)
			throw new LOSolutionException("A receiver has at most " + MAX_BASEBANDS + " basebands");
		boolean dsb = parameters.isDsbReceiver();
		double requestedLO1 = parameters.getRequestedLO1().getContentInGHz();
		// A requested LO1 counts only above 1 GHz, so the default 0 means none is requested.
		boolean lo1Requested = requestedLO1 > 1.0;
		List<Item> items = new ArrayList<Item>();
		List<Double> pins = new ArrayList<Double>();
		for (int i = 0; i < count; i++) {
			AbstractBasebandSpecWrapper wrapper = parameters.getBasebandParameters(i);
			List<BasebandSpecWrapper> specs = wrapper.getSpecs();
			for (BasebandSpecWrapper spec : specs)
				if (spec.getSkyFrequency().getContentInGHz() <= 1.0)
					throw new LOSolutionException("Baseband " + (i + 1) + " has no sky frequency");
			// For example, 230 and 242 GHz pin the LO1 to 236, with both at IF 6. The lower
			// frequency goes to LSB and the higher to USB, and each keeps its own weight.
			if (specs.size() == 2) {
				// both sidebands at the same IF: the LO1 lies half way between the two
				double a = specs.get(0).getSkyFrequency().getContentInGHz();
				double b = specs.get(1).getSkyFrequency().getContentInGHz();
				Item low = new Item(i + 1, Math.min(a, b), specs.get(a <= b ? 0 : 1).getWeight(), Double.NaN);
				Item high = new Item(i + 1, Math.max(a, b), specs.get(a <= b ? 1 : 0).getWeight(), Double.NaN);
				low.sidebands.add(LSB);
				high.sidebands.add(USB);
				items.add(low);
				items.add(high);
				pins.add((a + b) / 2);
				continue;
			}
			BasebandSpecWrapper spec = specs.get(0);
			double ifGHz = spec.getIfFrequency().getContentInGHz();
			Item item = new Item(i + 1, spec.getSkyFrequency().getContentInGHz(), spec.getWeight(),
					!lo1Requested && ifGHz > 0 ? ifGHz : Double.NaN);
			SidebandPreferenceWrapper preference = wrapper instanceof SSBbasebandSpecWrapper
					? ((SSBbasebandSpecWrapper) wrapper).getSidebandPreference() : SidebandPreferenceWrapper.NoPreference;
			if (preference != SidebandPreferenceWrapper.USB)
				item.sidebands.add(LSB);
			if (preference != SidebandPreferenceWrapper.LSB)
				item.sidebands.add(USB);
			items.add(item);
		}
		ReceiverBand band = findBand(items, dsb);
		if ("SSB".equals(band.getType()))
			for (Item item : items)
				item.sidebands.remove(LSB);
		double lo = band.getLOMin();
		double hi = band.getLOMax();
		if (lo1Requested) {
			if (requestedLO1 < lo - TOLERANCE_GHZ || requestedLO1 > hi + TOLERANCE_GHZ)
				throw new LOSolutionException("The requested LO1 " + requestedLO1 + " GHz is outside the LO1 range of band "
						+ band.getNumber() + " (" + ghz(lo) + "-" + ghz(hi) + " GHz)");
			// A requested LO1 inside the band, within tolerance, collapses the search range to
			// that single value.
			lo = hi = requestedLO1;
		}
		// Each pin narrows the range to itself, so two different pins leave lo above hi and every
		// combination is skipped.
		for (double pin : pins) {
			lo = Math.max(lo, pin);
			hi = Math.min(hi, pin);
		}
		double[] ifRange = getIFRange(band);
		// With an IF range of 4-10 GHz, baseband centres may lie from 5 to 9 GHz.
		final double centreMin = ifRange[0] + BASEBAND_WIDTH_GHZ / 2;
		final double centreMax = ifRange[1] - BASEBAND_WIDTH_GHZ / 2;
		final List<Solution> solutions = new ArrayList<Solution>();
		final List<Double> costs = new ArrayList<Double>();
		// One combination for each choice of sideband per item: up to 2^n, for example 256 for
		// four basebands set to Both.
		int combinations = 1;
		for (Item item : items)
			combinations *= item.sidebands.size();
		for (int k = 0; k < combinations; k++) {
			String[] sidebands = new String[items.size()];
			double min = lo;
			double max = hi;
			double weights = 0;
			double sum = 0;
			// k is read as a mixed-radix number, one digit per item. With two items of two
			// sidebands each, k = 0..3 gives LSB/LSB, USB/LSB, LSB/USB and USB/USB.
			int code = k;
			for (int i = 0; i < items.size(); i++) {
				Item item = items.get(i);
				sidebands[i] = item.sidebands.get(code % item.sidebands.size());
				code /= item.sidebands.size();
				// LSB: LO1 = sky + IF; USB: LO1 = sky - IF
				double sign = LSB.equals(sidebands[i]) ? 1 : -1;
				// from never exceeds to. For example, sky 230 in USB with centres 5-9 gives LO1
				// 221 to 225.
				double from = item.sky + sign * (sign > 0 ? centreMin : centreMax);
				double to = item.sky + sign * (sign > 0 ? centreMax : centreMin);
				if (!Double.isNaN(item.fixedIF))
					from = to = item.sky + sign * item.fixedIF;
				min = Math.max(min, from);
				max = Math.min(max, to);
				// Negative weights count as 0.
				double weight = Math.max(item.weight, 0);
				weights += weight;
				// Adds the weighted LO1 that would put this item at the middle centre.
				sum += weight * (item.sky + sign * (centreMin + centreMax) / 2);
			}
			// The LO1 ranges of the items do not overlap, so this choice of sidebands has no
			// solution.
			if (min > max + TOLERANCE_GHZ)
				continue;
			// The weighted mean of the ideal LO1s, clamped into the allowed range. Ideals 237
			// (weight 1) and 241 (weight 3) give 240. With all weights 0 the midpoint is used.
			double lo1 = weights > 0 ? Math.max(min, Math.min(max, sum / weights)) : (min + max) / 2;
			List<BasebandTuning> tunings = new ArrayList<BasebandTuning>();
			double cost = 0;
			for (int i = 0; i < items.size(); i++) {
				Item item = items.get(i);
				// The IF is the baseband centre, so LO2 is that centre plus 3 GHz, matching
				// getBasebandIFRange.
				double ifGHz = Math.abs(lo1 - item.sky);
				// Cost is the weighted squared distance of each IF from the middle centre.
				cost += Math.max(item.weight, 0) * Math.pow(ifGHz - (centreMin + centreMax) / 2, 2);
				tunings.add(new BasebandTuning(item.baseband, item.sky, sidebands[i], ifGHz, ifGHz + LO2_OFFSET_GHZ));
			}
			solutions.add(new Solution(lo1, tunings));
			costs.add(cost);
		}
		if (solutions.isEmpty())
			throw new LOSolutionException("No LO1 of band " + band.getNumber() + " puts every sky frequency in the IF range "
					+ ghz(ifRange[0]) + "-" + ghz(ifRange[1]) + " GHz" + (lo1Requested ? " at the requested LO1" : ""));
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < solutions.size(); i++)
			order.add(i);
		// Ascending cost. List.sort is stable, so solutions with equal cost keep their combination
		// order.
		order.sort(Comparator.comparingDouble(costs::get));
		List<Solution> ranked = new ArrayList<Solution>();
		for (int i : order)
			ranked.add(solutions.get(i));
		return new TuningParametersWrapper(band, ranked);
	}

	/** The lowest band of the receiver type whose sky range holds every sky frequency. */
	private static ReceiverBand findBand(List<Item> items, boolean dsb) throws LOSolutionException {
		double min = Double.MAX_VALUE;
		double max = 0;
		for (Item item : items) {
			min = Math.min(min, item.sky);
			max = Math.max(max, item.sky);
		}
		// availableBands keeps band-number order, so the lowest covering band is returned.
		for (ReceiverBand band : availableBands(dsb))
			if (min >= band.getRFMin() && max <= band.getRFMax())
				return band;
		throw new LOSolutionException("No " + (dsb ? "double-sideband" : "sideband-separating")
				+ " receiver band covers " + (min == max ? ghz(min) : ghz(min) + "-" + ghz(max)) + " GHz");
	}
}
