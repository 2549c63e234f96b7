/*
 * Builds the time-estimate report for a science goal as an
 * EstimatedTimeInfoBuilder.TimeEstimateModel made of header rows and per-cluster key/value rows,
 * many of them HTML. generateTimeEstimateModel first splits the goal into source clusters and
 * rejects the goal if any cluster's angular resolution cannot be reached. It then checks the
 * sensitivity, rectangle, spectral window and bandwidth inputs and writes the header. Next it asks
 * a SchedBlockObservingTimeCalculator for its clusters and passes each one to either the 12m-based
 * helper or the standalone 7m helper, both of which read their times from that same calculator.
 * Each helper writes its rows between setClusterSpecificScienceGoal and commitClusterSpecificData
 * and adds its cluster total into a shared Time, which the caller prints last as the goal total.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.valdef.obsproject.PerformanceParametersValidator;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SchedBlockObservingTimeCalculator;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

import java.awt.Dimension;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Generates an estimated time for a science goal
 */
public class StandardTimeEstimate implements TimeEstimateInterface {
	/**
	 * Used only for fine-level log lines that report the extended-array on-source time found while
	 * building each cluster's rows.
	 */
	private Log.Logger logger = Log.logger(this);

    public StandardTimeEstimate() {
	}

    /**
     *
     * @param goal
     * @return A TimeEstimateModel
     * @throws UnableToGenerateTimeEstimateException
     */
	public EstimatedTimeInfoBuilder.TimeEstimateModel generateTimeEstimateModel(ScienceGoal goal) throws UnableToGenerateTimeEstimateException {
		// Read again further down for the science spectral window count and the spectral-scan
		// flag, which decide both the window check and which representative frequency is shown.
		SpectralSetupParameters setupParams = goal.getSpectralSetupParameters();
		
		// Before estimating, check that the goal has a feasible configuration
		//
		// If a feasible configuration cannot be found for any science source (after the clustering process), then give a message to the user
		//
		SourceClusterDetector detector = new SourceClusterDetector(goal);
		Collection<ScienceGoal> scienceGoalClusters;
		try {
			// These clusters are used only for the resolution check below. The per-cluster rows
			// are built later from the calculator's own cluster list. A generator parameter error
			// is passed to the user with its message unchanged.
			scienceGoalClusters = detector.splitScienceGoalIntoSourceClusters();
		} catch (InvalidObsProgramParametersException e) {
			throw new UnableToGenerateTimeEstimateException(
					e.getMessage());
		}
		
		// Always assigned in the try block before it is tested, because both branches write it and
		// a thrown exception leaves the method.
		boolean isResolutionAchievable;
		for (ScienceGoal singleSourceScienceGoal : scienceGoalClusters) {
			try
			{
    			// Uses the representative frequency with sky offset of this cluster, in GHz, as
    			// the frequency for the resolution test.
    			double representativeFrequency = singleSourceScienceGoal.getPerformanceParameters().
    					getRepresentativeFrequencyWithSkyOffset().getContentInGHz();

    			// The branch is chosen by the whole goal's standalone-ACA flag. ACA goals are
    			// tested against the 7m range and all others against the 12m configurations, with
    			// the desired resolution given in arcseconds.
    			if (goal.isStandAloneACA())
    			{
    				isResolutionAchievable = PerformanceParametersValidator.
					    	isAngularResolutionWithinRangeOfACA7m(singleSourceScienceGoal.getPerformanceParameters(),
					    			singleSourceScienceGoal.getPerformanceParameters().getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC), 
					    			representativeFrequency);
    			}
    			else
    			{
    				isResolutionAchievable = PerformanceParametersValidator.
    					    	isDesiredAngularResolutionAchievableWith12mConfigs(singleSourceScienceGoal.getPerformanceParameters(),
    					    			singleSourceScienceGoal.getPerformanceParameters().getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC), 
    					    			representativeFrequency);
    			}
			} catch (InvalidConfigurationParametersException | Configuration.UnableToDetermineConfigurationException e) {
				// Configuration lookup failures are reported with the same user message as an
				// unreachable resolution. The user therefore sees a single explanation whichever
				// way the check failed.
				throw new UnableToGenerateTimeEstimateException(
						"<html> No array configuration can be determined for the observing parameters specified: " + 
						"<ul> <li> Check that the desired angular resolution is within the range allowed by the available arrays and configuration" + 
						"</li></ul" + 
						"</html>");
			}

