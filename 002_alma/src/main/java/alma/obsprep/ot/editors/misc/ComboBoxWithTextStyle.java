package alma.obsprep.ot.editors.misc;

import javax.swing.JComboBox;
import javax.swing.UIManager;

/**
 * A combo box drawn like a text field (its font and background), so that it does not stand out in
 * a table row of text cells.
 */
public class ComboBoxWithTextStyle extends JComboBox {

	private static final long serialVersionUID = 1L;

	public ComboBoxWithTextStyle(Object[] items) {
		super(items);
		// Font and background come from the current look and feel's text field entries.
		setFont(UIManager.getFont("TextField.font"));
		setBackground(UIManager.getColor("TextField.background"));
	}
}
