package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.valuetypes.Angle;
import alma.valuetypes.UserSensitivity;

/**
 * Model of a sensitivity in a form (a {@link UserSensitivity} document), shown in its user unit.
 * A new beam size changes what a sensitivity in a brightness temperature unit means, so the value
 * is shown again.
 */
public class SensitivityFormModel extends UserUnitValueUnitPairModel {

	public SensitivityFormModel(UserSensitivity document, FieldID valueFID) {
		super(document, valueFID);
	}

	public void setBeamsize(Angle beamsize) {
		if (getDocument() == null)
			return;
		((UserSensitivity) getDocument()).setBeamsize(beamsize);
		publish();
	}
}
