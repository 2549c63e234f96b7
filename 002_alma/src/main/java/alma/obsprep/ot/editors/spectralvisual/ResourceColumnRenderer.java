/*
 * Renders text table cells with the same selection colours and non-editable darkening as the check
 * box renderer. It uses the look-and-feel focus colours for focused editable cells, right-aligns
 * Double values and left-aligns everything else.
 */
package alma.obsprep.ot.editors.spectralvisual;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ResourceColumnRenderer extends DefaultTableCellRenderer {

	static final Color unselected = Color.white;
	static final Color selected   = new Color(191, 204, 255);

	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			setBackground(selected);
		} else {
			setBackground(unselected);
		}
		setFont(table.getFont());
		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Focus colours apply only when the look and feel defines them, and only to unselected
			// editable cells.
			if (!isSelected && table.isCellEditable(row, column)) {
				Color col;
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {
					super.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					super.setBackground(col);
				}
			}
		} else {
			setBorder(noFocusBorder);
		}
		setValue(value);
		if (value instanceof Double) {
			this.setHorizontalAlignment(SwingConstants.RIGHT);
			
		} else {
			this.setHorizontalAlignment(SwingConstants.LEFT);
			
		}
		// Reads whichever background the steps above chose and scales each channel by 4/5 with
		// integer division, e.g. 191 becomes 152.
		Color bg = getBackground();
        if (!table.isCellEditable(row, column)) {
            setBackground(new Color((4 * bg.getRed()) / 5, (4 * bg.getGreen()) / 5, (4 * bg.getBlue()) / 5));
        }
		return this;
	}
}
