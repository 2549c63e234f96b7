package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * A text field for the value and a combo box for the unit of a {@link ValueUnitPairModel}. The
 * typed value must be a number (a ValueUnitPairVerifier checks it when it is entered) unless
 * another verifier is set. The combo offers the model's units (and the shown unit if it is not one
 * of them).
 */
public class ValueUnitPairEditor extends Editor {

	private final JTextField input = new JTextField(8);
	private final JComboBox units = new JComboBox();

	public ValueUnitPairEditor(ValueUnitPairModel model) {
		super();
		// The model must be set before build, which reads the value and unit field ids from it.
		setModel(model);
		build();
		model.publish();
	}

	@Override
	public ValueUnitPairModel getModel() {
		return (ValueUnitPairModel) super.getModel();
	}

	public JTextField getInput() {
		return input;
	}

	public JComboBox getUnits() {
		return units;
	}

	/** Replaces the verifier of the value (mode KEYSTROKE_VERIFIER or FOCUSLOST_VERIFIER). */
	public void setVerifier(String mode, Verifier verifier) {
		setVerifier(input, mode, verifier);
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// By default the value is checked when the field loses focus. setVerifier replaces that
		// check.
		initEvents(input, getModel().getValueFID(), FOCUSLOST_VERIFIER, new ValueUnitPairVerifier(this));
		initEvents(units, getModel().getUnitFID());
		add(input);
		add(units);
	}

	@Override
	public void update(FieldID fid, Object value) {
		// The combo is refilled before the base class selects the unit, so the unit is already
		// among the items.
		if (fid.equals(getModel().getUnitFID()))
			fillUnits((String) value);
		super.update(fid, value);
	}

	/** Offers the model's units, and the given unit too if it is not one of them. */
	private void fillUnits(String unit) {
		String[] list = getModel().getUnits();
		if (unit != null && !Arrays.asList(list).contains(unit)) {
			// A unit the model does not list is added at the end: units {"m", "km"} with unit "mm"
			// give {"m", "km", "mm"}.
			list = Arrays.copyOf(list, list.length + 1);
			list[list.length - 1] = unit;
		}
		String[] shown = new String[units.getItemCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = (String) units.getItemAt(i);
		// The combo model is replaced only when the items differ, so publishing the same unit
		// again leaves the combo as it is.
		if (!Arrays.equals(list, shown))
			units.setModel(new DefaultComboBoxModel(list));
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		input.setToolTipText(text);
	}
}
