package alma.obsprep.services.etc;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.MinTuningsCalculator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

/**
 * The base of the time calculators of a science goal: the on-source time that one pointing of a
 * target needs to reach a sensitivity, by the radiometer equation of {@link ExposureTimeCalculator}.
 * The pointings of a rectangle overlap, so each of them needs less time than a single field.
 */
public abstract class ETCTimeCalculator {

	/**
	 * getClass() names the concrete subclass in the log, not this base class.
	 */
	protected final Log.Logger logger = Log.logger(getClass());

	protected ScienceGoal scienceGoal;

	/** The scheduling blocks generated for the goal (or given to the calculator). */
	protected ObsUnitSet obsUnitSet;

	/** The full width at half maximum of the primary beam, in units of wavelength over diameter. */
	protected double beamsizeFactor;

	/** The Gaussian width (sigma) of the primary beam, in units of wavelength over diameter. */
	protected double sigma;

	/** The tunings found by the last calibration estimate. */
	protected int numRetunings;

	/** The scheduling blocks of the goal. */
	abstract ObsUnitSet generateSBs(ScienceGoal scienceGoal) throws InvalidObsProgramParametersException;

	/**
	 * The array whose scheduling blocks carry the estimate: the 7-m array for a stand-alone ACA
	 * goal and for the total power array (whose time is a multiple of it), else the array itself.
	 */
	protected static Array getArrayTypeForTimeEstimate(Array array, ScienceGoal scienceGoal) {
		// Total power maps to the 7-m array too, so a TP estimate is built on the 7-m scheduling
		// blocks.
		return scienceGoal.isStandAloneACA() || array == Array.ARRAY_TP ? Array.ARRAY_7M : array;
	}

	/** The tunings of the goal: those of its spectral scan, or the LO1 tunings that its targets need. */
	protected int getNoOfTunings() throws InvalidObsProgramParametersException {
		SpectralSetupParameters ssp = scienceGoal.getSpectralSetupParameters();
		try {
			// A spectral scan fixes its own tunings; otherwise the count is the number of LO1
			// tunings that the targets need.
			if (ssp.isSpectralScan()) {
				return ssp.getSpectralScan().getTunings().getNumberOfTunings();
			}
			return MinTuningsCalculator.getLO1Tunings(scienceGoal).size();
		} catch (UnableToFindSolutionException | MinTuningsCalculator.UnableToCalculateMinNumberOfTunings e) {
			// Both failures become one checked exception, with the original kept as its cause.
			throw new InvalidObsProgramParametersException("Cannot determine the number of tunings", e);
		}
	}

	/**
	 * How much the overlapping pointings of a rectangle lower the noise: the sum of the squared
	 * (Gaussian) beam responses of a grid of spacing d at a point, pi sigma_b^2 / d^2 with the
	 * beam's sigma_b, and never below a single field's.
	 */
	private double mosaicGain(Array array, TargetParameters target, Frequency frequency) {
		Rectangle rectangle = target.getSingleRectangle();
		// The total power array, and a target without a single rectangle, get no mosaic gain: the
		// time stays that of one field.
		if (array == Array.ARRAY_TP || rectangle == null) {
			return 1.0;
		}
		UserAngle spacing = rectangle.getSpacing().deepCopy();
		// The spacing is read in arcseconds only after the frequency and antenna are set on it.
		spacing.setObservingFrequency(frequency);
		spacing.setAntenna(array.antenna);
		double d = spacing.getContentInUnits(Angle.UNIT_ARCSEC);
		// Turns the antenna's FWHM beam into the Gaussian sigma in arcsec, by sigma over the FWHM
		// factor.
		double beamSigma = sigma / Antenna.BEAMSIZE_FACTOR * array.antenna.getBeamSize(frequency).getContentInUnits(Angle.UNIT_ARCSEC);
		// For example, sigma_b = 10 arcsec and d = 10 arcsec give a gain of pi, about 3.14, so the
		// time drops to about a third. A sparse grid gives less than 1, which max raises back to
		// 1.
		return Math.max(1.0, Math.PI * beamSigma * beamSigma / (d * d));
	}

