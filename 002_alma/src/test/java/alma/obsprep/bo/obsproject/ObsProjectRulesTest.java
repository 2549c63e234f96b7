/*
 * Checks the rules that spectral windows, science and calibration targets, calibration setups,
 * calibrator properties and data processing parameters keep, through their factory methods and the
 * values they report back. Some values a child reads come from its parent. In those checks the
 * child is added to its parent first and the parent is changed afterwards, so each change shows up
 * in the child.
 */
package alma.obsprep.bo.obsproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;

import org.junit.jupiter.api.Test;

/**
 * The rules that the business objects of a project hold.
 */
class ObsProjectRulesTest {

	@Test
	void spectralWindowRangesFollowCentreBandwidthAndSetup() {
		SpectralSetupParameters setup = SpectralSetupParameters.createSpectralSetupParameters();
		ScienceSpectralWindow window = ScienceSpectralWindow.createScienceSpectralWindow();
		window.setCenterFrequency(Frequency.createFrequencyGHZ(100));
		window.setBandWidth(UserFrequency.createUserFrequencyMHZ(1875));
		// The window takes its type and polarisation from the setup it belongs to, so it must be
		// added before those checks.
		setup.addAbstractScienceSpectralWindow(window);
		// The range is the centre plus or minus half the bandwidth: 100 GHz minus 0.9375 GHz gives
		// 99.0625, and plus gives 100.9375.
		assertEquals(99.0625, window.min().getContentInGHz(), 1e-9);
		assertEquals(100.9375, window.max().getContentInGHz(), 1e-9);
		// With no spectral resolution set, the channel count is 0.
		assertEquals(0, window.getNumberOfChannels());
		window.setSpectralResolution(Frequency.createFrequencyGHZ(0.000488));
		// 1.875 GHz divided by 0.488 MHz is about 3842.2, which is reported as 3842 channels.
		assertEquals(3842, window.getNumberOfChannels());
		// Under a new setup the window is a line window; its type then follows the setup's type,
		// and an unknown setup type gives null.
		assertEquals(AbstractScienceSpectralWindow.SPECTRALWINDOWTYPE_LINE, window.getSpectralWindowType());
		setup.setType(SpectralSetupParameters.TYPE_SCAN);
		assertEquals(AbstractScienceSpectralWindow.SPECTRALWINDOWTYPE_SCAN, window.getSpectralWindowType());
		setup.setType("unknown");
		assertNull(window.getSpectralWindowType());
		setup.setPolarisation(SpectralSetupParameters.POLARISATION_SINGLE_X);
		assertSame(CorrPolarization.SINGLE_X, window.getCorrPolarization());
	}

	@Test
	void targetsStartUnspecifiedAndPlainTargetsHaveNoPattern() {
		// A phase calibrator starts on Uranus with non-sidereal motion, and an intended use the
		// class does not know fails with an AssertionError.
		CalibrationTargetParameters calibrator = CalibrationTargetParameters.createCalibrationTargetParameters(CalibrationTargetParameters.INTENDEDUSE_PHASE);
		assertEquals(CalibrationTargetParameters.SOLARSYSTEMOBJECT_URANUS, calibrator.getSolarSystemObject());
		assertTrue(calibrator.getNonSiderealMotion());
		assertThrows(AssertionError.class, () -> CalibrationTargetParameters.createCalibrationTargetParameters("Coffee"));
		assertFalse(CalibrationTargetParameters.getKnownSolarSystemCalibratorsList().contains(CalibrationTargetParameters.SOLARSYSTEMOBJECT_SUN));

		TargetParameters target = TargetParameters.createTargetParameters();
		assertEquals(TargetParameters.SOLARSYSTEMOBJECT_UNSPECIFIED, target.getSolarSystemObject());
		// Proper motion and parallax start in milliarcseconds per year and milliarcseconds.
		assertEquals(AngularVelocity.UNIT_MAS_YR, target.getPMRA().getUnit());
		assertEquals(Angle.UNIT_MAS, target.getParallax().getUnit());
		// A new target's field centre is the same coordinates object as its source coordinates.
		assertSame(target.getSourceCoordinates(), target.getFieldCenterCoordinates());
		assertFalse(target.isRectanglePattern() || target.isPointingPattern() || target.isMosaic());
		target.setIsMosaic(true);
		assertTrue(target.isMosaic());
		// A calibrator ignores the mosaic flag and stays a single field.
		calibrator.setIsMosaic(true);
		assertFalse(calibrator.isMosaic());
		// A null previous target name counts as having none.
		target.setPreviousTargetName(null);
		assertTrue(target.hasNoPreviousTargetName());
	}

