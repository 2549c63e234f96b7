/*
 * Publishes the LO solutions held as the document as a one-line summary and as rows of the results
 * table, with one row for each baseband tuning of each solution. Frequencies are written with six
 * decimals. An LO2 inside the range from LOToolHelper.getPoorLO2Range, when that range is given,
 * is marked " (poor)". Edits are returned unchanged.
 */
package alma.obsprep.services.losolutions;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper.BasebandTuning;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper.Solution;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The LO solutions found (a {@link TuningParametersWrapper}), published as a summary and as the rows
 * of the results table: one row for each sky frequency of each solution. Nothing here is edited.
 */
public class LOToolTuningParametersModel extends Model {

	public static final FieldID SUMMARY_FID = new FieldID(LOToolTuningParametersModel.class, "summary");
	public static final FieldID SOLUTIONS_FID = new FieldID(LOToolTuningParametersModel.class, "solutions");
	/**
	 * The order of these headers matches the order of the values in each row built in publish.
	 */
	public static final String[] COLUMNS = { "Solution", "LO1 (GHz)", "Baseband", "Sky (GHz)", "Sideband", "IF (GHz)",
			"LO2 (GHz)" };

	public LOToolTuningParametersModel(Object document) {
		super(document);
	}

	@Override
	public void publish() {
		TuningParametersWrapper results = (TuningParametersWrapper) getDocument();
		List<Object[]> rows = new ArrayList<Object[]>();
		String summary = "";
		// With no document, an empty summary and an empty table are still published.
		if (results != null) {
			double[] poor = LOToolHelper.getPoorLO2Range();
			// Counts the solutions and numbers the rows from 1, so every row of the second
			// solution shows 2.
			int n = 0;
			for (Solution solution : results.getSolutions()) {
				n++;
				for (BasebandTuning t : solution.tunings) {
					String lo2 = format(t.lo2GHz);
					// Both bounds are inclusive: poor[0] is the lower bound and poor[1] the upper.
					if (poor != null && t.lo2GHz >= poor[0] && t.lo2GHz <= poor[1])
						lo2 += " (poor)";
					rows.add(new Object[] { n, format(solution.lo1GHz), t.baseband, format(t.skyGHz), t.sideband,
							format(t.ifGHz), lo2 });
				}
			}
			// Takes the best LO1 from the first solution, since the list is best first, e.g. "Band
			// 3: 2 solutions, best LO1 ...".
			summary = "Band " + results.getBand().getNumber() + ": " + n + (n == 1 ? " solution" : " solutions")
					+ ", best LO1 " + format(results.getSolutions().get(0).lo1GHz) + " GHz";
		}
		publish(SUMMARY_FID, summary);
		publish(SOLUTIONS_FID, rows.toArray(new Object[0][]));
	}

	private static String format(double ghz) {
		// Locale.US keeps the decimal point a dot, so 100.5 gives "100.500000".
		return String.format(Locale.US, "%.6f", ghz);
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		return value;
	}
}
