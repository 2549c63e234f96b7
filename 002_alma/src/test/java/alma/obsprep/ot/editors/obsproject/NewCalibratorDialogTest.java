/*
 * Checks which calibrator kinds the new-calibrator dialog offers for a science goal, and what
 * getSelected() returns after Create and after Cancel. When the amplitude kind is marked
 * unselectable before Create is pressed, bandpass is expected. A second dialog, closed with
 * Cancel, must return null.
 */
package alma.obsprep.ot.editors.obsproject;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditorTest.named;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.ot.gui.toplevel.InitServices;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

class NewCalibratorDialogTest {

	@Test
	void scienceGoalOffersOnlyItsCalibrations() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			NewCalibratorDialog dialog = new NewCalibratorDialog(null, ScienceGoal.createScienceGoal());
			// no atmospheric, delay, focus or pointing calibrators for a science goal
			assertEquals(4, all(dialog.getContentPane(), JRadioButton.class).size());
			// With amplitude unselectable, pressing Create is expected to yield bandpass rather
			// than amplitude.
			dialog.setUnselectable(Arrays.asList(QuerySource.INTENDEDUSE_AMPLITUDE));
			named(dialog.getContentPane(), JButton.class, "NewCalibratorDialog.CreateButton").doClick();
			assertEquals(QuerySource.INTENDEDUSE_BANDPASS, dialog.getSelected());

			// A separate dialog is used so that the cancelled result cannot be confused with the
			// one already created.
			NewCalibratorDialog cancelled = new NewCalibratorDialog(null, ScienceGoal.createScienceGoal());
			named(cancelled.getContentPane(), JButton.class, "NewCalibratorDialog.CancelButton").doClick();
			assertNull(cancelled.getSelected());
		});
	}
}
