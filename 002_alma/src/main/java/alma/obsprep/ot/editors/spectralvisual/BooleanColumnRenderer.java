/*
 * Draws Boolean table cells as a centred check box, with one component reused for every cell. The
 * background shows selection and the border shows focus. Cells the table reports as not editable
 * are darkened to four fifths of each colour channel.
 */
package alma.obsprep.ot.editors.spectralvisual;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;

public class BooleanColumnRenderer extends JCheckBox implements TableCellRenderer, UIResource {

    private static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    static final Color unselected = Color.white;
    static final Color selected = new Color(191, 204, 255);

    public BooleanColumnRenderer() {
        super();
        setHorizontalAlignment(JCheckBox.CENTER);
        setBorderPainted(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setBackground(selected);
        } else {
            setBackground(unselected);
        }
        // A null value shows unticked; any value that isn't a Boolean fails the cast.
        setSelected((value != null && ((Boolean) value).booleanValue()));

        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            setBorder(noFocusBorder);
        }
        Color bg = getBackground();
        if (!table.isCellEditable(row, column)) {
            // Darkening runs after the selection colour is set, so white becomes (204, 204, 204)
            // and the selected blue becomes (152, 163, 204).
            setBackground(new Color((4 * bg.getRed()) / 5, (4 * bg.getGreen()) / 5, (4 * bg.getBlue()) / 5));
        }
        return this;
    }
}
