package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * A sub-editor of a value and its unit, on the model of the enclosing editor. Each instance has
 * its own value and unit FieldIDs, which the model publishes and receives.
 */
public class ValueUnitEditor extends Editor {

	/**
	 * These IDs belong to each instance, not the class, so two of these editors on one model edit
	 * different fields.
	 */
	private final FieldID valueFID = new FieldID("ValueUnitEditor.value");
	private final FieldID unitFID = new FieldID("ValueUnitEditor.unit");
	private final String[] units;

	public ValueUnitEditor(Model model, String[] units) {
		super();
		// units must be set before build(), which fills the combo box from it.
		this.units = units;
		setModel(model);
		// Unlike Editor(Model), this constructor does not publish.
		build();
	}

	public FieldID getValueFID() {
		return valueFID;
	}

	public FieldID getUnitFID() {
		return unitFID;
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		JTextField value = new JTextField();
		value.setColumns(10);
		initEvents(value, valueFID);
		JComboBox unit = new JComboBox(units);
		initEvents(unit, unitFID);
		add(value);
		add(unit);
	}
}
