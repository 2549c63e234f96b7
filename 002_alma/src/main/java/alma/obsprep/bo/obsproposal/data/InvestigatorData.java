/*
 * Stores a user id and an executive name as plain strings on the castor object, with no check on
 * either value. The create, copy and cast methods follow the same typed pattern as the other
 * proposal data classes.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.Investigator;

/**
 * The data part of {@link Investigator}: a user and the executive that the user belongs to (one of
 * the ExecutiveFraction names).
 */
public abstract class InvestigatorData extends BusinessObject {

	public InvestigatorData(InvestigatorT castorObject) {
		super(castorObject);
	}

	@Override
	public InvestigatorT getCastorObject() {
		return (InvestigatorT) super.getCastorObject();
	}

	public static Investigator createInvestigator() {
		return create(Investigator.class);
	}

	@Override
	public Investigator deepCopy() {
		return (Investigator) super.deepCopy();
	}

	public String getUserId() {
		return getCastorObject().getUserId();
	}

	public void setUserId(String userId) {
		getCastorObject().setUserId(userId);
	}

	public String getAssociatedExecutive() {
		return getCastorObject().getAssociatedExecutive();
	}

	/**
	 * The value is passed through unchecked, even if it is not one of
	 * ExecutiveFractionData.getKnownNameList.
	 */
	public void setAssociatedExecutive(String associatedExecutive) {
		getCastorObject().setAssociatedExecutive(associatedExecutive);
	}
}
