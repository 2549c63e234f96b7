package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.TimingConstraintEditor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * Model of the time windows (timing constraints) of a science goal's performance parameters; it
 * edits one of them, the current one: the one chosen, else the first. A goal without a window gets
 * one, from the start of today (UTC) to the start of tomorrow, when its first is asked for.
 */
public class TimingConstraintsListModel extends Model {

	private TemporalParameters current;

	public TimingConstraintsListModel(PerformanceParameters parameters) {
		super(parameters);
	}

	public PerformanceParameters getPerformanceParameters() {
		return (PerformanceParameters) getDocument();
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		// A new document has other windows, so the old current one is dropped and the next
		// getCurrentTimingConstraint picks again from the new document.
		current = null;
	}

	/** The window being edited, or null without parameters. */
	public TemporalParameters getCurrentTimingConstraint() {
		PerformanceParameters parameters = getPerformanceParameters();
		if (current == null && parameters != null) {
			if (parameters.getTemporalParameters().length == 0) {
				TemporalParameters window = TemporalParameters.createTemporalParameters();
				LocalDate today = LocalDate.now(ZoneOffset.UTC);
				// LocalDateTime.toString drops zero seconds, so a midnight prints as ...T00:00 and
				// the added ":00" makes it ...T00:00:00.
				window.setStartTime(today.atStartOfDay().toString() + ":00");
				window.setEndTime(today.plusDays(1).atStartOfDay().toString() + ":00");
				// This changes the document: a goal without windows gains one just by having its
				// current window asked for.
				parameters.addTemporalParameters(window);
			}
			current = parameters.getTemporalParameters(0);
		}
		return current;
	}

	/** Edits the given window (a TemporalParameters) from now on. */
	public void setCurrentTimingConstraint(Object window) {
		current = (TemporalParameters) window;
		// Publishing at once lets the editor show the times of the newly chosen window.
		publish();
	}

	@Override
	public void publish() {
		TemporalParameters window = getCurrentTimingConstraint();
		if (window == null)
			return;
		publish(TimingConstraintEditor.START_TIME_FID, window.getStartTime());
		publish(TimingConstraintEditor.END_TIME_FID, window.getEndTime());
	}

	/**
	 * Stores a start or end time (ISO 8601 text). A window must end after it starts: a time that
	 * would break this is refused, and the stored one is returned to be shown again.
	 */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		TemporalParameters window = getCurrentTimingConstraint();
		if (window == null)
			return value;
		if (fid == TimingConstraintEditor.START_TIME_FID) {
			// Equal times are refused too; the start must come strictly before the end.
			if (!before((String) value, window.getEndTime()))
				return window.getStartTime();
			window.setStartTime((String) value);
		} else if (fid == TimingConstraintEditor.END_TIME_FID) {
			if (!before(window.getStartTime(), (String) value))
				return window.getEndTime();
			window.setEndTime((String) value);
		}
		return value;
	}

	/** True when the start comes before the end, or either is not set. */
	private static boolean before(String start, String end) {
		// An unset side is not compared, so while one time is empty any value is taken for the
		// other. Text that is not an ISO local date-time makes LocalDateTime.parse throw
		// DateTimeParseException.
		return start == null || end == null || start.isEmpty() || end.isEmpty()
				|| LocalDateTime.parse(start).isBefore(LocalDateTime.parse(end));
	}
}
