package alma.obsprep.ot.boEditors;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.JTextField;

/**
 * Checks the value typed in a ValueUnitPairEditor: it must be a number and, in the unit chosen in
 * the editor, lie within [min, max], which are given in the default unit of the edited value
 * type. Returns the typed number as a Double.
 */
public class ValueUnitPairVerifier extends Verifier {

	/**
	 * -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double. So by
	 * default every finite value passes.
	 */
	protected double min = -Double.MAX_VALUE;
	protected double max = Double.MAX_VALUE;
	protected boolean incMin = true;
	protected boolean incMax = true;
	protected final ValueUnitPairEditor vupe;

	public ValueUnitPairVerifier(ValueUnitPairEditor vupe) {
		super(vupe, vupe.getInput());
		this.vupe = vupe;
	}

	public ValueUnitPairVerifier(ValueUnitPairEditor vupe, double min, double max) {
		this(vupe);
		setMinMax(min, max, true, true);
	}

	public void setMinMax(double min, double max, boolean incMin, boolean incMax) {
		checkMinMax(min, max);
		this.min = min;
		this.max = max;
		this.incMin = incMin;
		this.incMax = incMax;
	}

	@Override
	public Object validate(JTextField output) throws OutOfRangeException, NumberFormatException {
		double value = DoubleVerifier.parseDouble(output.getText());
		ValueUnitPair vup = vupe.getModel().getVUP();
		String unit = (String) vupe.getUnits().getSelectedItem();
		double inDefault = value;
		String defaultUnit = "";
		// Without a model value or a chosen unit, the number is compared as typed and the message
		// names no unit.
		if (vup != null && unit != null) {
			defaultUnit = vup.defaultUnit();
			inDefault = vup.unitMap().convert(value, unit, defaultUnit);
		}
		// incMin and incMax let the bound itself pass. For example, with bounds 1 and 10 and a
		// unit 1000 times smaller, 500 converts to 0.5 and is refused.
		if ((incMin ? inDefault < min : inDefault <= min) || (incMax ? inDefault > max : inDefault >= max)) {
			throw new OutOfRangeException(String.format("Value must be between %s%s and %s%s %s",
					min, incMin ? "" : " (excluded)", max, incMax ? "" : " (excluded)", defaultUnit).trim());
		}
		// The number as typed, in the chosen unit, not the converted one.
		return Double.valueOf(value);
	}
}
