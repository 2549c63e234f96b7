package alma.obsprep.guiutil.mvc.widgets;

import javax.swing.JComboBox;

/**
 * A combo box that shows no selection for a value that is not one of its items, instead of
 * keeping the previous selection.
 */
public class OTComboBox extends JComboBox {

	public OTComboBox(Object[] items) {
		super(items);
	}

	@Override
	public void setSelectedItem(Object item) {
		// An editable box keeps any value. Otherwise a value that is not an item is set as null,
		// which shows no selection.
		super.setSelectedItem(isEditable() || contains(item) ? item : null);
	}

	private boolean contains(Object item) {
		for (int i = 0; i < getItemCount(); i++)
			if (getItemAt(i).equals(item))
				return true;
		return false;
	}
}
