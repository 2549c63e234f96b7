/*
 * Checks scheduling block generation from science goals made by the goal helper. Each has one
 * target and the given line windows, each window 0.9375 GHz wide with 0.244 MHz resolution, and
 * the representative frequency at the first window. The tests run ScienceGoalSchedBlockGenerator
 * end to end on a fresh ObsUnitSet and call TwelveMetreExtendedConfigurationSBGenerator directly
 * with overridden hour angle ranges. They also build spectral specs with SpectralSpecFactory for a
 * chosen array and split a goal by tuning.
 */
package alma.obsprep.services.generator.refactored;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.TwelveMetreExtendedConfigurationSBGenerator;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Speed;
import alma.valuetypes.UserFrequency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class ScienceGoalSchedBlockGeneratorTest {

	/** A goal with one target at 12h +10d and a line window at each of the given rest frequencies (GHz). */
	private static ScienceGoal goal(double... windowsGHz) {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		// Adding the goal to a fresh proposal gives it a parent; the proposal itself is not kept.
		ObsProposal.createObsProposal().addAbstractScienceGoal(goal);
		goal.setName("G");
		TargetParameters target = goal.getTargetParameters(0);
		target.setSourceName("src");
		// 180 degrees of longitude is the 12h in the javadoc.
		target.getSourceCoordinates().getLongitude().setContentAndUnit(180, Angle.UNIT_DEG);
		target.getSourceCoordinates().getLatitude().setContentAndUnit(10, Angle.UNIT_DEG);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		// The first given frequency doubles as the representative one, which the tests pair with
		// the expected receiver band.
		ssp.setRepresentativeFrequency(Frequency.createFrequencyGHZ(windowsGHz[0]));
		for (double f : windowsGHz) {
			ScienceSpectralWindow w = ssp.addScienceSpectralWindow(-1, -1);
			w.setCenterFrequency(Frequency.createFrequencyGHZ(f));
			w.setBandWidth(UserFrequency.createUserFrequencyGHZ(0.9375));
			w.setSpectralResolution(Frequency.createFrequency(0.244, Frequency.UNIT_MHZ));
		}
		return goal;
	}

	@Test
	void aGoalGetsATwelveMetreBlockWithItsTargetsCalibratorsAndTuning() throws Exception {
		ScienceGoal goal = goal(230.5, 231.5);
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.5, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(1.0, Sensitivity.UNIT_MJY);
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		new ScienceGoalSchedBlockGenerator(goal, ous).generate();
		List<SchedBlock> blocks = ous.findSchedBlocks();
		// This one-target, two-window goal yields a single block.
		assertEquals(1, blocks.size());
		SchedBlock sb = blocks.get(0);
		// The name joins goal name, band and array.
		assertEquals("G_b6_TWELVE-M", sb.getName());
		assertTrue(sb.is12mExtendedArraySB());
		// 230.5 GHz falls in ALMA band 6.
		assertEquals("ALMA_RB_06", sb.getSchedulingConstraints().getRepresentativeReceiverBand());
		assertEquals(1, sb.getScienceTargets().size());
		assertEquals("src", sb.getScienceTargets().get(0).getFieldSource().getSourceName());
		assertTrue(sb.getScienceTargets().get(0).getScienceParametersList()[0].getIntegrationTime().getContent() > 0);
		List<String> groups = new ArrayList<String>();
		for (ObservingGroup og : sb.getObservingGroup()) {
			groups.add(og.getName());
		}
		// The calibrator group comes before the science group.
		assertEquals(Arrays.asList("Calibrators 1", "Science 1"), groups);
		Frequency lo1 = sb.getScienceTargets().get(0).getSpectralSpec().getFrequencySetup().getLO1Frequency();
		// Every target, calibrators included, has one baseband and the same LO1 as the science
		// target.
		for (Target t : sb.getTarget()) {
			assertEquals(1, t.getSpectralSpec().getBaseBandConfigCount());
			assertEquals(lo1.getContentInGHz(), t.getSpectralSpec().getFrequencySetup().getLO1Frequency().getContentInGHz(), 1e-9);
		}
	}

	@Test
	void eachHourAngleRangeKeepsBlocksOfItsOwn() throws Exception {
		ScienceGoal goal = goal(230.5);
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.5, Angle.UNIT_ARCSEC);
		// An anonymous subclass fixes the hour angle ranges at -30 to 0 and 0 to 30, and the
		// ArrayList copy lets the resulting collections be read by index.
		List<Collection<SchedBlock>> blocks = new ArrayList<Collection<SchedBlock>>(new TwelveMetreExtendedConfigurationSBGenerator(goal) {
			@Override
			protected Collection<Range> getHourAngleRange(ScienceGoal g) {
				return Arrays.asList(new Range(-30, 0), new Range(0, 30));
			}
		}.getSchedBlocks(goal));
		assertEquals(2, blocks.size());
		// The first collection's blocks start at -30 degrees and the second's at 0, so each
		// collection keeps its own range's minimum.
		assertEquals(-30.0, blocks.get(0).iterator().next().getPreconditions().getMinAllowedHA().getContentInUnits(Angle.UNIT_DEG));
		assertEquals(0.0, blocks.get(1).iterator().next().getPreconditions().getMinAllowedHA().getContentInUnits(Angle.UNIT_DEG));
	}

	@Test
	void aGoalAt88GHzIsTunedInBandThreeThatTheProgramOffersNotInBandTwo() throws Exception {
		// Every target of the generated block must be tuned in band 3 for a line at 88.63 GHz.
		ScienceGoal goal = goal(88.63);
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(1.0, Angle.UNIT_ARCSEC);
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		new ScienceGoalSchedBlockGenerator(goal, ous).generate();
		for (Target t : ous.findSchedBlocks().get(0).getTarget()) {
			assertEquals("ALMA_RB_03", t.getSpectralSpec().getFrequencySetup().getReceiverBand());
		}
	}

	@Test
	void windowsThatNoTuningHoldsRaiseWhenTheSpectralSpecIsMade() {
		// Windows at 86 and 114 GHz are 28 GHz apart, too far for a single tuning, so verifying
		// the baseband setting throws.
		ScienceGoal goal = goal(86.0, 114.0);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		assertThrows(BaseBandNotDeployableException.class, ssp::verifyBasebandSetting);
		// The factory reports the same failure wrapped, with the BaseBandNotDeployableException as
		// cause.
		SBGenerationContext context = new SBGenerationContext().setScienceGoal(goal).setArray(RequestedArray.TWELVE_M);
		WizardSBGenerationException e = assertThrows(WizardSBGenerationException.class,
				() -> new SpectralSpecFactory(context).getSpectralSpec(ssp, ssp.getSourceVelocity(), ObsType.SCIENCE));
		assertInstanceOf(BaseBandNotDeployableException.class, e.getCause());
	}

	@Test
	void aTunableSetupGivesOneSpecWithTheWindowsInBasebandsAboutTheFirstLocalOscillator() {
		// With windows at 100, 101 and 112 GHz, LO1 lands near 106 GHz: 100 and 101 lie 6 and 5
		// GHz below it and share a lower-sideband baseband, while 112 lies 6 GHz above in an upper
		// one, giving two basebands.
		ScienceGoal goal = goal(100.0, 101.0, 112.0);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		// The 7 m array is used here, so the factory is checked for an array other than the 12 m.
		SBGenerationContext context = new SBGenerationContext().setScienceGoal(goal).setArray(RequestedArray.SEVEN_M);
		SpectralSpec spec = new SpectralSpecFactory(context).getSpectralSpec(ssp, ssp.getSourceVelocity(), ObsType.SCIENCE);
		double lo1 = spec.getFrequencySetup().getLO1Frequency().getContentInGHz();
		assertEquals(106.0, lo1, 0.01);
		assertEquals(2, spec.getBaseBandConfigCount());
		assertEquals("LSB", spec.getBaseBandConfig(0).getSingleSpectralWindow(0).getSideBand());
		assertEquals("USB", spec.getBaseBandConfig(1).getSingleSpectralWindow(0).getSideBand());
	}

	@Test
	void targetsAtFarApartVelocitiesAreSplitIntoOneGoalForEachTuning() throws Exception {
		ScienceGoal goal = goal(100.0);
		TargetParameters far = goal.getTargetParameters(0).deepCopy();
		far.setSourceName("far");
		// At 30000 km/s, a tenth of the speed of light, this copy's 100 GHz line is shifted by
		// about 10 GHz, so one LO1 cannot serve both targets and two tunings result.
		far.getSourceVelocity().setCenterVelocity(Speed.createSpeed(30000, Speed.UNIT_KM_S));
		goal.addTargetParameters(far);
		Collection<ScienceGoal> tunings = ScienceGoalSchedBlockGenerator.splitByTuning(goal);
		assertEquals(2, tunings.size());
		for (ScienceGoal tuning : tunings) {
			// Each clone keeps only its own tuning's target.
			assertEquals(1, tuning.getTargetParametersCount());
		}
		// The original goal keeps both targets, because each tuning was made from a deep copy.
		assertEquals(2, goal.getTargetParametersCount());
	}
}
