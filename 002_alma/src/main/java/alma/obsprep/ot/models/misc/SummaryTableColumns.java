package alma.obsprep.ot.models.misc;

/**
 * The columns of a summary table row: names, classes, values and what may be edited.
 */
public interface SummaryTableColumns {

	/**
	 * The row object whose columns these are.
	 */
	SummaryTableRow getSummaryTableRow();

	int getSummaryColumnCount();

	/**
	 * Column indexes run from 0 to getSummaryColumnCount() - 1, as the summary table passes them
	 * through.
	 */
	String getSummaryColumnName(int column);

	Class<?> getSummaryColumnClass(int column);

	Object getSummaryValueAt(int column);

	void setSummaryValueAt(Object aValue, int column);

	boolean isSummaryCellEditable(int column);

	boolean isSummaryCellEnable(int column);

	Object[] getSummaryColumnKnownItemList(int column);

	/** Sample values by which the columns are sized. */
	Object[] getLongValues();

	String getHeaderText();

	String getLineText();
}
