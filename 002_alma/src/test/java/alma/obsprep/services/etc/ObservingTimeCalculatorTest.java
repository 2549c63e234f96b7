/*
 * The static block points otData.dir to config/otData unless the build already set it. goal(dec)
 * builds a single-target goal at longitude 180 degrees and the given latitude. Its window is at
 * 230.5 GHz, 0.9375 GHz wide, with 0.244 MHz resolution, and it asks for 0.5 arcsec resolution, a
 * 5 arcsec largest scale and 0.5 mJy sensitivity. The tests cover several cases: the requested
 * time splits into on-source time, calibration time and overheads; 88.63 GHz falls in band 3;
 * halving the noise quadruples the time; a source at +70 degrees is refused; and distant targets
 * split into clusters. setTimeCalculatorFactory is static, so the factory it sets stays in place
 * for the tests that run after it.
 */
package alma.obsprep.services.etc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.etc.ObservingTimeCalculator.Overheads;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObservingTimeCalculatorTest {

	static {
		// Only a missing value is filled in, so a folder named by the build wins.
		if (System.getProperty("otData.dir") == null)
			System.setProperty("otData.dir", "config/otData");
	}

	private static ScienceGoal goal(double decDeg) {
		// Called before each goal is created, so the model support classes are ready whichever
		// test runs first.
		InitServices.initModelSupportClasses();
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		// The goal is added to a new proposal so that getObsProposal works later, for example when
		// the cluster test reads the proposal type.
		ObsProposal.createObsProposal().addAbstractScienceGoal(goal);
		goal.setName("G");
		// A new goal already holds one target at index 0, which is edited in place here.
		TargetParameters target = goal.getTargetParameters(0);
		target.setSourceName("src");
		target.getSourceCoordinates().getLongitude().setContentAndUnit(180, Angle.UNIT_DEG);
		target.getSourceCoordinates().getLatitude().setContentAndUnit(decDeg, Angle.UNIT_DEG);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		ssp.setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.5));
		ScienceSpectralWindow w = ssp.addScienceSpectralWindow(-1, -1);
		w.setCenterFrequency(Frequency.createFrequencyGHZ(230.5));
		w.setBandWidth(UserFrequency.createUserFrequencyGHZ(0.9375));
		w.setSpectralResolution(Frequency.createFrequency(0.244, Frequency.UNIT_MHZ));
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.5, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredLargestScale().setContentAndUnit(5, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(0.5, Sensitivity.UNIT_MJY);
		return goal;
	}

	/**
	 * Converts a Time to seconds so the times can be summed and compared as doubles.
	 */
	private static double s(Time t) {
		return t.getContentInUnits(Time.UNIT_S);
	}

	@Test
	void theTimeOfAGoalIsItsOnSourceTimePlusCalibrationsAndOverheads() throws Exception {
		ScienceGoal goal = goal(-30);
		// Installs the calculator as the goal's time calculator, which getTotalRequestedTime uses
		// below.
		ScienceGoal.setTimeCalculatorFactory(ObservingTimeCalculator::new);
		ObservingTimeCalculator otc = new ObservingTimeCalculator(goal);
		TargetParameters target = goal.getSoleTargetParameters();

		double onSource = s(otc.getTotalArraySBScienceIntegrationTime(true, Array.ARRAY_12M));
		double calibration = s(otc.getOverheadTimes(true, EnumSet.of(Overheads.CALIBRATIONEXECTIMES), Array.ARRAY_12M, target));
		double overheads = s(otc.getOverheadTimes(true, EnumSet.of(Overheads.ONSOURCEOVERHEADS, Overheads.CALIBRATIONOVERHEADS,
				Overheads.CALIBRATIONSLEWTIME), Array.ARRAY_12M, target));
		// The overheads (on-source overheads, calibration overheads and calibration slew) must
		// come to more than 300 s. The message prints all three parts if any check fails.
		assertTrue(onSource > 0 && calibration > 0 && overheads > 300, onSource + " " + calibration + " " + overheads);
		// The requested time of the goal must equal the three parts added together, within 1e-6 s.
		assertEquals(onSource + calibration + overheads, s(goal.getTotalRequestedTime(Array.ARRAY_12M)), 1e-6);
		// The time summary must have both a Bandpass entry and a Phase entry.
		assertTrue(otc.getTimeSummary().containsKey(CalType.Bandpass) && otc.getTimeSummary().containsKey(CalType.Phase));

		// the scheduling blocks reach the desired sensitivity in the on-source time the radiometer equation asks for
		Time perPointing = otc.singlePointOnSourceTime(Array.ARRAY_12M, goal.getPerformanceParameters().getDesiredSensitivity(), target,
				goal.getPerformanceParameters().getSensitivityFrequencyWidth(), false);
		// With a single target, the total on-source time equals the time one pointing needs to
		// reach the desired sensitivity over the sensitivity width.
		assertEquals(s(otc.getTotalOnSourceTime(Array.ARRAY_12M, false)), s(perPointing), 1e-6);
		// The total time for the science goal may not fall below the requested time.
		assertTrue(s(otc.getTotalTimeForScienceGoal(false)) >= s(goal.getTotalRequestedTime(Array.ARRAY_12M)));
	}

	@Test
	void aGoalBetween84And90GHzIsEstimatedInBand3() throws Exception {
		ScienceGoal goal = goal(-30);
		ScienceGoal.setTimeCalculatorFactory(ObservingTimeCalculator::new);
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(88.63));
		// Both the representative frequency and the window centre move to 88.63 GHz, and the
		// resolution is relaxed to 1 arcsec, before the band is read.
		goal.getSpectralSetupParameters().getScienceSpectralWindow(0).setCenterFrequency(Frequency.createFrequencyGHZ(88.63));
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(1, Angle.UNIT_ARCSEC);
		assertEquals(3, goal.getReceiverBand().getNumber());
		assertTrue(s(goal.getTotalRequestedTime(Array.ARRAY_12M)) > 0);
	}

	@Test
	void aSensitivityTakesFourTimesLongerAtHalfTheNoiseAndANeverVisibleSourceIsRefused() throws Exception {
		ScienceGoal goal = goal(-30);
		ObservingTimeCalculator otc = new ObservingTimeCalculator(goal);
		TargetParameters target = goal.getSoleTargetParameters();
		Frequency width = Frequency.createFrequencyGHZ(0.9375);
		Time t1 = otc.singlePointOnSourceTime(Array.ARRAY_7M, Sensitivity.createSensitivity(1, Sensitivity.UNIT_MJY), target, width, false);
		Time t2 = otc.singlePointOnSourceTime(Array.ARRAY_7M, Sensitivity.createSensitivity(0.5, Sensitivity.UNIT_MJY), target, width, false);
		// Noise falls as the square root of the time grows, so time goes with 1/σ². Going from 1
		// mJy to 0.5 mJy needs (1/0.5)² = 4 times as long, with a relative tolerance of 1e-6.
		assertEquals(4 * s(t1), s(t2), 1e-6 * s(t2));

		// The target is moved to +70 degrees latitude, and the estimate for the 12 m array is then
		// refused with SourceNeverVisibleException.
		target.getSourceCoordinates().getLatitude().setContentAndUnit(70, Angle.UNIT_DEG);
		assertThrows(SourceNeverVisibleException.class, () -> otc.singlePointOnSourceTime(Array.ARRAY_12M,
				Sensitivity.createSensitivity(1, Sensitivity.UNIT_MJY), target, width, false));
	}

	@Test
	void farApartTargetsAreEstimatedAsSourceClustersOfTheirOwn() throws Exception {
		ScienceGoal goal = goal(-30);
		// The proposal is marked as ToO before the goal is split, and the split copies are checked
		// below to keep that type.
		goal.getObsProposal().setProposalType(ObsProposal.PROPOSALTYPE_TOO);
		// The copy lies 5 degrees from the first target, so the detector returns the goal itself
		// as its only cluster.
		TargetParameters near = goal.getSoleTargetParameters().deepCopy();
		near.getSourceCoordinates().getLatitude().setContentAndUnit(-25, Angle.UNIT_DEG);
		goal.addTargetParameters(near);
		assertEquals(Collections.singletonList(goal), new SourceClusterDetector(goal).splitScienceGoalIntoSourceClusters());

		TargetParameters far = near.deepCopy();
		far.setSourceName("far");
		// This target lies 30 degrees from the others, which splits the goal in two. The near pair
		// stays in the first cluster and "far" alone forms the second.
		far.getSourceCoordinates().getLatitude().setContentAndUnit(-60, Angle.UNIT_DEG);
		goal.addTargetParameters(far);
		SchedBlockObservingTimeCalculator otc = new SchedBlockObservingTimeCalculator(new SchedBlockObservingTimeCalculator.Builder().scienceGoal(goal));
		List<ScienceGoal> clusters = new ArrayList<ScienceGoal>(otc.getScienceGoalsWithClusters());
		assertEquals(2, clusters.size());
		assertEquals(2, clusters.get(0).getTargetParametersCount());
		assertEquals("far", clusters.get(1).getSoleTargetParameters().getSourceName());
		assertTrue(clusters.get(1).getObsProposal().isToO());
		// The goal still has all three targets, so the clusters are separate goals and the
		// original is left unchanged.
		assertEquals(3, goal.getTargetParametersCount());
		// The far cluster on its own must get a positive requested time.
		assertTrue(s(otc.getTotalRequestedTime(Array.ARRAY_12M, true, false, clusters.get(1))) > 0);
	}
}
