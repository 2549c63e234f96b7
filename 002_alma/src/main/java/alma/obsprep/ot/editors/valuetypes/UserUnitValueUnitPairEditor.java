package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;

/**
 * A value and its user unit; the unit combo offers the user units of the edited value.
 */
public class UserUnitValueUnitPairEditor extends ValueUnitPairEditor {

	public UserUnitValueUnitPairEditor(UserUnitValueUnitPairModel model) {
		super(model);
	}

	@Override
	public UserUnitValueUnitPairModel getModel() {
		// The cast holds for the model given to the constructor.
		return (UserUnitValueUnitPairModel) super.getModel();
	}
}
