/*
 * The static block points otData.dir to config/otData unless the build set it. The first test
 * builds a 230.5 GHz goal that asks for 0.2 arcsec resolution, a 20 arcsec largest scale and 0.05
 * mJy sensitivity. It checks that getInstance returns one expert per goal, and derives the
 * execution time and execution count from the on-source time. It also checks the recommended
 * extended and compact 12 m configurations. The second test places five pointings on a rotated
 * field and checks the size and position angle of the bounding rectangle.
 */
package alma.obsprep.services.experts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

class SchedBlockExpertTest {

	static {
		if (System.getProperty("otData.dir") == null)
			System.setProperty("otData.dir", "config/otData");
	}

	@Test
	void executionsTimesAndConfigurationsOfAGoal() throws Exception {
		InitServices.initModelSupportClasses();
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		ObsProposal.createObsProposal().addAbstractScienceGoal(goal);
		TargetParameters target = goal.getTargetParameters(0);
		target.getSourceCoordinates().getLongitude().setContentAndUnit(180, Angle.UNIT_DEG);
		target.getSourceCoordinates().getLatitude().setContentAndUnit(-30, Angle.UNIT_DEG);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		ssp.setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.5));
		ScienceSpectralWindow w = ssp.addScienceSpectralWindow(-1, -1);
		w.setCenterFrequency(Frequency.createFrequencyGHZ(230.5));
		w.setBandWidth(UserFrequency.createUserFrequencyGHZ(0.9375));
		w.setSpectralResolution(Frequency.createFrequency(0.244, Frequency.UNIT_MHZ));
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.2, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredLargestScale().setContentAndUnit(20, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(0.05, Sensitivity.UNIT_MJY);

		SchedBlockExpert expert = SchedBlockExpert.getInstance(goal);
		// A second request for the same goal returns the same expert object.
		assertSame(expert, SchedBlockExpert.getInstance(goal));
		// An empty schema set asks for no generation options, and the same set is passed to both
		// calculations.
		EnumSet<SBGenerationSchema> plain = EnumSet.noneOf(SBGenerationSchema.class);
		// the execution time is the time on source times 1.5, in blocks of 40 minutes
		double onSource = expert.timeCalculate().getContentInUnits(Time.UNIT_S);
		double execution = expert.calcExecutionTimeForAllSources(false, plain).getContentInUnits(Time.UNIT_S);
		assertEquals(1.5 * onSource, execution, 1e-6);
		// 2400 s is 40 minutes. A count of 2 means 2400 s < execution ≤ 4800 s, that is, 1600 s to
		// 3200 s on source. For example, 3000 s of execution gives ceil(1.25) = 2 executions.
		assertEquals((int) Math.ceil(execution / 2400), expert.calcExecutionCountForAllSources(false, plain));
		assertEquals(2, expert.calcExecutionCountForAllSources(false, plain));

		// 0.2" at 230 GHz is 0.46" at 100 GHz: C40-5; the 20" scale needs the compact C40-2 as well
		SchedBlockExpert.RequiredConfigurations configs = SchedBlockExpert.getRecommended12mConfigurations(goal,
				goal.getRepresentativeFrequencyInSky());
		assertEquals("C40-5", configs.getBest12mExtConfig().getName());
		assertEquals("C40-2", configs.getTwelveMetreCompactConfig().getName());
	}

	@Test
	void boundingRectangleOfTurnedPointings() {
		InitServices.initModelSupportClasses();
		SkyCoordinates source = SkyCoordinates.createAbsoluteCoordinates();
		// the corners and centre of a 60" x 20" field whose long side is 30 degrees from east towards north
		double c = Math.cos(Math.toRadians(30));
		double s = Math.sin(Math.toRadians(30));
		// The fifth point is the centre, which lies inside the corners and leaves the bounding
		// rectangle unchanged.
		double[][] uv = { { -30, -10 }, { 30, -10 }, { 30, 10 }, { -30, 10 }, { 0, 0 } };
		SkyCoordinates[] pointings = new SkyCoordinates[uv.length];
		for (int i = 0; i < uv.length; i++) {
			pointings[i] = SkyCoordinates.createOffsetCoordinates();
			pointings[i].setLongitude(Longitude.createLongitude(uv[i][0] * c - uv[i][1] * s, Angle.UNIT_ARCSEC));
			pointings[i].setLatitude(Latitude.createLatitude(uv[i][0] * s + uv[i][1] * c, Angle.UNIT_ARCSEC));
		}
		// The pointings are offsets from source, which here is a default absolute position.
		Rectangle r = SchedBlockExpert.getBoundingRectangle(source, pointings);
		assertEquals(60, r.getLong().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		assertEquals(20, r.getShort().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		// A long side 30 degrees from east towards north lies 90 − 30 = 60 degrees from north
		// towards east.
		assertEquals(60, r.getPALong().getContentInUnits(Angle.UNIT_DEG), 1e-6);
	}
}
