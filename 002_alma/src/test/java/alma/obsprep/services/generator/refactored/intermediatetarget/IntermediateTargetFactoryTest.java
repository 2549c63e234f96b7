/*
 * Calls IntermediateTargetFactory for query calibrators of a 7 m band 9 goal and checks which
 * targets it makes and which observing groups of a shared ObservingGroupManager they are meant
 * for. The manager is filled by the factory call, so group indices are looked up by name only
 * after the call. A phase calibrator is shown to bring along a check source, and a spectral scan
 * to give one sideband-ratio target per tuning.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class IntermediateTargetFactoryTest {

	/**
	 * A 650 GHz representative frequency puts the goal in band 9, which the cycle and integration
	 * times asserted below depend on.
	 */
	private static ScienceGoal band9Goal() {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(650));
		return goal;
	}

	/**
	 * The context names the goal, the 7 m array and block type, and exactly one generation schema.
	 */
	private static SBGenerationContext sevenMetre(ScienceGoal goal, SBGenerationSchema schema) {
		return new SBGenerationContext().setScienceGoal(goal).setArray(RequestedArray.SEVEN_M).setSBType(SchedBlockType.SEVENM)
				.setSBGenerationSchema(EnumSet.of(schema));
	}

	/**
	 * The query centre is set in degrees on both axes; the intended use comes from the caller.
	 */
	private static QuerySource query(String intent) {
		QuerySource q = QuerySource.createQuerySource(intent);
		q.getQueryCenter().getLongitude().setContentAndUnit(187.3, Angle.UNIT_DEG);
		q.getQueryCenter().getLatitude().setContentAndUnit(2.05, Angle.UNIT_DEG);
		return q;
	}

	private static double seconds(Time t) {
		return t.getContentInUnits(Time.UNIT_S);
	}

	@Test
	void aBand9PhaseCalibratorBringsACheckSourceIntoTheFirstScienceGroup() throws Exception {
		ScienceGoal goal = band9Goal();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		ScienceSpectralWindow window = ssp.addScienceSpectralWindow(-1, -1);
		window.setCenterFrequency(Frequency.createFrequencyGHZ(650));
		window.setBandWidth(UserFrequency.createUserFrequencyGHZ(1.875));
		window.setSpectralResolution(Frequency.createFrequency(0.976, Frequency.UNIT_MHZ));
		ObservingGroupManager groups = new ObservingGroupManager();

		// groups is filled during this call; the returned collection must hold a single
		// intermediate target, whose target list is checked below.
		Collection<IntermediateTarget> its = IntermediateTargetFactory.getIntermediateTarget(goal, query(QuerySource.INTENDEDUSE_PHASE), ssp,
				RequestedArray.SEVEN_M, groups, 1, sevenMetre(goal, SBGenerationSchema.STANDARD_CYCLE1));
		assertEquals(1, its.size());
		List<Target> targets = its.iterator().next().getTargets();
		assertEquals(2, targets.size());
		Target phase = targets.get(0);
		Target check = targets.get(1);
		Integer science1 = groups.getObservingGroupIndex(ObservingGroupManager.SCIENCE_GROUP_NAME);
		assertArrayEquals(new Integer[] { science1 }, phase.getIntendedObservingGroupList());
		assertArrayEquals(new Integer[] { science1 }, check.getIntendedObservingGroupList());
		// assertSame demands one shared FieldSource instance, not two equal ones.
		assertSame(phase.getFieldSource(), check.getFieldSource());
		PhaseCalParameters params = phase.getPhaseCalParametersList()[0];
		assertEquals(300, seconds(params.getCycleTime()), 1e-6); // band 9: every 5 min
		assertEquals(120, seconds(params.getDefaultIntegrationTime()), 1e-6); // 7 m, FDM, band 9: 2 min
		// the check source is observed half as often as the phase calibrator and its scan
		double cycle = 2 * (300 + 7 + seconds(params.getSubScanDuration()));
		assertEquals(cycle, seconds(check.getCheckSourceCalParametersList()[0].getCycleTime()), 1e-6);
	}

	@Test
	void aSpectralScanGetsASidebandRatioCalibratorInTheScienceGroupOfEachTuning() throws Exception {
		ScienceGoal goal = band9Goal();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		ssp.setType(SpectralSetupParameters.TYPE_SCAN);
		SpectralScan scan = SpectralScan.createSpectralScan();
		scan.setStartFrequency(Frequency.createFrequencyGHZ(640));
		scan.setEndFrequency(Frequency.createFrequencyGHZ(660));
		scan.setSpectralResolution(Frequency.createFrequency(15.625, Frequency.UNIT_MHZ));
		ssp.addAbstractScienceSpectralWindow(scan);
		// The tuning count is read from the scan after its start, end and resolution are set, and
		// is the number of targets expected.
		int tunings = scan.getTunings().getNumberOfTunings();
		ObservingGroupManager groups = new ObservingGroupManager();

		Collection<IntermediateTarget> its = IntermediateTargetFactory.getIntermediateTarget(goal, query(QuerySource.INTENDEDUSE_SIDEBANDRATIO),
				ssp, RequestedArray.SEVEN_M, groups, 1, sevenMetre(goal, SBGenerationSchema.SPECTRAL_SCAN));
		List<Target> targets = its.iterator().next().getTargets();
		// One target per tuning, and the i-th goes only to the group named "Science " followed by
		// i + 1, so the first tuning's target lands in Science 1.
		assertEquals(tunings, targets.size());
		for (int i = 0; i < tunings; i++) {
			assertArrayEquals(new Integer[] { groups.getObservingGroupIndex("Science " + (i + 1)) }, targets.get(i).getIntendedObservingGroupList());
		}
	}
}
