package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.Problem;
import alma.valuetypes.UserUnitValueUnitPair;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Builds the HTML of a summary page: a title, then sections, each a table of rows (a label and its
 * value, or the cells of a row of a wider table), and the problems met.
 */
final class SummaryHtml {

	private final StringBuilder sb = new StringBuilder();
	/**
	 * Whether a table is open; section and toString close it.
	 */
	private boolean inTable;

	SummaryHtml title(String text) {
		sb.append("<h2>").append(esc(text)).append("</h2>");
		return this;
	}

	/**
	 * Closes the previous table first, so sections never nest.
	 */
	SummaryHtml section(String heading) {
		end();
		sb.append("<h3>").append(esc(heading)).append("</h3><table border=1 cellspacing=0 cellpadding=2>");
		inTable = true;
		return this;
	}

	/**
	 * A row lands inside a table only after section has been called.
	 */
	SummaryHtml row(String label, Object value) {
		sb.append("<tr><td><b>").append(esc(label)).append("</b></td><td>").append(esc(text(value))).append("</td></tr>");
		return this;
	}

	/** The heading row of a wider table. */
	SummaryHtml header(String... labels) {
		sb.append("<tr>");
		for (String label : labels) {
			sb.append("<th>").append(esc(label)).append("</th>");
		}
		sb.append("</tr>");
		return this;
	}

	SummaryHtml cells(Object... values) {
		sb.append("<tr>");
		for (Object value : values) {
			sb.append("<td>").append(esc(text(value))).append("</td>");
		}
		sb.append("</tr>");
		return this;
	}

	/**
	 * No section is added when the list is empty.
	 */
	SummaryHtml problems(ProblemListModel problems) {
		if (problems.getSize() > 0) {
			section("Problems");
			for (int i = 0; i < problems.getSize(); i++) {
				Problem p = problems.getProblemAt(i);
				row(p.getSeverity(), p.getDescription());
			}
		}
		return this;
	}

	private void end() {
		if (inTable) {
			sb.append("</table>");
			inTable = false;
		}
	}

	@Override
	public String toString() {
		// Closes an open table. A second call adds nothing, since inTable is then false.
		end();
		return sb.toString();
	}

	/**
	 * A value as a page shows it: a number in its friendliest unit (of the model's units, for a
	 * value that the user may give in others), Yes or No, or "-" for none.
	 */
	static String text(Object value) {
		if (value == null) {
			return "-";
		}
		if (value instanceof ValueUnitPair) {
			ValueUnitPair vup = (ValueUnitPair) value;
			String unit = vup.unitMap().friendlyUnit(vup.getContent(), vup.getUnit());
			if (vup instanceof UserUnitValueUnitPair) {
				// For a user-unit value the unit is chosen among the model units only, with sizes
				// taken from the value's own map.
				UnitMap modelUnits = new UnitMap();
				for (String u : ((UserUnitValueUnitPair<?>) vup).getKnownModelUnits()) {
					modelUnits.unit(u, vup.unitMap().size(u));
				}
				unit = modelUnits.friendlyUnit(vup.getContentInUnits(vup.defaultUnit()), vup.defaultUnit());
			}
			return number(vup.getContentInUnits(unit)) + " " + unit;
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? "Yes" : "No";
		}
		if (value instanceof Double) {
			return number((Double) value);
		}
		return value.toString();
	}

	/** To six significant digits and (from 0.01 up) at most three decimals; "-" when not a finite number. */
	static String number(double x) {
		if (Double.isNaN(x) || Double.isInfinite(x)) {
			return "-";
		}
		// Rounds to six significant digits, then cuts to three decimals. So 1.23456789 gives
		// 1.23457, then 1.235, and 123456.789 gives 123457.
		BigDecimal d = new BigDecimal(x).round(new MathContext(6));
		// The threshold tests x, not d. A value below 0.01, such as 0.00123456789, keeps all six
		// digits: 0.00123457.
		if (Math.abs(x) >= 0.01 && d.scale() > 3) {
			d = d.setScale(3, RoundingMode.HALF_EVEN);
		}
		// toPlainString avoids exponents: 1234567 rounds to 1.23457E+6, which is shown as 1234570.
		return d.stripTrailingZeros().toPlainString();
	}

	static String esc(String s) {
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
