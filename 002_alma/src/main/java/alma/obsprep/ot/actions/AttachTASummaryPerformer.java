package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

/**
 * Attaches the summary that the technical assessment reads to a proposal: its feedback, with the
 * data rates, time allocation, receiver time and array time that its science goals need.
 */
public class AttachTASummaryPerformer extends Performer {

	public AttachTASummaryPerformer(AttachTASummaryInteractor gui) {
		super(gui);
	}

	public void perform() {
		ObsProposal p = ((AttachTASummaryInteractor) getGui()).getProposal();
		try {
			// The summary is written into the proposal's own feedback object.
			p.getProposalFeedback().fill();
		} catch (InvalidObsProgramParametersException e) {
			// The checked exception is passed on unchecked with its cause. Nothing is logged when
			// it fails.
			throw new IllegalStateException("Cannot summarize the proposal: " + e.getMessage(), e);
		}
		// This runs only after fill succeeded.
		ActionLog.performed("Attach TA summary to", p);
	}
}
