/*
 * Checks that edits made through the goal-target properties table land in the existing value
 * objects of the row's properties rather than replacing them. Column 0 holds the frequency and
 * column 1 the flux. Column 1's declared class is Sensitivity, yet it returns the row's own Flux
 * object.
 */
package alma.obsprep.ot.editors.obsproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;

import org.junit.jupiter.api.Test;

class GoalTargetPropertiesTableModelTest {

	@Test
	void editsAreCopiedIntoTheRowsOwnValues() {
		InitServices.initModelSupportClasses();
		CalibrationTargetProperties props = CalibrationTargetProperties.createCalibrationTargetProperties(1e11, 1.0);
		GoalTargetPropertiesTableModel table = new GoalTargetPropertiesTableModel();
		table.setCalibrationTargetProperties(new CalibrationTargetProperties[] { props });
		assertEquals("Frequency", table.getColumnName(0));
		assertEquals(Sensitivity.class, table.getColumnClass(1));
		Flux flux = props.getFlux();

		// A Sensitivity of 350 mJy is written into the flux column, and the row's Flux is expected
		// to take over its value: 350 mJy = 0.35 Jy.
		table.setValueAt(Sensitivity.createSensitivity(350, Sensitivity.UNIT_MJY), 0, 1);
		table.setValueAt(Frequency.createFrequency(230, Frequency.UNIT_GHZ), 0, 0);
		// assertSame proves that the cell still returns the Flux captured before the edit, so the
		// edit changed that object in place.
		assertSame(flux, table.getValueAt(0, 1));
		assertEquals(0.35, flux.getContentInUnits(Flux.UNIT_JY), 1e-12);
		// 230 GHz = 2.3e11 Hz reaches the properties' frequency, with a tolerance of 1 Hz.
		assertEquals(2.3e11, props.getFrequency().getContentInUnits(Frequency.UNIT_HZ), 1);
	}
}
