package alma.obsprep.bo.obsproject;

import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The bandwidth of a spectral setup that the continuum can use: what its windows (or its spectral
 * scan) cover in the sky, overlaps counted once, less the expected line width around the centre
 * of each line window (a window whose transition is not the continuum).
 */
public class NonOverlappingBandwidthCalculator {

	private final SpectralSetupParameters ssp;
	private final ExpectedProperties properties;

	private NonOverlappingBandwidthCalculator(SpectralSetupParameters ssp, ExpectedProperties properties) {
		this.ssp = ssp;
		this.properties = properties;
	}

	/** With the line width that the target expects. */
	public static NonOverlappingBandwidthCalculator getCalculator(SpectralSetupParameters ssp, TargetParameters target) {
		// A null target means no expected line, so every window counts whole.
		return new NonOverlappingBandwidthCalculator(ssp, target == null ? null : target.getExpectedProperties());
	}

	public static NonOverlappingBandwidthCalculator getCalculator(SpectralSetupParameters ssp, ExpectedProperties properties) {
		return new NonOverlappingBandwidthCalculator(ssp, properties);
	}

	/** The bandwidth in one polarization; null when the setup has no window. */
	public Frequency calculatePerPoln() {
		List<double[]> covered = new ArrayList<double[]>();
		SpectralScan scan = ssp.getSpectralScan();
		// A spectral scan replaces the windows: only its start-to-end range counts.
		if (ssp.isSpectralScan() && scan != null) {
			covered.add(new double[] { scan.getStartFrequency().getContentInGHz(), scan.getEndFrequency().getContentInGHz() });
		} else {
			// Half the expected line width; 0 means no line is cut out.
			double line = properties == null ? 0 : properties.getExpectedLineWidth().getContentInGHz() / 2;
			for (ScienceSpectralWindow window : ssp.getScienceSpectralWindow()) {
				double centre = window.getCenterFrequencySky().getContentInGHz();
				double half = window.getEffectiveBandwidth().getContentInGHz() / 2;
				String transition = window.getTransitionName();
				if (ssp.isSingleContinuum() || transition == null
						|| AbstractScienceSpectralWindow.SPECTRALWINDOWTYPE_CONTINUUM.equalsIgnoreCase(transition) || line <= 0) {
					covered.add(new double[] { centre - half, centre + half });
				} else if (line < half) {
					covered.add(new double[] { centre - half, centre - line });
					covered.add(new double[] { centre + line, centre + half });
				}
			}
			// Only a setup without a scan returns null; a scan always gives a number.
			if (ssp.getScienceSpectralWindowCount() == 0) {
				return null;
			}
		}
		// Sorted by start, each interval counts only beyond the furthest end seen so far. For
		// example, [1,3] and [2,5] give 2 + 2 = 4.
		covered.sort(Comparator.comparingDouble(interval -> interval[0]));
		double total = 0;
		double end = -Double.MAX_VALUE;
		for (double[] interval : covered) {
			double start = Math.max(interval[0], end);
			if (interval[1] > start) {
				total += interval[1] - start;
			}
			end = Math.max(end, interval[1]);
		}
		return Frequency.createFrequencyGHZ(total);
	}

	/** The bandwidth in all polarizations; null when the setup has no window. */
	public Frequency calculate() {
		Frequency perPoln = calculatePerPoln();
		// The per-polarization width is multiplied by the setup's polarization factor.
		return perPoln == null ? null : (Frequency) perPoln.multiply(ssp.getPolarizationFactor());
	}
}
