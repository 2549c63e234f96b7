/*
 * Backs the phase 1 proposal of a project. It extends ObsPhase rather than BusinessObject and
 * keeps the proposal type as a string on the castor object. It links to its ObsProject through an
 * entity reference and holds the investigators and the feedback as named parts. A new proposal
 * starts as a regular one.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.ProposalFeedback;

/**
 * The data part of {@link ObsProposal}: the phase 1 document of a project.
 */
public abstract class ObsProposalData extends ObsPhase {

	/**
	 * Type values are the literal strings stored in the document, spaces included, so comparisons
	 * must match them exactly.
	 */
	public static final String PROPOSALTYPE_REGULAR = "Regular";
	public static final String PROPOSALTYPE_LARGE = "Large Program";
	public static final String PROPOSALTYPE_TOO = "Target of Opportunity";
	public static final String PROPOSALTYPE_VLBI = "VLBI";

	/**
	 * Lists the four types in the order of the constants above; the same array is returned on
	 * every call.
	 */
	private static final String[] knownProposalTypeList = { PROPOSALTYPE_REGULAR, PROPOSALTYPE_LARGE, PROPOSALTYPE_TOO,
			PROPOSALTYPE_VLBI };

	public static String[] getKnownProposalTypeList() {
		return knownProposalTypeList;
	}

	/**
	 * The binding class is written with its full package because its simple name clashes with the
	 * imported ObsProposal business class.
	 */
	public ObsProposalData(alma.entity.xmlbinding.obsproposal.ObsProposal castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.obsproposal.ObsProposal getCastorObject() {
		return (alma.entity.xmlbinding.obsproposal.ObsProposal) super.getCastorObject();
	}

	public static ObsProposal createObsProposal() {
		return create(ObsProposal.class);
	}

	@Override
	public ObsProposal deepCopy() {
		return (ObsProposal) super.deepCopy();
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Runs after super.initAsNew, so any type the parent may have set is replaced by Regular.
		setProposalType(PROPOSALTYPE_REGULAR);
	}

	public String getProposalType() {
		return getCastorObject().getProposalType();
	}

	public void setProposalType(String proposalType) {
		getCastorObject().setProposalType(proposalType);
	}

	/** The project that this proposal belongs to; UnknownEntityException when it is not loaded. */
	public ObsProject getObsProject() throws UnknownEntityException {
		// The reference is stored under the key "obsProjectRef", which setObsProject must also
		// use.
		return getEntityRef("obsProjectRef");
	}

	public void setObsProject(ObsProject project) {
		setEntityRef("obsProjectRef", project);
	}

	/**
	 * The principal investigator is a single part, while co-investigators form a list under a
	 * separate key.
	 */
	public Investigator getPrincipalInvestigator() {
		return getPart("principalInvestigator", Investigator.class);
	}

	public Investigator[] getCoInvestigator() {
		return getParts("coInvestigator", Investigator.class);
	}

	/**
	 * Position -1 is passed to addPart, as in addArrayDataRates.
	 */
	public void addCoInvestigator(Investigator investigator) {
		addPart("coInvestigator", -1, investigator);
	}

	public ProposalFeedback getProposalFeedback() {
		return getPart("proposalFeedback", ProposalFeedback.class);
	}
}
