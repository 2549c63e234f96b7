/*
 * Drives the field setup editor on the Swing event thread against a new science goal and checks
 * each step on the goal's target parameters rather than on the widgets. The model is built without
 * a parent and the editor is built on it. Only then is the goal set as the document, so the
 * widgets looked up afterwards are bound to that goal.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.valuetypes.Latitude;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** The targets of a science goal: a source typed in, its pointings, a second source, rectangles for all. */
class FieldSetupEditorTest {

	private static void click(FieldSetupEditor editor, String text) {
		// Clicks the first button anywhere in the editor whose text equals the label; get() throws
		// if no such button is found.
		Widgets.all(editor, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
	}

	@Test
	void pointingsSourcesAndTheFieldTypeOfAllTargets() throws Exception {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		Widgets.onEdt(() -> {
			FieldSetupModel model = new FieldSetupModel(null);
			FieldSetupEditor editor = new FieldSetupEditor(model);
			model.setDocument(goal);
			TargetParameters first = goal.getTargetParameters(0);
			SkyCoordsEditor coordinates = Widgets.all(editor, SkyCoordsEditor.class).get(0);
			// A latitude of -95 degrees lies beyond -90, and the asserted value stays at its
			// initial 0. The second entry, -25:17:17, is read as 25 + 17/60 + 17/3600 = 25.28806
			// degrees south.
			Widgets.enter(coordinates.getLatitudeField(), "-95:00:00");
			assertEquals(0, first.getSourceCoordinates().getLatitude().getContentInUnits(Latitude.UNIT_DEG), 1e-9);
			Widgets.enter(coordinates.getLatitudeField(), "-25:17:17");
			assertEquals(-25.28806, first.getSourceCoordinates().getLatitude().getContentInUnits(Latitude.UNIT_DEG), 1e-5);

			click(editor, "Add Pointing");
			click(editor, "Add Pointing");
			assertEquals(2, first.getFieldSinglePointCount());
			assertEquals(true, first.isOffsetPointingPattern());

			click(editor, "Add Source");
			assertEquals(2, Widgets.all(editor, JTabbedPane.class).get(0).getTabCount());
			click(editor, "1 Rectangular Field");
			// The button acts on every target, including the source just added, and the two
			// pointings of the first target are dropped in favour of one rectangle.
			for (TargetParameters target : goal.getTargetParameters()) {
				assertEquals(TargetParameters.TYPE_F_SINGLERECTANGLE, target.getType());
				assertEquals(1, target.getFieldRectangle().length);
				assertEquals(0, target.getFieldSinglePointCount());
			}
		});
	}
}
