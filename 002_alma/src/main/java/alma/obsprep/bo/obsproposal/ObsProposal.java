package alma.obsprep.bo.obsproposal;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.data.ObsProposalData;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Time;

/**
 * The proposal (phase 1) of a project: its science goals, its investigators and the feedback that
 * the program gives on it.
 */
public class ObsProposal extends ObsProposalData {

	/** Thrown where a VLBI proposal cannot be handled. */
	@SuppressWarnings("serial")
	public static class VLBIProposalDetectedException extends Exception {
	}

	public ObsProposal(alma.entity.xmlbinding.obsproposal.ObsProposal castorObject) {
		super(castorObject);
	}

	public boolean isVLBI() {
		// The constant comes first, so a null proposal type gives false.
		return PROPOSALTYPE_VLBI.equals(getProposalType());
	}

	public boolean isToO() {
		return PROPOSALTYPE_TOO.equals(getProposalType());
	}

	/** True when a science goal uses the ACA (the 7 m array, with or without TP). */
	public boolean isACAUsed() {
		for (ScienceGoal goal : getAbstractScienceGoalScienceGoal()) {
			// Stops at the first goal using the ACA; with no goals the answer is false.
			if (goal.getPerformanceParameters().getUseACA()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The time that the science goals ask for on all arrays: 12 m (unless a goal is stand-alone
	 * ACA), 7 m and TP. A goal whose time cannot be computed is logged and left out.
	 */
	public Time getTotalRequestedTime() {
		Time total = Time.createTime(0, Time.UNIT_H);
		for (ScienceGoal goal : getAbstractScienceGoalScienceGoal()) {
			try {
				// All three times are fetched before any is added, so a goal that fails on one
				// array adds nothing, e.g. not even its 12 m time.
				Time time12m = goal.getTotalRequestedTime(Array.ARRAY_12M);
				Time time7m = goal.getTotalRequestedTime(Array.ARRAY_7M);
				Time timeTP = goal.getTotalRequestedTime(Array.ARRAY_TP);
				total.aggregate(time12m);
				total.aggregate(time7m);
				total.aggregate(timeTP);
			} catch (InvalidObsProgramParametersException e) {
				Log.logger(this).warning("No requested time for " + goal.getNameOrDefault() + ": " + e.getMessage());
			}
		}
		return total;
	}
}
