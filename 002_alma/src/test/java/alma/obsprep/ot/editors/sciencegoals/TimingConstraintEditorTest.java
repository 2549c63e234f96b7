/*
 * Stores a one-day window in the performance parameters and edits it through the two date pickers
 * of the timing constraint editor, checking the ISO times stored in the window.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.models.sciencegoals.TimingConstraintsListModel;

import java.util.List;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class TimingConstraintEditorTest {

	@Test
	void theWindowIsTurnedButNeverEndsBeforeItStarts() throws Exception {
		PerformanceParameters parameters = PerformanceParameters.createPerformanceParameters();
		TemporalParameters window = TemporalParameters.createTemporalParameters();
		window.setStartTime("2030-01-01T00:00:00");
		window.setEndTime("2030-01-02T00:00:00");
		parameters.addTemporalParameters(window);
		Widgets.onEdt(() -> {
			TimingConstraintsListModel model = new TimingConstraintsListModel(null);
			TimingConstraintEditor editor = new TimingConstraintEditor(model);
			model.setDocument(parameters);
			List<IsoDatePicker> pickers = Widgets.all(editor, IsoDatePicker.class);
			// Setting the first spinner of the start picker to 6 sets the start hour, giving
			// 2030-01-01T06:00:00.
			Widgets.all(pickers.get(0), JSpinner.class).get(0).setValue(6);
			assertEquals("2030-01-01T06:00:00", window.getStartTime());

			IsoDatePicker end = pickers.get(1);
			// An end date of 2029-12-31 falls before the start, so both the stored end and the
			// field text keep 2030-01-02.
			Widgets.enter(end.getIsoDateTimeField(), "2029-12-31");
			assertEquals("2030-01-02T00:00:00", window.getEndTime());
			assertEquals("2030-01-02", end.getIsoDateTimeField().getText());
		});
	}
}
