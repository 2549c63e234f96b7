package alma.obsprep.services.experts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ConfigurationTest {

	static {
		// as a start with no options: the build names the folder for the other tests
		System.clearProperty("otData.dir");
	}

	/** Its main, started with no options, prints the configurations it recommends. */
	@Test
	void mainStartsWithoutOptions() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// stdout is captured for the assertion and restored in finally, so a failing main still
		// leaves later output visible.
		System.setOut(new PrintStream(out, true));
		try {
			Configuration.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// With no options, main prints the recommended configuration for 95 GHz among its lines.
		assertTrue(out.toString().contains("freq= 95.0 Found config C40-5"), out.toString());
	}

	@Test
	void bestConfigurationForAResolutionFrequencyAndLargestScale() throws Exception {
		InitServices.initModelSupportClasses();
		TargetParameters[] targets = ScienceGoal.createScienceGoal().getTargetParameters();
		// 0.5" at 95 GHz is 0.475" at 100 GHz: C40-5; a 15" scale needs its compact partner too
		Configuration best = Configuration.getBestConfiguration(0.5, 95, RequestedArray.TWELVE_M, targets);
		assertEquals("C40-5", best.getName());
		assertTrue(Configuration.getIsSecondConfigurationRequired(best, 15, 95, targets, RequestedArray.TWELVE_M));
		assertEquals("C40-2", Configuration.getSecondCompactConfiguration(best).getName());
		assertEquals(2, Configuration.getNumber12mConfigurations(0.5, 15, 95, targets));
		// 5.4" at 230 GHz is within reach of the 7 m array. 1" at 230 GHz is not, and 0.001" is
		// beyond any 12 m configuration.
		assertEquals("7M", Configuration.getBestConfiguration(5.4, 230, RequestedArray.SEVEN_M, targets).getName());
		assertThrows(InvalidConfigurationParametersException.class,
				() -> Configuration.getBestConfiguration(0.001, 100, RequestedArray.TWELVE_M, targets));
		assertThrows(InvalidConfigurationParametersException.class,
				() -> Configuration.getBestConfiguration(1, 230, RequestedArray.SEVEN_M, targets));

		// far from the zenith the beam of a configuration is wider
		double zenith = best.getAchievableResolution(100, targets, RequestedArray.TWELVE_M);
		// The targets array is shared, so the changed latitude holds for every later call in this
		// test.
		targets[0].getSourceCoordinates().getLatitude().setContentAndUnit(45, Angle.UNIT_DEG);
		assertTrue(best.getAchievableResolution(100, targets, RequestedArray.TWELVE_M) > 1.3 * zenith);
	}
}
