package alma.obsprep.ot.boEditors;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.util.TextUtils;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a value with a unit in a table cell, right-aligned, with up to five decimals, e.g.
 * "230.5 GHz".
 */
public class ValueUnitPairCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ValueUnitPairCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		// A null value shows an empty cell. Any other value that is not a ValueUnitPair shows its
		// toString.
		setText(value instanceof ValueUnitPair ? TextUtils.format((ValueUnitPair) value) : value == null ? "" : value.toString());
	}
}