	/**
	 * The on-source time of one pointing of the target that reaches the sensitivity over the
	 * bandwidth (of one polarization) at the representative frequency of the goal. With
	 * applyMinimum the time is at least the policy's minimum on-source time of a scheduling block
	 * shared out over the pointings.
	 */
	public Time singlePointOnSourceTime(Array array, Sensitivity sensitivity, TargetParameters target, Frequency bandwidth,
			boolean applyMinimum) throws InvalidFrequencyException, SourceNeverVisibleException {
		SpectralSetupParameters ssp = scienceGoal.getSpectralSetupParameters();
		Frequency frequency = scienceGoal.getRepresentativeFrequencyInSky();
		// The bandwidth counts each polarization; time goes as 1/bandwidth, so a factor of 2
		// halves the time needed.
		Frequency effectiveBandwidth = (Frequency) bandwidth.multiply(ssp.getPolarizationFactor());
		Latitude declination = target.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude();
		// The water vapour column depends on both the frequency and the source's declination.
		int wvIndex = WaterVaporColumns.wvindexSelector(frequency, declination);
		// NaN: the LO1 frequency is not known here and getTsys does not need it; a noise factor of
		// 1 leaves the noise unscaled.
		Time time = ExposureTimeCalculator.pointSourceExposureTime(sensitivity, frequency, effectiveBandwidth, ExposureTimeCalculator.CORRELATOR_EFFICIENCY,
				target.getSourceCoordinates(), array.getNominalNumberOfAntennas(), array, SiteCharacteristics.getInstance().getObsLatitude(),
				wvIndex, Double.NaN, 1.0);
		// The gain is applied before the minimum, so the minimum bounds the shared-out
		// per-pointing time, not the mosaic's.
		time = time.divide(mosaicGain(array, target, frequency));
		if (applyMinimum) {
			// For example, a 600 s minimum over 4 pointings gives each pointing at least 150 s.
			Time minimum = Time.createTimeSec(AlmaPolicies.getInstance().getMinTimeOnSourcePerSBSecs() / target.getNumberOfPointings(array));
			time = Time.max(time, minimum);
		}
		return time.convertToFriendlyUnit();
	}

	/** The point source sensitivity that one pointing of the target reaches in the time, at the frequency over the effective bandwidth. */
	public static Sensitivity singlePointSensitivity(Array array, Time time, TargetParameters target, Frequency frequency,
			Frequency effectiveBandwidth) throws InvalidFrequencyException, SourceNeverVisibleException {
		// No polarization factor is applied here; the caller passes a bandwidth that already
		// includes it.
		int wvIndex = WaterVaporColumns.wvindexSelector(frequency, target.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude());
		return ExposureTimeCalculator.pointSourceSensitivity(time, frequency, effectiveBandwidth, ExposureTimeCalculator.CORRELATOR_EFFICIENCY,
				target.getSourceCoordinates(), array.getNominalNumberOfAntennas(), array, SiteCharacteristics.getInstance().getObsLatitude(),
				wvIndex, Double.NaN, 1.0);
	}

	/** The single pointing time of the target that reaches the sensitivity the goal asks of the array. */
	protected Time getSinglePointOnSourceTime(Array array, TargetParameters target, boolean applyMinimum) throws InvalidObsProgramParametersException {
		PerformanceParameters performance = scienceGoal.getPerformanceParameters();
		// 12-m and 7-m use their own sensitivities; every other array gets the TP sensitivity.
		Sensitivity sensitivity = array == Array.ARRAY_12M ? performance.getDesiredSensitivity()
				: array == Array.ARRAY_7M ? performance.getDesiredACASensitivity() : performance.getDesiredTPSensitivity();
		try {
			return singlePointOnSourceTime(array, sensitivity, target, performance.getSensitivityFrequencyWidth(), applyMinimum);
		} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
			// The cause is kept, so SchedBlockObservingTimeCalculator can unwrap and rethrow the
			// frequency or visibility error itself.
			throw new InvalidObsProgramParametersException(e);
		}
	}
}
