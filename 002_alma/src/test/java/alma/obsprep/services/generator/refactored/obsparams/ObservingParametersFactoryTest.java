/*
 * Gets an observing-parameters factory from ObservingParametersAbstractFactory, once for a science
 * goal on the 7 m array and once for a calibrator survey on the 12 m array. It checks the cycle
 * times, integration times and sub-scan durations the factory gives per observation type. Sub-scan
 * durations come out as whole multiples of the 10.08 s correlator integration. Changing the
 * survey's purpose to Holography makes getFactory throw.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import org.junit.jupiter.api.Test;

class ObservingParametersFactoryTest {

	/** Band 3 with the default 10.08 s correlator integrations. */
	private static SpectralSpec band3() {
		SpectralSpec ss = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		ss.getFrequencySetup().setReceiverBand("ALMA_RB_03");
		ss.getFrequencySetup().setRestFrequency(Frequency.createFrequencyGHZ(100));
		return ss;
	}

	private static double seconds(Time t) {
		return t.getContentInUnits(Time.UNIT_S);
	}

	@Test
	void scienceGoalCalibrationsOfASevenMetreBlockTakeTheTimesOfTheTimers() {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		SpectralSpec ss = band3();
		SBGenerationContext ctx = new SBGenerationContext().setScienceGoal(goal).setArray(RequestedArray.SEVEN_M)
				.setSBType(SchedBlockType.SEVENM);
		// The factory is picked from ssp, ss and the context; the science goal set on ctx is the
		// one that owns ssp.
		ObservingParametersFactory factory = ObservingParametersAbstractFactory.getFactory(ssp, ss, null, RequestedArray.SEVEN_M, ctx);

		CalibratorParameters phase = (CalibratorParameters) factory.getObservingParameters(ObsType.PHASE, 1, ssp, ss, ctx);
		assertEquals(600, seconds(phase.getCycleTime()), 1e-6);
		assertEquals(30.24, seconds(phase.getSubScanDuration()), 1e-6); // 30 s as three whole integrations
		// Polarization takes 120 s per visit every 35 min, a cycle of 2100 s.
		CalibratorParameters polarization = (CalibratorParameters) factory.getObservingParameters(ObsType.POLARIZATION, 1, ssp, ss, ctx);
		assertEquals(120, seconds(polarization.getDefaultIntegrationTime()), 1e-6);
		assertEquals(35 * 60, seconds(polarization.getCycleTime()), 1e-6);
		AtmosphericCalParameters atm = (AtmosphericCalParameters) factory.getObservingParameters(ObsType.ATMOSPHERIC, 1, ssp, ss, ctx);
		assertEquals(600, seconds(atm.getCycleTime()), 1e-6);
	}

	@Test
	void anObservatoryGoalGetsTheFactoryOfItsPurpose() {
		ObservatoryGoal survey = ObservatoryGoal.createCalibratorSurveyGoal();
		survey.setIntegrationTime(Time.createTimeSec(90));
		SpectralSetupParameters ssp = survey.getSpectralSetupParameters();
		SpectralSpec ss = band3();
		// The context carries only the array; no science goal is set, unlike the test above.
		SBGenerationContext ctx = new SBGenerationContext().setArray(RequestedArray.TWELVE_M);

		AmplitudeCalParameters target = (AmplitudeCalParameters) ObservingParametersAbstractFactory
				.getFactory(ssp, ss, null, RequestedArray.TWELVE_M, ctx).getObservingParameters(ObsType.AMPLITUDE, 2, ssp, ss, ctx);
		assertEquals("Survey Target Amplitude Parameters", target.getName());
		assertEquals(90, seconds(target.getDefaultIntegrationTime()), 1e-6);
		// 90 s is not a whole number of 10.08 s integrations: 90 / 10.08 ≈ 8.93, rounded up to 9,
		// and 9 × 10.08 = 90.72 s.
		assertEquals(90.72, seconds(target.getSubScanDuration()), 1e-6);

		// ssp belongs to this survey, so the new purpose changes what getFactory does with the
		// same arguments: it now throws IllegalArgumentException.
		survey.setPurpose("Holography");
		assertThrows(IllegalArgumentException.class,
				() -> ObservingParametersAbstractFactory.getFactory(ssp, ss, null, RequestedArray.TWELVE_M, ctx));
	}
}
