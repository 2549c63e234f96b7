package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.valuetypes.UserUnitValueUnitPair;

/**
 * Model of a value shown in a user unit (a {@link UserUnitValueUnitPair} document): it publishes
 * the value in the user unit and the user unit, offers the document's user unit list, and a new
 * user unit keeps the quantity.
 */
public class UserUnitValueUnitPairModel extends ValueUnitPairModel {

	public UserUnitValueUnitPairModel(Object document) {
		super(document);
	}

	public UserUnitValueUnitPairModel(Object document, FieldID valueFID) {
		super(document, valueFID);
	}

	public UserUnitValueUnitPair<?> getUserVUP() {
		return (UserUnitValueUnitPair<?>) getDocument();
	}

	@Override
	public String[] getUnits() {
		// Without a document the list is empty, not null.
		return getUserVUP() == null ? new String[0] : getUserVUP().getUserUnitList();
	}

	@Override
	protected double getShownContent() {
		// The content is in the user unit, so the inherited publish and update work in the user
		// unit, not the stored one.
		return getUserVUP().getUserContent();
	}

	@Override
	protected String getShownUnit() {
		return getUserVUP().getUserUnit();
	}

	@Override
	protected void setShownContent(double content) {
		getUserVUP().setUserContent(content);
	}

	@Override
	protected void convertToShownUnit(String unit) {
		// The quantity stays; only the user unit and the content in it change.
		getUserVUP().convertToUserUnit(unit);
	}
}
