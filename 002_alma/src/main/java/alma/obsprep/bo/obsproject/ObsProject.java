package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.ObsProjectData;

/**
 * A project: the document that holds the programme (phase 2) and refers to its proposal (phase 1),
 * a document of its own. The scheduling blocks are documents too, referred to by the unit sets of
 * the programme's plan.
 */
public class ObsProject extends ObsProjectData {

	public ObsProject(alma.entity.xmlbinding.obsproject.ObsProject castorObject) {
		super(castorObject);
	}

	/** A new project is a new phase 1 project with an empty programme. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// The status is set before the empty programme is attached.
		setStatus(STATUS_NEWPHASE1);
		setObsProgram(ObsProgram.createObsProgram());
	}

	/** Holds the proposal: a document is found by its id only while something holds it. */
	private alma.obsprep.bo.obsproposal.ObsProposal proposal;

	/** The proposal refers back to its project. */
	@Override
	public void setObsProposal(alma.obsprep.bo.obsproposal.ObsProposal obsProposal) {
		super.setObsProposal(obsProposal);
		proposal = obsProposal;
		if (obsProposal != null) {
			// The link is kept both ways. Passing null clears only this side, so a previous
			// proposal still refers back to this project.
			obsProposal.setObsProject(this);
		}
	}

	/** A project holds one programme: this one replaces any other. */
	public void addObsProgram(ObsProgram obsProgram) {
		setObsProgram(obsProgram);
	}

	public void removeObsProgram(ObsProgram obsProgram) {
		// Matched by identity; any other programme leaves the current one in place.
		if (getObsProgram() == obsProgram) {
			setObsProgram(null);
		}
	}
}
