package alma.obsprep.services.calibration;

import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.etc.ExposureTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * A calibration scan of a science goal, as the time estimates count it: its integration time,
 * how often it repeats, the slew to its calibrator and the atmospheric calibration before it.
 * The integration time is the one the scheduling block suggests (else the default of the type),
 * raised to what the calibrator needs for its signal to noise ratio.
 */
public abstract class CalObs {

	protected final ScienceGoal scienceGoal;

	private final CalType calType;

	private boolean executedRepeatedly;

	private Time sbSuggestedDefaultIntegrationTime;

	private Time sbSuggestedCycleTime;

	private SkyCoordinates sourceCoordinates;

	/** The water vapour column (index of {@link WaterVaporColumns}); -1 to choose it from frequency and declination. */
	private int wvChoice = -1;

	protected CalObs(ScienceGoal scienceGoal, CalType calType) {
		this.scienceGoal = scienceGoal;
		this.calType = calType;
	}

	public CalType getCalType() {
		return calType;
	}

	public void setExecutedRepeatedly(boolean executedRepeatedly) {
		this.executedRepeatedly = executedRepeatedly;
	}

	/** True when the scan repeats every cycle time while the science target is observed. */
	public boolean executesRepeatedly() {
		return executedRepeatedly;
	}

	public void setSBSuggestedDefaultIntegrationTime(Time time) {
		sbSuggestedDefaultIntegrationTime = time;
	}

	public void setSBSuggestedCycleTime(Time time) {
		sbSuggestedCycleTime = time;
	}

	/** The coordinates near which the calibrator is looked for. */
	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		this.sourceCoordinates = sourceCoordinates;
	}

	public void setWvChoice(int wvChoice) {
		this.wvChoice = wvChoice;
	}

	/** The slew from the science target to the calibrator. */
	public Time onewayMotionTime() {
		return CalObsProperties.getInstance().getOnewayMotionTime();
	}

	public Time cycleTime() {
		// A cycle time suggested by the scheduling block wins over the type's default.
		return sbSuggestedCycleTime != null ? sbSuggestedCycleTime : CalObsProperties.getInstance().getCycleTime(calType);
	}

	/** The integration time that the scheduling block suggests, else the default of the type. */
	protected Time integrationTime() {
		return sbSuggestedDefaultIntegrationTime != null ? sbSuggestedDefaultIntegrationTime.deepCopy()
				: CalObsProperties.getInstance().getIntegrationTime(calType);
	}

	/** The integration time of one scan. */
	public Time calTime() throws InvalidFrequencyException, SourceNeverVisibleException {
		CalObsProperties properties = CalObsProperties.getInstance();
		Frequency frequency = scienceGoal.getRepresentativeFrequencyInSky();
		// Stand-alone ACA goals are timed with the 7 m array, all others with the 12 m array.
		Array array = scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
		// sourceCoordinates must be set before this call: they are read here and by the calculator
		// below.
		int wvIndex = wvChoice >= 0 ? wvChoice
				: WaterVaporColumns.wvindexSelector(frequency, sourceCoordinates.getJ2000SkyCoordinates().getLatitude());
		// The noise level the required ratio allows. For example, a 1.0 Jy calibrator at ratio 20
		// needs 0.05 Jy.
		Sensitivity needed = Sensitivity.createSensitivity(properties.getCalibratorFluxJy(calType) / properties.getRequiredSnr(calType),
				Sensitivity.UNIT_JY);
		// The calibration bandwidth times the polarization factor. For example, 2 GHz times 2
		// gives 4 GHz.
		Frequency bandwidth = Frequency.createFrequencyGHZ(properties.getCalibrationBandwidthGHz()
				* scienceGoal.getSpectralSetupParameters().getPolarizationFactor());
		Time snrTime = ExposureTimeCalculator.pointSourceExposureTime(needed, frequency, bandwidth, ExposureTimeCalculator.CORRELATOR_EFFICIENCY, sourceCoordinates,
				array.getNominalNumberOfAntennas(), array, SiteCharacteristics.getInstance().getObsLatitude(), wvIndex, Double.NaN, 1.0);
		// A suggested time can lengthen the scan but never bring it below what the ratio needs.
		return Time.max(integrationTime(), snrTime);
	}

	/**
	 * The atmospheric calibration that precedes each scan: one when the type needs it or when
	 * the scheduling block forces one for its calibrations of this type, else zero.
	 */
	public Time atmCalTime(SchedBlock schedBlock) {
		CalObsProperties properties = CalObsProperties.getInstance();
		boolean needed = properties.hasAtmosphericCal(calType);
		// One forcing calibrator of this type is enough; the rest of the loop changes nothing.
		for (Target target : schedBlock.getTarget()) {
			for (ObservingParameters parameters : target.getObservingParameters()) {
				// Only calibrator parameters of this scan's own type count.
				if (parameters instanceof CalibratorParameters && ((CalibratorParameters) parameters).getForceAtmCal()
						&& ObsType.getObsType(parameters).getCalType() == calType) {
					needed = true;
				}
			}
		}
		return needed ? properties.getAtmosphericCalTime() : Time.createTimeSec(0);
	}
}
