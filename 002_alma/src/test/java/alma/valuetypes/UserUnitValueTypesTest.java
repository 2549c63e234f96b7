/*
 * Checks the unit types whose user unit depends on context: an angle in main beams, a frequency
 * width in velocity and a sensitivity in temperature. Each converts with the frequency, antenna,
 * beam or array type that it is given. The last test reads one angle back from its XML.
 */
package alma.valuetypes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.ArrayType;

import org.junit.jupiter.api.Test;

class UserUnitValueTypesTest {

	@Test
	void angleInMainBeamsKeepsTheBeamCountWhenTheAntennaChanges() {
		// At 100 GHz λ = 2.998 mm, and 1.13 × 2.998e-3 / 12 rad × 206265 = 58.23 arcsec.
		UserAngle angle = UserAngle.createUserAngle(1.0, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, Frequency.createFrequencyGHZ(100));
		// 1.13 lambda / D for 3 mm on 12 m
		assertEquals(58.23, angle.getContentInUnits(Angle.UNIT_ARCSEC), 0.01);
		angle.setAntenna(Antenna.ANTENNA_7M);
		assertEquals(1.0, angle.getUserContent(), 1e-9);
		// The stored value stays at one beam, so the angle scales by 12/7 to about 99.8 arcsec.
		assertEquals(58.23 * 12 / 7, angle.getContentInUnits(Angle.UNIT_ARCSEC), 0.02);
	}

	@Test
	void frequencyWidthConvertsToAndFromVelocity() {
		UserFrequency width = UserFrequency.createUserFrequency();
		width.setObservingFrequency(Frequency.createFrequencyGHZ(100));
		width.setUserContentAndUserUnit(10, UserFrequency.USERUNIT_KM_S);
		// Δf = f v / c = 100 GHz × 10 / 299792.458 = 3.33564 MHz.
		assertEquals(3.33564, width.getContentInUnits(Frequency.UNIT_MHZ), 1e-5);
		width.setContentAndUnit(1, Frequency.UNIT_MHZ);
		// The other way round: 1 MHz × 299792.458 / 100000 MHz = 2.99792 km/s.
		assertEquals(2.99792, width.asSpeed().getContentInUnits(Speed.UNIT_KM_S), 1e-5);
	}

	@Test
	void sensitivityConvertsToTemperatureInTheBeam() {
		UserSensitivity sensitivity = UserSensitivity.createUserSensitivity(1, Sensitivity.UNIT_MJY);
		sensitivity.setObservingFrequency(Frequency.createFrequencyGHZ(100));
		sensitivity.setBeamsize(Angle.createAngle(1, Angle.UNIT_ARCSEC));
		// 1.222e3 S[mJy] / (f[GHz]^2 theta["]^2)
		assertEquals(0.1222, sensitivity.asTemperature().getContentInUnits(Temperature.UNIT_K), 1e-4);
		sensitivity.setArrayType(ArrayType.SINGLE_DISH);
		// With a single dish the 58.23 arcsec primary beam replaces the 1 arcsec beam, dividing
		// the temperature by 58.23².
		assertEquals(0.1222 / (58.23 * 58.23), sensitivity.getContentInUnits(UserSensitivity.USERUNIT_K), 1e-7);
		sensitivity.setUserContentAndUserUnit(2, UserSensitivity.USERUNIT_MK);
		// The user content stays in the user's mK.
		assertEquals(2, sensitivity.getUserContent(), 1e-9);
	}

	@Test
	void xmlReadsBackIntoAnEqualObject() {
		UserAngle angle = UserAngle.createUserAngle(1.5, UserAngle.USERUNIT_ARCMIN);
		String xml = angle.toXml();
		UserAngle back = BusinessObject.fromXml(xml, UserAngle.class);
		assertEquals(1.5, back.getContent());
		assertEquals(UserAngle.USERUNIT_ARCMIN, back.getUnit());
		assertEquals(UserAngle.USERUNIT_ARCMIN, back.getUserUnit());
		// Reading back keeps the content, unit and user unit and writes identical XML.
		assertEquals(xml, back.toXml());
	}
}
