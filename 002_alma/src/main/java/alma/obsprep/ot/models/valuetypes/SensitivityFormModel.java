package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.valuetypes.Angle;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.UserSensitivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Model of a sensitivity in a form (a {@link UserSensitivity} document), shown in its user unit
 * to four decimals. A new sensitivity (a new result) is shown in the unit that the user chose in
 * the form, else in the flux unit that suits its size. A new beam size changes what a
 * sensitivity in a brightness temperature unit means, so the value is shown again.
 */
public class SensitivityFormModel extends UserUnitValueUnitPairModel {

	/**
	 * The unit last chosen in the form, null until then. It outlives documents, so each new result
	 * is shown in it.
	 */
	private String chosenUnit;

	public SensitivityFormModel(UserSensitivity document, FieldID valueFID) {
		super(document, valueFID);
		// Locale.ENGLISH keeps the decimal point a dot whatever the default locale: 1.5 shows as
		// "1.5", 0.123456 as "0.1235".
		setNumberFormat(new DecimalFormat("0.0###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)));
	}

	@Override
	public void setDocument(Object document) {
		UserSensitivity sensitivity = (UserSensitivity) document;
		if (sensitivity != null) {
			// Without a chosen unit, the content in Jy picks the friendly unit by its size.
			sensitivity.convertToUserUnit(chosenUnit != null ? chosenUnit
					: Sensitivity.createSensitivity(sensitivity.getContentInUnits(Sensitivity.UNIT_JY), Sensitivity.UNIT_JY).getFriendlyUnit());
		}
		super.setDocument(document);
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		if (fid.equals(getUnitFID())) {
			// Remembered before the conversion, so later documents are shown in it too.
			chosenUnit = (String) value;
		}
		return super.update(editor, fid, value);
	}

	public void setBeamsize(Angle beamsize) {
		if (getDocument() == null)
			return;
		((UserSensitivity) getDocument()).setBeamsize(beamsize);
		publish();
	}
}
