package alma.obsprep.bo.obsproposal;

import alma.hla.runtime.obsprep.util.Log;

/**
 * A way to charge a proposal's time to the executives: fills the executive fractions of a
 * {@link TimeAllocationBreakdown}.
 */
public abstract class AbstractTimeAllocationStrategy {

	/**
	 * Fixed at construction; every allocation writes into this same breakdown.
	 */
	private final TimeAllocationBreakdown breakdown;

	protected AbstractTimeAllocationStrategy(TimeAllocationBreakdown breakdown) {
		this.breakdown = breakdown;
	}

	public TimeAllocationBreakdown getBreakdown() {
		return breakdown;
	}

	/** The proposal whose feedback holds the breakdown; null when the breakdown is not in one. */
	public ObsProposal getProposal() {
		ProposalFeedback feedback = breakdown.getProposalFeedback();
		return feedback == null ? null : feedback.getObsProposal();
	}

	/** Sets the executive fractions of the breakdown. */
	protected abstract void allocate();

	/** Allocates, then logs a warning when the fractions do not add up or an executive is missing. */
	public void allocateObservingTimeToExecutives() {
		allocate();
		// Checked after allocate even when it returned early; a failure is only logged, and the
		// fractions stay as set.
		if (!breakdown.testExecutives() || !breakdown.testTotal()) {
			Log.logger(this).warning("Invalid time allocation to executives: " + breakdown);
		}
	}
}