			// A single cluster that cannot reach the requested resolution stops the whole
			// estimate, so no partial report is ever returned.
			if (!isResolutionAchievable) {
				throw new UnableToGenerateTimeEstimateException(
						"<html> No array configuration can be determined for the observing parameters specified: " + 
						"<ul> <li> Check that the desired angular resolution is within the range allowed by the available arrays and configuration" + 
						"</li></ul" + 
						"</html>");
			}
		}

		// If we get here an achievable configuration exists for this scienceGoal

		EstimatedTimeInfoBuilder.TimeEstimateModel timeEstimateModel = new EstimatedTimeInfoBuilder.TimeEstimateModel();
		// Starting dialog size. It is enlarged to 600x1050 later when ACA arrays, multiple visits
		// or a TP addition add rows.
		timeEstimateModel.setDialogWindowDimensions(new Dimension(600, 950));
		timeEstimateModel.addToHeader("Note: The time in brackets is that required to reach the sensitivity. <P>Operational requirements often mean that the actual observed time <P>is longer, especially for mosaics. Please see the User Manual for more details.<P>", "");

		PerformanceParameters performanceParameters = goal.getPerformanceParameters();
		UserSensitivity userSens = performanceParameters.getDesiredSensitivity();
        Sensitivity sensitivity = Sensitivity.createSensitivity();
		// The desired sensitivity is copied into a fresh Sensitivity in default units and then
		// moved to its friendly unit. The header and any error message therefore show a readable
		// unit.
		sensitivity.setContentAndUnit(userSens.getContentInDefaultUnits(), userSens.defaultUnit());
		sensitivity.convertToUnit(sensitivity.getFriendlyUnit());		
		
		// A zero sensitivity cannot be used for an estimate
        if (sensitivity.isZero(1e-9))
		{
			throw new UnableToGenerateTimeEstimateException("Unable to generate time estimate: the requested sensitivity " + sensitivity + " is invalid");
		}
		
		// Only the sole target parameters are checked here, although the goal may hold more than
		// one target.
		TargetParameters targetParameters = goal.getSoleTargetParameters();

		// For a single-rectangle field only the first rectangle is checked. A zero long side or a
		// zero short side makes the field unusable for pointing counts, so the estimate is
		// refused.
		if(targetParameters.getType().equals(FieldTypeInfo.F_SingleRectangle.getValue())){
			Rectangle loRect = targetParameters.getFieldRectangle()[0];
			if ((loRect.getLong().isZero()) || (loRect.getShort().isZero())) {
				throw new UnableToGenerateTimeEstimateException("Rectangle definition incomplete - please define the rectangle in your field setup correctly");
			}
		}
		// A spectral scan may have no science spectral windows. Any other setup needs at least one
		// window, so zero windows without a scan is rejected.
		if ((setupParams.getScienceSpectralWindowCount() == 0) && 
			(!setupParams.isSpectralScan())) {
			throw new UnableToGenerateTimeEstimateException(
					"No Spectral Window/Element is set.");
		}
		// When the user picks their own sensitivity bandwidth, the width must be strictly
		// positive. A width of 0, as well as a negative width, is rejected here before any
		// calculator work starts.
		if ((PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(
				performanceParameters.getDesiredSensitivityFrequencyMeasure())) &&
				(performanceParameters.
						getDesiredSensitivityReferenceFrequencyWidth().getContent() <= 0))
		{
			throw new UnableToGenerateTimeEstimateException(
					"Positive \"Frequency Width\" value must be set in choosing " 
							+ "\"User\" type as \"Bandwidth used for Sensitivity\".");
		}
		
		timeEstimateModel.addToHeader("<b>Input Parameters</b>", "");
		// The sensitivity is printed to four significant digits in its friendly unit, for example
		// 0.1234 mJy.
		timeEstimateModel.addToHeader("Requested sensitivity", String.format("%.4g %s", sensitivity.getContentInUnits(sensitivity.getFriendlyUnit()), sensitivity.getFriendlyUnit()));
		Frequency approvedFrequencyViewableOnly = performanceParameters.getSensitivityFrequencyWidth();
		String frequencyWidthLabel = TextUtils.format(approvedFrequencyViewableOnly, 3);
		// The user's own value and unit are shown only when they differ from the model unit;
		// otherwise the standard formatting is kept.
		if (performanceParameters.isUserSpecificFrequencyWidth() && approvedFrequencyViewableOnly instanceof UserFrequency) {
			UserFrequency userApprovedFrequency = (UserFrequency) approvedFrequencyViewableOnly;
			if (!userApprovedFrequency.inModelUnit()) {
				frequencyWidthLabel = String.format("%.3f %s", userApprovedFrequency.getUserContent(), userApprovedFrequency.getUserUnit());
			}
		}

		Frequency representativeFrequency;
		// A spectral scan shows the goal's representative frequency, while other setups show the
		// sky frequency. The label says "first source" in both cases.
		if (setupParams.isSpectralScan()) {
			representativeFrequency = goal.getRepresentativeFrequency();
		}else{
			representativeFrequency = goal.getRepresentativeFrequencyInSky();
		} 

		timeEstimateModel.addToHeader("Bandwidth used for sensitivity", frequencyWidthLabel);
		timeEstimateModel.addToHeader("Representative frequency (sky, first source)", TextUtils.format(representativeFrequency, 2));
		
		// Running total for the whole goal. Each helper call adds its cluster time into this same
		// object, and it is printed after the loop.
		Time totalTime = Time.createTime();

		// The calculator is built once for the whole goal, and every per-cluster call below reuses
		// it.
		SchedBlockObservingTimeCalculator.Builder builder = new SchedBlockObservingTimeCalculator.Builder();
		builder.scienceGoal(goal);
		
		SchedBlockObservingTimeCalculator otc;
		try {
			// A failure in constructing the calculator is turned into the user-facing exception,
			// keeping the original message.
			otc = new SchedBlockObservingTimeCalculator(builder);
		} catch (InvalidObsProgramParametersException e1) {
			throw new UnableToGenerateTimeEstimateException(e1.getMessage());
		}
		
		// One-based cluster number used in the "Estimated total time for cluster N" headings.
		int clusterCount = 1;
		// Iterates over the calculator's cluster list, not the detector's. Here the choice between
		// 7m and 12m is made from each cluster's own standalone-ACA flag.
		for (ScienceGoal singleSourceScienceGoal : otc.getScienceGoalsWithClusters())
		{
			if (singleSourceScienceGoal.isStandAloneACA())
			{
				createStandaloneACATimeEstimate(otc, singleSourceScienceGoal, timeEstimateModel, totalTime, clusterCount);
			}
			else
			{
				createStandard12mBasedTimeEstimate(otc, singleSourceScienceGoal, timeEstimateModel, totalTime, clusterCount);
			}
			++clusterCount;
		}

		// Printed after the loop so that the total includes every cluster's contribution, with
		// visits or monitoring already applied by the helpers.
		timeEstimateModel.addToHeader("<h3>Estimated Total time for Science Goal</h3>", "<h3>" + TextUtils.format(totalTime.convertToFriendlyUnit(), 2) + "</h3>");
		
		return timeEstimateModel;
	}

	/**
     * Create time estimate for 12m based arrays (12m plus optional 7m and TP)
	 * @param otc
	 * @param goal
	 * @param timeEstimateModel
	 * @param aggregateTotalTime
	 * @param clusterCount
	 * @return Model containing time estimate information
	 * @throws UnableToGenerateTimeEstimateException 
	 */
	private EstimatedTimeInfoBuilder.TimeEstimateModel createStandard12mBasedTimeEstimate(SchedBlockObservingTimeCalculator otc, ScienceGoal goal, EstimatedTimeInfoBuilder.TimeEstimateModel timeEstimateModel, Time aggregateTotalTime, int clusterCount) throws UnableToGenerateTimeEstimateException
	{
		// This next block of code computes the time required for everything, then we break it down as required
		if (timeEstimateModel == null)
		{
			// Checked first, since every later step writes rows into this model.
			throw new NullPointerException("Illegal argument. The argument cannot be null: timeEstimateModel");
		}
		
		// Calculate for this scienceGoal
		Array array = Array.ARRAY_12M;

		PerformanceParameters performanceParameters = goal.getPerformanceParameters();

		// Defaults for an observation without timing constraints: one visit and no monitoring. The
		// timing-constraint block below replaces at most one of them.
		Integer visitCount = 1;
		Integer monMonitoringCount = 0;
		Time monitoringTotalTime = Time.createTimeSec(0.0);
		TargetParameters targetParameters = goal.getSoleTargetParameters();
		// Starts this cluster's block of rows. The block is closed by commitClusterSpecificData at
		// the end, so rows added in between belong to this cluster.
		timeEstimateModel.setClusterSpecificScienceGoal(goal);

		// Multiple visits and continuous monitoring are exclusive because only one branch runs.
		// visitCount above 1 therefore never occurs together with monMonitoringCount above 0.
		if ((performanceParameters.getIsTimeConstrained()) && (performanceParameters.getTimingConstraintsType() != null)) {
			if (performanceParameters.getTimingConstraintsType()
					.equals(PerformanceParametersTTimingConstraintsTypeType.MULTIPLEVISITS.toString())) {
				visitCount = performanceParameters.getVisitConstraintCount();
			} else if (performanceParameters.getTimingConstraintsType()
					.equals(PerformanceParametersTTimingConstraintsTypeType.CONTINUOUSMONITORING.toString())) {
				MonitoringConstraint[] monChecks = performanceParameters.getMonitoringConstraint();

				for (MonitoringConstraint monCheck : monChecks) {
					// Each monitoring length is first adjusted for full polarization by the
					// calculator and then summed. For example, two constraints of 1 h each give 2
					// h before the adjustment.
					monitoringTotalTime.aggregate(otc.adjustForFullPolarization(monCheck.getMonitoringLength()));
				}
				monMonitoringCount = performanceParameters.getMonitoringConstraint().length;
			}
		}
		
		String errorMessage = null;

		Configuration.Configurations requestedConfigurations = null;
		Time timeOnSourcePerPointing = null;
		Time nonMosaicAndNonPointingOnSourceTime = null; 
		Time time12MMosaicITimeInSBFor12Mtime = null; // (t_12m)
		
		Time totalOnSourceTime = null;
		Time totalRequestedIntegrationTime = null;
		Time totalSourceOverheadTime = null;
		Time totalCalibrationOverheadTime = null;
		Time totalCalibrationExecutionTime = null;

		Time time7MSBFor12Mtime = Time.createTime();
		Time timeTPSBFor12Mtime = Time.createTime(); 
		Time maxACARequestedTime = Time.createTime();

		Integer numSBExecutions = null;
		
		// First find all configurations that are required for this science goal
		Integer numConfigsToBeScheduled = 1;
		int numTPRetunings = 0;
		
		try {
			// All calculator results in this block are converted to friendly units so that they
			// print readably. Any one failure skips the rest of the block and is handled below.
			requestedConfigurations = Configuration.get12mConfigurationsToBeScheduled(goal);

			nonMosaicAndNonPointingOnSourceTime = otc.singlePointOnSourceTime(goal, array, targetParameters, false).convertToFriendlyUnit();
			totalOnSourceTime = otc.getTotalOnSourceTime(goal, array, false).convertToFriendlyUnit(); 
			timeOnSourcePerPointing = otc.singlePointOnSourceTimeFromSB(goal, targetParameters, array).convertToFriendlyUnit(); 
			time12MMosaicITimeInSBFor12Mtime = otc.getTotalExtendedArraySBScienceIntegrationTime(true, goal, array).convertToFriendlyUnit(); 

			totalRequestedIntegrationTime = otc.getTotalRequestedTime(array, true, false, goal).convertToFriendlyUnit();
			// Number of SB executions. Later steps divide several totals by it to give
			// per-execution values.
			numSBExecutions = otc.getSBExecutionCount(goal, array);

			numConfigsToBeScheduled = otc.getNumberOfAntennaConfigurations(goal, RequestedArray.TWELVE_M);
	
			// Source overheads cover the sole target only and are requested with the final flag
			// set to true, while the calibration queries below use false.
			totalSourceOverheadTime = goal.getOverheadTimes(EnumSet.of(ObservingTimeCalculator.Overheads.ONSOURCEOVERHEADS), array, goal.getSoleTargetParameters(), true).convertToFriendlyUnit();
			totalCalibrationExecutionTime =  goal.getOverheadTimes(EnumSet.of(ObservingTimeCalculator.Overheads.CALIBRATIONEXECTIMES, ObservingTimeCalculator.Overheads.CALIBRATIONOVERHEADS, ObservingTimeCalculator.Overheads.CALIBRATIONSLEWTIME), array, goal.getSoleTargetParameters(), false);
			assert(totalCalibrationExecutionTime != null);
			
			// Calibration overheads and slews are divided by the number of SB executions to give a
			// per-execution value. For example, 30 min over 3 executions shows as 10 min.
			totalCalibrationOverheadTime = (Time) goal.getOverheadTimes(EnumSet.of(ObservingTimeCalculator.Overheads.CALIBRATIONOVERHEADS, ObservingTimeCalculator.Overheads.CALIBRATIONSLEWTIME), array, goal.getSoleTargetParameters(), false).divide(numSBExecutions);
			assert(totalCalibrationOverheadTime != null);

			if(time12MMosaicITimeInSBFor12Mtime!=null) {
				logger.fine("Total 12m ext array on-source time from SB generator " + time12MMosaicITimeInSBFor12Mtime.convertToFriendlyUnit());
			}
			logger.fine("Total 12m ext array on-source time from SB OTC " + time12MMosaicITimeInSBFor12Mtime.convertToFriendlyUnit());

			// Index of the water vapour column used by the calculator. It is shown as a label that
			// applies to all sources.
			int wvIndex = otc.getWaterVapourContentUsed(goal);
			
			timeEstimateModel.addClusterSpecificKeyValuePair("<b>Input Parameters</b>", "");
			timeEstimateModel.addClusterSpecificKeyValuePair( "Precipitable water vapour (all sources)", WaterVaporColumns.getWVIndexLabel(wvIndex));
			timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		} catch (InvalidObsProgramParametersException | UnknownEntityException | InvalidFrequencyException | SourceNeverVisibleException e) {
			errorMessage = e.getMessage();
		}

		if (errorMessage != null) {
			// Now simplify errorMessage so that it can be shown to the user properly
			Pattern p = Pattern.compile("([\\$\\w\\.]*:[ ])*(.*)", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(errorMessage);
			String simpleErrorMessage;
			if (m.matches()) {
				// groupCount() is 2 for this pattern, so this takes the final (.*) group, which
				// holds the text after the last prefix.
				simpleErrorMessage = m.group(m.groupCount()).trim();
			} else {
				simpleErrorMessage = errorMessage.trim();
			}		
			throw new UnableToGenerateTimeEstimateException("Unable to generate time estimate : " + simpleErrorMessage);
		}

		Integer numberOfPointings = 0;
		// Sums the 12m pointings over every target parameter set, not just the first source. For
		// example, 7 and 1 pointings give 8.
		for (TargetParameters params : goal.gettrueTargetParameters()) {
			numberOfPointings += params.getNumberOfPointings(Array.ARRAY_12M);
		}


		String configName = null;
		// The heading names the first extended configuration. The fixed text is used when no
		// configuration list or no extended entry is available.
		if ((requestedConfigurations != null) && (requestedConfigurations.getExtendedConfigurations().size() != 0)) {
			configName = requestedConfigurations.getExtendedConfigurations().get(0).getName();
		} else {
			configName = "Unable to determine configuration";
		}

		assert (configName != null);

		timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<b>Time required for %s</b>", configName), "");		
		// Shown as "per-pointing time [single-point time]". Per the header note, the bracketed
		// figure is the time needed just to reach the sensitivity.
		timeEstimateModel.addClusterSpecificKeyValuePair("Time on source per pointing (first source)", errorMessage != null ? errorMessage : TextUtils.format(timeOnSourcePerPointing.convertToFriendlyUnit(), 2) + 
				" [" + StringUtils.trim(TextUtils.format(nonMosaicAndNonPointingOnSourceTime.convertToFriendlyUnit(), 2)) + "]");
		
		timeEstimateModel.addClusterSpecificKeyValuePair("Total number of pointings (all sources)", numberOfPointings.toString());
		try {
			// Any failure to count tunings ends the estimate with a fixed message rather than the
			// underlying one.
			timeEstimateModel.addClusterSpecificKeyValuePair("Number of tunings", Integer.toString(otc.getNumRetunings(goal)));
		} catch (InvalidObsProgramParametersException | UnknownEntityException e) {
			throw new UnableToGenerateTimeEstimateException("Unable to determine the number of tunings");
		}
		// The main figure is the extended-array SB science integration time, and the bracketed
		// figure is the total on-source time from the calculator.
		timeEstimateModel.addClusterSpecificKeyValuePair("Total time on source", errorMessage != null ? errorMessage : TextUtils.format(time12MMosaicITimeInSBFor12Mtime.convertToFriendlyUnit(), 2) + 
				" [" + StringUtils.trim(TextUtils.format(totalOnSourceTime.convertToFriendlyUnit(), 2)) + "]");
		timeEstimateModel.addClusterSpecificKeyValuePair("Total calibration time", errorMessage != null ? errorMessage : TextUtils.format(totalCalibrationExecutionTime.convertToFriendlyUnit(), 2));
		timeEstimateModel.addClusterSpecificKeyValuePair("Other overheads", errorMessage != null ? errorMessage : TextUtils.format(totalSourceOverheadTime.convertToFriendlyUnit(), 2));
		// Per-execution time is the total requested time divided by the execution count. For
		// example, 6 h over 4 executions gives 1.5 h.
		timeEstimateModel.addClusterSpecificKeyValuePair("Total time for 1 SB execution", errorMessage != null ? errorMessage : TextUtils.format(((Time) totalRequestedIntegrationTime.divide(numSBExecutions)).convertToFriendlyUnit(), 2));
		timeEstimateModel.addClusterSpecificKeyValuePair("Number of SB executions", errorMessage != null ? errorMessage : numSBExecutions.toString());
		timeEstimateModel.addClusterSpecificKeyValuePair("Total time to complete SB", errorMessage != null ? errorMessage : TextUtils.format(totalRequestedIntegrationTime.convertToFriendlyUnit(), 2));

		//Time override
		if(performanceParameters.getNeedsMoreTime()){
			// The override time is only displayed here. It replaces the computed SB time in the
			// additional-array and total calculations further down.
			timeEstimateModel.addClusterSpecificKeyValuePair("Time override", TextUtils.format(performanceParameters.getDesiredTime().deepCopy().convertToFriendlyUnit(),2));
		}
		
		timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		
		// Stop here on error
			if(errorMessage != null){ 
			return timeEstimateModel;
		}

		
		
		// When the SB is run in sessions, the heading gets an asterisk, and a footnote added after
		// the breakdown explains it.
		if (otc.isSBToBeExecutedUsingSessions()) {
			timeEstimateModel.addClusterSpecificKeyValuePair("<b>Calibration Breakdown per SB execution<sup>*</sup></b>", "");
		} else {
			timeEstimateModel.addClusterSpecificKeyValuePair("<b>Calibration Breakdown per SB execution</b>", "");
			
		}

		// One summary per calibration type. Each is scaled down to a single SB execution in the
		// loop.
		Map<CalType, ObservingTimeCalculator.TimeSummary> summary =  otc.getTimeSummary(goal);

		for (ObservingTimeCalculator.TimeSummary timeSummary: summary .values()) {
			
			// Each calibration type's total time is divided by the number of SB executions, the
			// same way as the per-execution overhead above.
			Time totalTime = (Time) timeSummary.getTotalTime().divide(numSBExecutions);
			totalTime = totalTime.convertToFriendlyUnit();
			// Integer division of the execution count, so a remainder is dropped. For example, 7
			// executions over 3 SB executions shows as 2.
			Long numExecs = timeSummary.getNumExec()/numSBExecutions;
			CalType type = timeSummary.getType();
			String delayType = type.toString();
			// The delay calibration type is given a different display name. All other types print
			// their CalType text.
			if (delayType.equals("Delay")) {
				delayType = "Phase reference check source";
			}
			timeEstimateModel.addClusterSpecificKeyValuePair("&nbsp;" +numExecs + " x " + delayType.toString(), (errorMessage != null ? errorMessage : TextUtils.format(totalTime.convertToFriendlyUnit(), 2)));
		}
		timeEstimateModel.addClusterSpecificKeyValuePair("Calibration overheads", (errorMessage != null ? errorMessage : TextUtils.format(totalCalibrationOverheadTime.convertToFriendlyUnit(), 2)));

		if (otc.isSBToBeExecutedUsingSessions()) {
			timeEstimateModel.addClusterSpecificKeyValuePair("<html><small><sup>*</sup>Sessions assumed: some calibrations are only observed <P>during the first SB execution</small></html>", "");
		}
		timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		
		//Aditional arrays
		boolean headerWritten = false;
		if (numConfigsToBeScheduled > 1) {
			if (!headerWritten) {
				timeEstimateModel.addClusterSpecificKeyValuePair("<b>Additional Arrays</b>", "");
				headerWritten = true;
			}
			StringBuffer sb = new StringBuffer();
			
			assert(requestedConfigurations.getCompactConfigurations().size() > 0);
			for (Configuration c : requestedConfigurations.getCompactConfigurations())
			{
				// Names are joined with a trailing comma after each one, and StringUtils.chop then
				// removes the final comma, so "C1,C2," becomes "C1,C2".
				sb.append(c.getName()+",");
			}
			timeEstimateModel.addClusterSpecificKeyValuePair("Additional 12-m configurations", StringUtils.chop(sb.toString()));
			
			// The configuration count includes the main extended configuration, so 2 scheduled
			// configurations show as 1 additional.
			String entryName = String.format("%d", numConfigsToBeScheduled - 1);
			timeEstimateModel.addClusterSpecificKeyValuePair("Number of additional 12-m configurations", entryName);
			// The compact-array time is based on the requested SB time, or on the user's override
			// when more time was requested.
			Time timeToBeUsed = totalRequestedIntegrationTime.deepCopy();
			if(performanceParameters.getNeedsMoreTime()) {
				timeToBeUsed = performanceParameters.getDesiredTime().deepCopy();
			}			
			
			try {
				entryName = TextUtils.format(otc.getTimeForSecond12mCompactArray(goal, timeToBeUsed, true, true).convertToFriendlyUnit(),2);
			} catch (InvalidObsProgramParametersException e) {
				// The message recorded here is checked by the later 7m and TP rows, which show it
				// in place of their times.
				errorMessage = e.getMessage();
			}
			timeEstimateModel.addClusterSpecificKeyValuePair("Time required for additional 12-m", entryName);
		}

		//7M && TP arrays
		Boolean useACA = performanceParameters.gettrueUseACA();
		Boolean useTP = performanceParameters.gettrueUseTP();

		if (Boolean.TRUE.equals(useACA)) {
			// ACA rows make the dialog taller.
			timeEstimateModel.setDialogWindowDimensions(new Dimension(600, 1050));

			if (!headerWritten) {
				timeEstimateModel.addClusterSpecificKeyValuePair("<b>Additional Arrays</b>", "");
				headerWritten = true;
			}
			double timeMultiplier = 0.0;
			String msg = "Undefined";
			try {
				// A multiplier of 0 skips the 7m row. A failed lookup leaves it at 0.0 and adds a
				// placeholder row instead, so the 7m time is not requested.
				timeMultiplier = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACA7M, goal);
				msg = String.format("ACA 7-m time (t_12m x %.3g)", timeMultiplier);	
			} catch (InvalidObsProgramParametersException e) {
				Log.logger(EstimatedTimeInfoBuilder.class).warning("Unable to determine multiplier for ACA 7m");
				timeEstimateModel.addClusterSpecificKeyValuePair("ACA 7-m time (t_12m x ?)", "ACA invalid with this configuration");
			}
			if (timeMultiplier != 0) {
				try {
					// The 7m time comes from the calculator for the 7m array, not from multiplying
					// t_12m. The multiplier appears only in the row label.
					time7MSBFor12Mtime = otc.getTotalRequestedTime(Array.ARRAY_7M, true, false, goal).convertToFriendlyUnit();					
				} catch (InvalidObsProgramParametersException e) {
					errorMessage = e.getMessage();
				}
				timeEstimateModel.addClusterSpecificKeyValuePair(msg, (errorMessage != null ? errorMessage : TextUtils.format(time7MSBFor12Mtime,2)));
			}
			
			if (Boolean.TRUE.equals(useTP)) {
				
				// Reset so that a non-zero 7m multiplier from above cannot make the TP row appear
				// when the TP lookup fails.
				timeMultiplier = 0.0;
				try {
					timeMultiplier = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP, goal);
					msg = String.format("ACA TP time (t_12m x %.3g)", timeMultiplier);	
				} catch (InvalidObsProgramParametersException e) {
					Log.logger(EstimatedTimeInfoBuilder.class).warning("Unable to determine multiplier for ACA TP");
					timeEstimateModel.addClusterSpecificKeyValuePair("ACA TP time (t_12m x ?)", "ACA invalid with this configuration");
				}
				if (timeMultiplier != 0) {

					try {
						timeTPSBFor12Mtime = otc.getTotalRequestedTime(Array.ARRAY_TP, true, false, goal).convertToFriendlyUnit();
					} catch (InvalidObsProgramParametersException e) {
						errorMessage = e.getMessage();
					}
					timeEstimateModel.addClusterSpecificKeyValuePair(msg, (errorMessage != null ? errorMessage : TextUtils.format(timeTPSBFor12Mtime,2)));
				} 
			}

			// The ACA total is the larger of the 7m and TP times, since the two arrays are counted
			// as running in parallel. Either value stays as created by Time.createTime() when its
			// row was skipped.
			maxACARequestedTime = (time7MSBFor12Mtime.isGreaterThan(timeTPSBFor12Mtime) ? time7MSBFor12Mtime : timeTPSBFor12Mtime);
			timeEstimateModel.addClusterSpecificKeyValuePair("Total ACA time (max[t_7-m,t_TP])", TextUtils.format(maxACARequestedTime, 2));			
			timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		}

		// The user override, when present, replaces the requested SB time as the base of the goal
		// total.
		Time totalSBRequestedIntegrationTime = totalRequestedIntegrationTime;
		if(performanceParameters.getNeedsMoreTime()){
			totalSBRequestedIntegrationTime = performanceParameters.getDesiredTime().deepCopy().convertToFriendlyUnit();
		}	
		
		// The goal total is the polarization-adjusted SB time plus the second compact 12m time
		// plus the larger ACA time. If the compact-time call throws, the total stays the adjusted
		// SB time alone.
		Time totalScienceGoalTime = otc.adjustForFullPolarization(totalSBRequestedIntegrationTime).convertToFriendlyUnit();
		try {
			Time largestArrayTime = (time7MSBFor12Mtime.isGreaterThan(timeTPSBFor12Mtime) ? time7MSBFor12Mtime : timeTPSBFor12Mtime);
			totalScienceGoalTime = ((Time) ((Time) totalScienceGoalTime.plus(otc.getTimeForSecond12mCompactArray(goal, totalScienceGoalTime, true, true)))
					.plus(largestArrayTime)).convertToFriendlyUnit();
		} catch (InvalidObsProgramParametersException e) {
			Log.logger(this).info("Unable to determine the total time for a science goal "+e.getMessage());			
		}
		
		// A visit count above 1 multiplies the cluster total for display. Otherwise monitoring
		// shows the summed monitoring lengths, and in all other cases the plain total is shown.
		if (visitCount > 1) {
			timeEstimateModel.setDialogWindowDimensions(new Dimension(600, 1050));
			timeEstimateModel.addClusterSpecificKeyValuePair( "Number of visits", visitCount.toString());
			String entryName = "<h3>" + TextUtils.format(((Time) (totalScienceGoalTime.multiply(visitCount)))
					.convertToFriendlyUnit(), 2) + "</h3>";
			timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<h3>Estimated total time for cluster %d</h3>", clusterCount), entryName);
		} else if (monMonitoringCount > 0) {
			timeEstimateModel.addClusterSpecificKeyValuePair("No of continuous monitoring visits", monMonitoringCount.toString());
			// In the monitoring case the shown total is the summed, polarization-adjusted
			// monitoring lengths, not the SB-based total.
			String entryName = "<h3>" + TextUtils.format(monitoringTotalTime.convertToFriendlyUnit(), 2) + "</h3>";
			timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<h3>Estimated total time for continuous monitoring time for cluster %d </h3>", clusterCount), entryName);
		} else {
			String entryName = "<b>" + TextUtils.format(totalScienceGoalTime.convertToFriendlyUnit(), 2) + "</b>";
			timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<h3>Estimated total time for cluster %d</h3>", clusterCount), entryName);
		}

		// The running total adds this cluster's time times visitCount. In the
		// continuous-monitoring case the monitoring sum shown above is added instead.
		aggregateTotalTime.aggregate(monMonitoringCount > 0 ? monitoringTotalTime : (Time) totalScienceGoalTime.multiply(visitCount));

	    // Closes the block started by setClusterSpecificScienceGoal. It runs only after every row
	    // for this cluster has been added.
	    timeEstimateModel.commitClusterSpecificData();

		return timeEstimateModel;
	}

	/**
     * Create time estimate for the ACA 7m array only (with optional TP)
	 * @param otc
	 * @param goal
	 * @param timeEstimateModel
	 * @param aggregateTotalTime
	 * @param clusterCount
	 * @return Model containing time estimate information
	 * @throws UnableToGenerateTimeEstimateException 
	 */
	private EstimatedTimeInfoBuilder.TimeEstimateModel createStandaloneACATimeEstimate(SchedBlockObservingTimeCalculator otc, ScienceGoal goal, EstimatedTimeInfoBuilder.TimeEstimateModel timeEstimateModel, Time aggregateTotalTime, int clusterCount) throws UnableToGenerateTimeEstimateException
	{
		// This next block of code computes the time required for everything, then we break it down as required
		
		// Calculate for this scienceGoal
		Array array = Array.ARRAY_7M;

		PerformanceParameters performanceParameters = goal.getPerformanceParameters();

		// Same timing-constraint defaults and exclusive visit or monitoring handling as in the 12m
		// estimate.
		Integer visitCount = 1;
		Integer monMonitoringCount = 0;
		Time monitoringTotalTime = Time.createTimeSec(0.0);
		TargetParameters targetParameters = goal.getSoleTargetParameters();
		timeEstimateModel.setClusterSpecificScienceGoal(goal);

		if ((performanceParameters.getIsTimeConstrained()) && (performanceParameters.getTimingConstraintsType() != null)) {
			if (performanceParameters.getTimingConstraintsType()
					.equals(PerformanceParametersTTimingConstraintsTypeType.MULTIPLEVISITS.toString())) {
				visitCount = performanceParameters.getVisitConstraintCount();
			} else if (performanceParameters.getTimingConstraintsType()
					.equals(PerformanceParametersTTimingConstraintsTypeType.CONTINUOUSMONITORING.toString())) {
				MonitoringConstraint[] monChecks = performanceParameters.getMonitoringConstraint();

				for (MonitoringConstraint monCheck : monChecks) {
					// Each monitoring length is adjusted for full polarization before being summed
					// into the monitoring total.
					monitoringTotalTime.aggregate(otc.adjustForFullPolarization(monCheck.getMonitoringLength()));
				}
				monMonitoringCount = performanceParameters.getMonitoringConstraint().length;
			}
		}
		
		String errorMessage = null;

		Time timeOnSourcePerPointing = null;
		Time nonMosaicAndNonPointingOnSourceTime = null; 
		
		Time totalOnSourceTime = null;
		Time totalRequestedIntegrationTime = null;
		Time totalSourceOverheadTime = null;
		Time totalCalibrationOverheadTime = null;
		Time extendedArrayIntegrationTime = null;
		Time totalCalibrationExecutionTime = null;
		
		Time arrayTime = Time.createTime();

		Integer numSBExecutions = null;
		
		@SuppressWarnings("unused")
		int numTPRetunings = 0;
		
		try {
			nonMosaicAndNonPointingOnSourceTime = otc.singlePointOnSourceTime(goal, array, targetParameters, false).convertToFriendlyUnit();
			
			// This on-source total comes from the calculator overload that takes only the array,
			// not the goal.
			totalOnSourceTime = otc.getTotalOnSourceTime(array, false).convertToFriendlyUnit(); 
			timeOnSourcePerPointing = otc.singlePointOnSourceTimeFromSB(goal, targetParameters, array).convertToFriendlyUnit(); 
			extendedArrayIntegrationTime = otc.getTotalExtendedArraySBScienceIntegrationTime(true, goal, array).convertToFriendlyUnit(); 
			
			totalRequestedIntegrationTime = otc.getTotalRequestedTime(array, true, false, goal).convertToFriendlyUnit();
			numSBExecutions = otc.getSBExecutionCount(goal, Array.ARRAY_7M);
		
			totalSourceOverheadTime = goal.getOverheadTimes(EnumSet.of(ObservingTimeCalculator.Overheads.ONSOURCEOVERHEADS), array, goal.getSoleTargetParameters(), true).convertToFriendlyUnit();
			totalCalibrationExecutionTime =  goal.getOverheadTimes(EnumSet.of(ObservingTimeCalculator.Overheads.CALIBRATIONEXECTIMES, ObservingTimeCalculator.Overheads.CALIBRATIONOVERHEADS, ObservingTimeCalculator.Overheads.CALIBRATIONSLEWTIME), array, goal.getSoleTargetParameters(), false);

			assert(totalCalibrationExecutionTime != null);
			
			// Calibration overheads and slews are spread over the 7m SB executions, giving a
			// per-execution value.
			totalCalibrationOverheadTime = (Time) goal.getOverheadTimes(EnumSet.of(ObservingTimeCalculator.Overheads.CALIBRATIONOVERHEADS, ObservingTimeCalculator.Overheads.CALIBRATIONSLEWTIME), array, goal.getSoleTargetParameters(), false).divide(numSBExecutions);
			
			assert(totalCalibrationOverheadTime != null);

			
			if(extendedArrayIntegrationTime!=null) {
				logger.fine("Total 7m ext array on-source time from SB generator " + extendedArrayIntegrationTime.convertToFriendlyUnit());
			}
			logger.fine("Total 7m ext array on-source time from SB OTC " + extendedArrayIntegrationTime.convertToFriendlyUnit());

			int wvIndex = otc.getWaterVapourContentUsed(goal);
			
			timeEstimateModel.addClusterSpecificKeyValuePair("<b>Input Parameters</b>", "");
			timeEstimateModel.addClusterSpecificKeyValuePair( "Precipitable water vapour (all sources)", WaterVaporColumns.getWVIndexLabel(wvIndex));
			timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		} catch (InvalidObsProgramParametersException | UnknownEntityException | InvalidFrequencyException | SourceNeverVisibleException e) {
			errorMessage = e.getMessage();
		}

		if (errorMessage != null) {
			// Now simplify errorMessage so that it can be shown to the user properly
			Pattern p = Pattern.compile("([\\$\\w\\.]*:[ ])*(.*)", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(errorMessage);
			String simpleErrorMessage;
			if (m.matches()) {
				simpleErrorMessage = m.group(m.groupCount()).trim();
			} else {
				simpleErrorMessage = errorMessage.trim();
			}		
			throw new UnableToGenerateTimeEstimateException("<html>Unable to generate time estimate : <b>" + simpleErrorMessage + "</b></html>");
		}

		Integer numberOfPointings = 0;
		// Pointings are counted for the 7m array across all target parameter sets.
		for (TargetParameters params : goal.gettrueTargetParameters()) {
			numberOfPointings += params.getNumberOfPointings(Array.ARRAY_7M);
		}
		timeEstimateModel.addClusterSpecificKeyValuePair("<b>Time required for ACA 7-m array</b>", "");
		timeEstimateModel.addClusterSpecificKeyValuePair("Time on source per pointing (first source)", errorMessage != null ? errorMessage : TextUtils.format(timeOnSourcePerPointing.convertToFriendlyUnit(), 2) + 
				" [" + StringUtils.trim(TextUtils.format(nonMosaicAndNonPointingOnSourceTime.convertToFriendlyUnit(), 2)) + "]");
		
		timeEstimateModel.addClusterSpecificKeyValuePair("Total number of pointings (all sources)", numberOfPointings.toString());
		try {
			timeEstimateModel.addClusterSpecificKeyValuePair("Number of tunings", Integer.toString(otc.getNumRetunings(goal)));
		} catch (InvalidObsProgramParametersException | UnknownEntityException e) {
			throw new UnableToGenerateTimeEstimateException("Unable to determine the number of tunings");
		}
		timeEstimateModel.addClusterSpecificKeyValuePair("Total time on source", errorMessage != null ? errorMessage : TextUtils.format(extendedArrayIntegrationTime.convertToFriendlyUnit(), 2) + 
				" [" + StringUtils.trim(TextUtils.format(totalOnSourceTime.convertToFriendlyUnit(), 2)) + "]");
		timeEstimateModel.addClusterSpecificKeyValuePair("Total calibration time", errorMessage != null ? errorMessage : TextUtils.format(totalCalibrationExecutionTime.convertToFriendlyUnit(), 2));
		timeEstimateModel.addClusterSpecificKeyValuePair("Other overheads", errorMessage != null ? errorMessage : TextUtils.format(totalSourceOverheadTime.convertToFriendlyUnit(), 2));
		timeEstimateModel.addClusterSpecificKeyValuePair("Total time for 1 SB execution", errorMessage != null ? errorMessage : TextUtils.format(((Time) totalRequestedIntegrationTime.divide(numSBExecutions)).convertToFriendlyUnit(), 2));
		timeEstimateModel.addClusterSpecificKeyValuePair("Number of SB executions", errorMessage != null ? errorMessage : numSBExecutions.toString());
		timeEstimateModel.addClusterSpecificKeyValuePair("Total time to complete SB", errorMessage != null ? errorMessage : TextUtils.format(totalRequestedIntegrationTime.convertToFriendlyUnit(), 2));

		// Left null unless the user asked for more time. It then stands in for the 7m time when
		// scaling and comparing the TP time below.
		Time desiredTime = null;
		if(performanceParameters.getNeedsMoreTime()){
			desiredTime = performanceParameters.getDesiredTime().deepCopy();
			timeEstimateModel.addClusterSpecificKeyValuePair("Time override", TextUtils.format(desiredTime.convertToFriendlyUnit(),2));
		}
		
		timeEstimateModel.addClusterSpecificKeyValuePair("", "");

		if(errorMessage != null){ //Stop here
			return timeEstimateModel;
		}
		
		
		
		
		timeEstimateModel.addClusterSpecificKeyValuePair("<b>Calibration Breakdown per SB execution</b>", "");


		
		Map<CalType, ObservingTimeCalculator.TimeSummary> summary =  otc.getTimeSummary(goal);
		for (ObservingTimeCalculator.TimeSummary timeSummary: summary .values()) {

			// Each calibration type is scaled to one 7m SB execution. Its execution count uses
			// integer division and drops any remainder.
			Time totalTime = (Time) timeSummary.getTotalTime().divide(numSBExecutions);
			totalTime = totalTime.convertToFriendlyUnit();
			Long numExecs = timeSummary.getNumExec()/numSBExecutions;
			CalType type = timeSummary.getType();
			String delayType = type.toString();
			if (delayType.equals("Delay")) {
				delayType = "Phase reference check source";
			}
			timeEstimateModel.addClusterSpecificKeyValuePair("&nbsp;" + numExecs + " x " + delayType.toString(), (errorMessage != null ? errorMessage : TextUtils.format(totalTime.convertToFriendlyUnit(), 2)));
		}
	
		
		timeEstimateModel.addClusterSpecificKeyValuePair("Calibration overheads", errorMessage != null ? errorMessage : TextUtils.format(totalCalibrationOverheadTime.convertToFriendlyUnit(), 2));
		timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		//TP arrays
		
		Boolean useTP = performanceParameters.gettrueUseTP();
		// Without TP, the cluster total is the 7m requested time.
		Time maxACATime = totalRequestedIntegrationTime;
		
		if (useTP) {
			timeEstimateModel.setDialogWindowDimensions(new Dimension(600, 1050));
			timeEstimateModel.addClusterSpecificKeyValuePair("<b>Additional Arrays</b>", "");
			double timeMultiplier = 0.0;
			String msg = null;
			try {
				// The TP multiplier is applied to the 7m time, as the row label t_7m shows.
				timeMultiplier = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP, goal);
				msg = String.format("ACA TP time (t_7m x %.3g)", timeMultiplier);	
			} catch (InvalidObsProgramParametersException e) {
				Log.logger(EstimatedTimeInfoBuilder.class).warning("Unable to determine multiplier for ACA TP");
				timeEstimateModel.addClusterSpecificKeyValuePair("ACA TP time (t_7m x ?)", "ACA invalid with this configuration");
			}
			if (timeMultiplier != 0) {
				if (null != desiredTime)
				{
					// With an override, the TP time is the override scaled by the multiplier. For
					// example, 2 h × 1.7 gives 3.4 h, and in that case the calculator is not
					// asked.
					arrayTime = (Time) desiredTime.multiply(timeMultiplier);
				}
				else
				{
					try {
						// Without an override, the TP time comes from the calculator for the TP
						// array. A failure stores the message, which is then shown in this row.
						arrayTime = otc.getTotalRequestedTime(Array.ARRAY_TP, true, false, goal).convertToFriendlyUnit();					
					} catch (InvalidObsProgramParametersException e) {
						errorMessage = e.getMessage();
					}
				}
					assert (msg != null);
					timeEstimateModel.addClusterSpecificKeyValuePair(msg, (errorMessage != null ? errorMessage : TextUtils.format(arrayTime,2)));
			}
			

			// Larger of the 7m time (or the override) and the TP time
			if (null != desiredTime) {
				// The ACA total is the larger of the 7m time (the override when set) and the TP
				// time, with the TP time kept when the two are equal.
				maxACATime = (desiredTime.isGreaterThan(arrayTime) ? desiredTime : arrayTime);
			} else {
				maxACATime = (totalRequestedIntegrationTime.isGreaterThan(arrayTime) ? totalRequestedIntegrationTime : arrayTime);
			}

			
			timeEstimateModel.addClusterSpecificKeyValuePair("Total ACA time (max[t_7-m,t_TP])", TextUtils.format(maxACATime, 2));			
			timeEstimateModel.addClusterSpecificKeyValuePair("", "");
		}

		// With both an override and TP, the ACA maximum already includes the override. For
		// example, a 2 h override and a 3.4 h TP time give 3.4 h.
		Time totalScienceGoalTime = maxACATime;
		
		// A visit count above 1 multiplies the ACA total. Monitoring instead shows its own summed
		// lengths.
		if (visitCount > 1) {
			timeEstimateModel.setDialogWindowDimensions(new Dimension(600, 1050));
			timeEstimateModel.addClusterSpecificKeyValuePair( "Number of visits", visitCount.toString());
			String entryName = "<h3>" + TextUtils.format(((Time) (totalScienceGoalTime.multiply(visitCount)))
					.convertToFriendlyUnit(), 2) + "</h3>";
			timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<h3>Estimated total time for cluster %d</h3>", clusterCount), entryName);
		} else if (monMonitoringCount > 0) {
			timeEstimateModel.addClusterSpecificKeyValuePair("No of continuous monitoring visits", monMonitoringCount.toString());
			String entryName = "<h3>" + TextUtils.format(monitoringTotalTime.convertToFriendlyUnit(), 2) + "</h3>";
			timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<h3>Estimated total time for continuous monitoring time for cluster %d </h3>", clusterCount), entryName);
		} else {
			String entryName = "<b>" + TextUtils.format(totalScienceGoalTime.convertToFriendlyUnit(), 2) + "</b>";
			timeEstimateModel.addClusterSpecificKeyValuePair(String.format("<h3>Estimated total time for cluster %d</h3>", clusterCount), entryName);
		}

		// The same time that was displayed is added to the goal's running total: the monitoring
		// sum, or the ACA total times visitCount.
		aggregateTotalTime.aggregate(monMonitoringCount > 0 ? monitoringTotalTime : (Time) totalScienceGoalTime.multiply(visitCount));

	    // Closes this cluster's block of rows after all of them have been added.
	    timeEstimateModel.commitClusterSpecificData();

		return timeEstimateModel;
	}
}
