package alma.obsprep.services.etc.editor;

import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;

import javax.swing.JTextField;

/**
 * Specialisation of {@link ValueUnitPairModel} verifier, the out-of-range message for the field appears in the units
 * selected in the corresponding units combo box.
 * 
 *
 */
class SpectralResolutionVerifier extends ValueUnitPairVerifier {

	private ValueUnitPairEditor vuped;


	SpectralResolutionVerifier(ValueUnitPairEditor vuped, double minValue, double maxValue) {
		super(vuped, minValue, maxValue);
		this.vuped = vuped;
	}



	// Attempt to validate proposed input.
	// If success, then perform model update.
	// If fail, then abort and throw message in units selected.
	@Override
	public Object validate(JTextField inputField) throws OutOfRangeException, NumberFormatException {
		// Stays null until the base bounds check passes.
		Object proposedValue = null;
		try {
			String units = (String) vuped.getUnits().getSelectedItem();
			ValueUnitPairModel vup = (ValueUnitPairModel) vuped.getModel();
			
			// Bounds checking -- base verifier will throw OutOfRangeException
			// with max/min value, but we want the exception msg in our chosen units
			// so we catch and handle below.
			proposedValue = super.validate(inputField);
			
			// The model is updated only after the bounds check succeeds. The text is stored with
			// the unit currently selected in the combo box.
			if (vup != null) {	// model may not be set yet
				// A NumberFormatException here is not caught and reaches the caller.
				double newValue = Double.valueOf(inputField.getText());
				vup.getVUP().setContent(newValue);
				vup.getVUP().setUnit(units);
			}
			
		}
		catch (OutOfRangeException e) {
			// Report the bounds in our chosen units.
			String units = (String) vuped.getUnits().getSelectedItem();
			// min and max are the inherited bounds in the value type's default unit. They are
			// converted on a deep copy, so the edited document is left unchanged.
			Frequency valueType = (Frequency) vuped.getModel().getDocument();
			Frequency fHi = valueType.deepCopy();
			
			fHi.setContentAndUnit(min, valueType.defaultUnit());
			double vMin = fHi.getContentInUnits(units);
			fHi.setContentAndUnit(max, valueType.defaultUnit());
			double vMax = fHi.getContentInUnits(units);
			 
			StringBuffer sb = new StringBuffer();
			// %6.3g keeps three significant digits and switches to exponent form from 1000 upward.
			// For example, 2000 prints as "2.00e+03".
			sb.append("Value must be between ").append(String.format("%6.3g", vMin)).append(" " + units)
			  .append(" and ").append(String.format("%6.3g", vMax)).append(" " + units);
			
			throw new OutOfRangeException(sb.toString());
		}
		
		// aknowledge verification
		return proposedValue;
	}
	
}