	@Test
	void calibrationSetupIsSystemDefinedUntilTheUserChoosesCalibrators() {
		CalibrationSetupParameters setup = CalibrationSetupParameters.createCalibrationSetupParameters();
		// A new setup is system-defined and holds no calibrations.
		assertTrue(setup.isSystemDefinedCalibration());
		assertFalse(setup.hasCalibration(QuerySource.INTENDEDUSE_BANDPASS));
		setup.addQuerySource(QuerySource.createQuerySource(QuerySource.INTENDEDUSE_BANDPASS));
		setup.addCalibrationTargetParameters(CalibrationTargetParameters.createCalibrationTargetParameters(CalibrationTargetParameters.INTENDEDUSE_PHASE));
		// hasCalibration matches an intended use against both the query sources and the
		// calibration targets.
		assertTrue(setup.hasCalibration(QuerySource.INTENDEDUSE_BANDPASS));
		assertTrue(setup.hasCalibration(CalibrationTargetParameters.INTENDEDUSE_PHASE));
		assertFalse(setup.hasCalibration(QuerySource.INTENDEDUSE_FOCUS));
		setup.setSelection(CalibrationSetupParameters.SELECTION_USER);
		assertTrue(setup.isUserDefinedCalibration());
		// A null selection is neither system-defined nor user-defined.
		setup.setSelection(null);
		assertFalse(setup.isSystemDefinedCalibration() || setup.isUserDefinedCalibration());
	}

	@Test
	void theClosestCalibratorPropertiesWinAndTheFirstOfATie() {
		CalibrationTargetParameters calibrator = CalibrationTargetParameters.createCalibrationTargetParameters();
		Frequency at = Frequency.createFrequencyGHZ(100);
		// With no properties there is no closest one, so the result is null.
		assertNull(calibrator.getClosestProperties(at));
		// The frequency is given in hertz but is kept in GHz, as the check below shows.
		CalibrationTargetProperties far = CalibrationTargetProperties.createCalibrationTargetProperties(300e9, 1.0);
		calibrator.addCalibrationTargetProperties(far);
		assertSame(far, calibrator.getClosestProperties(at));
		assertEquals(Frequency.UNIT_GHZ, far.getFrequency().getUnit());
		CalibrationTargetProperties below = CalibrationTargetProperties.createCalibrationTargetProperties(90e9, 2.0);
		CalibrationTargetProperties above = CalibrationTargetProperties.createCalibrationTargetProperties(110e9, 3.0);
		calibrator.addCalibrationTargetProperties(below);
		calibrator.addCalibrationTargetProperties(above);
		// 90 GHz and 110 GHz both lie 10 GHz from 100 GHz, and the tie goes to the one added
		// first.
		assertSame(below, calibrator.getClosestProperties(at));
	}

	@Test
	void dataProcessingDefaultsToContinuumAndKeepsResolutionInArcsec() {
		DataProcessingParameters parameters = DataProcessingParameters.createDataProcessingParameters();
		// New parameters are of continuum type with an RMS goal of 0.
		assertEquals(DataProcessingParameters.PROJECTTYPE_CONTINUUM, parameters.getProjectType());
		assertEquals(0.0, parameters.getRMSGoal().getContent());
		// 0.5 arcmin is converted and kept as 30 arcsec.
		parameters.setAngularResolution(UserAngle.createUserAngle(0.5, UserAngle.USERUNIT_ARCMIN));
		assertEquals(Angle.UNIT_ARCSEC, parameters.getAngularResolution().getUnit());
		assertEquals(30.0, parameters.getAngularResolution().getContent(), 1e-9);
	}
}
