/*
 * Runs ObservatoryGoalSBGenerator on a calibrator survey goal and inspects the ObsUnitSet it
 * fills. The result is either one scheduling block with query field sources and a science group
 * whose target uses the goal's integration time, or an exception and no block when the spectral
 * windows need two receiver bands.
 */
package alma.obsprep.services.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ObservatoryGoalSBGeneratorTest {

	/**
	 * Builds a calibrator survey goal with one science spectral window centred on each given
	 * frequency, a 30 s integration time and queries switched on.
	 */
	private static ObservatoryGoal survey(double... windowsGHz) {
		ObservatoryGoal goal = ObservatoryGoal.createCalibratorSurveyGoal();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		for (double ghz : windowsGHz)
			ssp.addScienceSpectralWindow(-1, 0).getCenterFrequency().setContentInGHz(ghz);
		goal.setIntegrationTime(Time.createTimeSec(30));
		goal.setUseQuery(true);
		return goal;
	}

	@Test
	public void calibratorSurveyMakesOneBlockWithQueriesAndAmplitudeTargets() throws Exception {
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		new ObservatoryGoalSBGenerator(survey(100.0, 102.0), ous).generate();

		assertEquals("Calibrator Survey", ous.getName());
		SchedBlock sb = ous.getSchedBlock(0);
		assertEquals("query", sb.getName());
		// 100 and 102 GHz both lie in band 3, so a single spectral spec with one baseband per
		// window serves both.
		assertEquals("ALMA_RB_03", sb.getSpectralSpec(0).getReceiverBandName());
		assertEquals(2, sb.getSpectralSpec(0).getBaseBandConfigCount());
		List<String> sources = new ArrayList<String>();
		for (FieldSource fs : sb.getFieldSource())
			sources.add(fs.getName());
		assertEquals("Virtual field source", sources.get(0));
		assertTrue(sources.contains("Bandpass query") && sources.contains("Atmospheric query"), sources.toString());
		// Observing group 1 is the science group; its first target carries the amplitude
		// parameters that take the survey's 30 s.
		Target science = sb.getObservingGroup(1).getOrderedTarget(0).getTarget();
		AmplitudeCalParameters acp = (AmplitudeCalParameters) science.getObservingParameters(0);
		assertEquals("Target AmplitudeCalParameters", acp.getName());
		assertEquals(30.0, acp.getDefaultIntegrationTime().getContentInUnits(Time.UNIT_S), 1e-9);
		assertEquals("Science", sb.getObservingGroup(1).getName());
	}

	@Test
	public void windowsInTwoReceiverBandsAreRefused() throws Exception {
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		WizardSBGenerationException e = assertThrows(WizardSBGenerationException.class,
				() -> new ObservatoryGoalSBGenerator(survey(100.0, 230.0), ous).generate());
		assertTrue(e.getMessage().startsWith("No suitable receiver band"), e.getMessage());
		// The refusal comes before any block is added, so the set stays empty.
		assertEquals(0, ous.getSchedBlock().length);
	}
}
