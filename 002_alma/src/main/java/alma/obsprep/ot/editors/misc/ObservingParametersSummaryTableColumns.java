/*
 * Adapts an ObservingParameters object to the SummaryTableColumns interface, so a summary table
 * can show it as one read-only row of five columns. The index constants drive parallel switches
 * for header name, cell value, cell class and enablement. Those switches must stay in step with
 * NUM_COLUMNS and with the position of each sample in longValues. Only the type and name columns
 * return values and are enabled.
 */
package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.ot.models.misc.SummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableRow;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

public class ObservingParametersSummaryTableColumns implements SummaryTableColumns {

	/**
	 * Column indices 0 to 4, shared by every per-column switch and by position in longValues.
	 */
	protected static final int COL_PARAMTYPE     = 0; 
	protected static final int COL_PARAMNAME    = 1;
	protected static final int COL_SENSITIVITY  = 2; 
	protected static final int COL_CYCLETIME    = 3; 
	protected static final int COL_INTEGTIME    = 4; 
	
	/**
	 * Must equal the count of index constants above, or the table asks for columns whose switches
	 * fall to their default branches.
	 */
	protected static final int NUM_COLUMNS   =  5;
	
	protected ObservingParameters params;

	public ObservingParametersSummaryTableColumns(ObservingParameters params){
		this.params = params;
	}

	@Override
	public int getSummaryColumnCount() {
		return NUM_COLUMNS;
	}

	@Override
	public String getSummaryColumnName(int column) {
		switch(column){
		case COL_PARAMTYPE: return "Type";
        case COL_PARAMNAME: return "Name";
		case COL_SENSITIVITY: return "Sensitivity Goal";
		case COL_CYCLETIME: return "Cycle Time";
		case COL_INTEGTIME: return "Def.Integ.Time";
		// An out-of-range column gets an empty header instead of an exception.
		default: return "";
		}
	}

	@Override
	public Object getSummaryValueAt(int column) {
		switch (column) {
		case COL_PARAMTYPE: {
			// Uses the runtime class, so a subclass instance shows its own simple name, e.g.
			// "PolarizationCalParameters", the widest sample in longValues.
			return params.getClass().getSimpleName();
		}
		case COL_PARAMNAME: {
			return params.getName();
		}
		case COL_SENSITIVITY:
			break;
		case COL_CYCLETIME:
			break;
		case COL_INTEGTIME:
			break;
		default:
			break;
		}
		return null;
	}
	// sample values used to size the columns
	public static Object[] longValues = new Object[] { "PolarizationCalParameters", "Source Name", "0.00 mJy", "000 msec", "000 msec" };
	
	@Override
	public Object[] getLongValues() {
		return longValues;
	}

	public Object[] getSummaryColumnKnownItemList(int column){
		return null;
	}

	public Class<?> getSummaryColumnClass(int column) {
		switch (column) {
		case COL_PARAMTYPE: {
			return String.class;
		}
		case COL_PARAMNAME: {
			return String.class;
		}
		case COL_SENSITIVITY:	{
			return Sensitivity.class;
		}
		case COL_CYCLETIME: {
			return Time.class;
		}
		case COL_INTEGTIME: {
			return Time.class;
		}
		default:
			return null;
		}
	}
	public SummaryTableRow getSummaryTableRow() {
		// The parameters object itself is the row, which compiles only because ObservingParameters
		// is a SummaryTableRow.
		return params;
	}
	@Override
	public boolean isSummaryCellEditable(int column) {
		return false;
	}
	@Override
	public boolean isSummaryCellEnable(int column) { 
		// Columns 0 and 1 fall through to true; the other three and any out-of-range index fall
		// through to false.
		switch (column) {
		case COL_PARAMTYPE:
		case COL_PARAMNAME:
			return true;
		case COL_SENSITIVITY:
		case COL_CYCLETIME:
		case COL_INTEGTIME:
		default: 
			return false;
		}
	}
	@Override
	public void setSummaryValueAt(Object aValue, int column) {
	}

	@Override
	public String getHeaderText() {
		return null;
	}
	@Override
	public String getLineText() {
		return null;
	}
}
