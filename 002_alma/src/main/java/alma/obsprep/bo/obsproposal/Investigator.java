package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.obsprep.bo.obsproposal.data.InvestigatorData;

/**
 * An investigator of a proposal.
 */
public class Investigator extends InvestigatorData {

	public Investigator(InvestigatorT castorObject) {
		super(castorObject);
	}

	/** A new investigator belongs to no partner executive until one is set. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setAssociatedExecutive(ExecutiveFraction.NAME_OTHER);
	}

	public static Investigator createInvestigator(String userId, String associatedExecutive) {
		Investigator instance = createInvestigator();
		instance.setUserId(userId);
		// Set after creation, so it replaces any default the new instance holds.
		instance.setAssociatedExecutive(associatedExecutive);
		return instance;
	}
}
