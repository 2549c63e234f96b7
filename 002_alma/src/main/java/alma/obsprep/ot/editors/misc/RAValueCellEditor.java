package alma.obsprep.ot.editors.misc;

import alma.valuetypes.Longitude;

/**
 * Use this cell editor whenever dealing with a BO typed for <code>alma.valuetypes.Longitude</code>
 *
 */
public class RAValueCellEditor extends ValueCellEditor {

	@Override
	public void setValue(Object value) {
		// Kept even if the cast fails; the text field then keeps its previous text.
		this.value = value;
		try {
			String text = ((Longitude)value).toHHMMSS();
			textField.setText(text);
		} catch (Exception ex1){
		}
	}

	@Override
	public Object getCellEditorValue() {
		String text = textField.getText();
		try {
			// Edits the stored Longitude in place; unparsable text leaves it unchanged.
			Longitude value = (Longitude)this.value;
			// first set the Content, second the Unit
			value.setContent(alma.obsprep.util.Convert.HHMMSSToDeg(text));
			value.setUnit(Longitude.UNIT_DEG);
		} catch (Exception ex1){
		}
		
		return value;
	}

	@Override
	public boolean verify(String text) {
		try {
			alma.obsprep.util.Convert.HHMMSSToDeg(text);
			return true;
		} catch (Exception ex1){
			return false;
		}
		
	}
}
