/*
 * Lists, as short labels, the features of a proposal and of its science goals that technical
 * assessment should check. The constructor runs collectInfo at once. It rebuilds the proposal
 * labels, then builds one label list per science goal in the order the proposal returns them. Each
 * label is added through flag only when its condition holds, so the order of the calls fixes the
 * order of the labels. An error that stops a goal's solar or data-rate check becomes a warning in
 * problems instead of aborting the collection, and the view reads both collections directly.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.valuetypes.DataRate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the technical assessment of a proposal should look at: the flags that the proposal raises
 * by its type, and those that each science goal raises by its modes and setup, and by an average
 * data rate above the policy's warning level. Collected when made.
 */
public class ObsProposalTAFlagging implements SummaryDocument {

	private final ObsProposal proposal;
	private final ProblemListModel problems = new DefaultProblemListModel();

	protected final List<String> proposalFlags = new ArrayList<String>();
	/**
	 * A linked map keeps the goals in the order the proposal returns them, and a goal with no
	 * raised flags still gets an empty list.
	 */
	protected final Map<ScienceGoal, List<String>> goalFlags = new LinkedHashMap<ScienceGoal, List<String>>();

	public ObsProposalTAFlagging(ObsProposal proposal) {
		this.proposal = proposal;
		collectInfo();
	}

	@Override
	public BusinessObject getUserObject() {
		return proposal;
	}

	@Override
	public ProblemListModel getProblems() {
		return problems;
	}

	@Override
	public void collectInfo() {
		// Both collections are cleared first, so a repeated call replaces the labels instead of
		// appending to them.
		proposalFlags.clear();
		goalFlags.clear();
		flag(proposalFlags, proposal.isToO(), "Target of Opportunity");
		flag(proposalFlags, proposal.isVLBI(), "VLBI");
		flag(proposalFlags, ObsProposal.PROPOSALTYPE_LARGE.equals(proposal.getProposalType()), "Large Program");
		for (ScienceGoal goal : proposal.getAbstractScienceGoalScienceGoal()) {
			goalFlags.put(goal, flags(goal));
		}
	}

	private List<String> flags(ScienceGoal goal) {
		List<String> flags = new ArrayList<String>();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		PerformanceParameters performance = goal.getPerformanceParameters();
		flag(flags, ScienceGoal.MODE_OTHER.equals(goal.getMode()), "Non-standard mode");
		flag(flags, goal.isStandAloneACA(), "Stand-alone ACA");
		flag(flags, ssp.isSpectralScan(), "Spectral scan");
		flag(flags, ssp.isFullPolarisation(), "Full polarization");
		flag(flags, performance.getIsTimeConstrained(), "Time constrained");
		flag(flags, performance.getNeedsMoreTime(), "More time than the estimate");
		flag(flags, !goal.getCalibrationSetupParameters().isSystemDefinedCalibration(), "User-defined calibration");
		// True when at least one target uses a rectangle pattern; a goal with no targets is not a
		// mosaic.
		boolean mosaic = false;
		for (TargetParameters target : goal.getTargetParameters()) {
			mosaic |= target.isRectanglePattern();
		}
		flag(flags, mosaic, "Mosaic");
		// An UnknownEntityException from the solar check also skips the data-rate check, while the
		// goal keeps the flags already raised and gets a warning.
		try {
			flag(flags, goal.isSolarScienceGoal(), "Solar");
			// A stand-alone ACA goal is rated on the 7-m array, and any other goal on the 12-m
			// array; the rate is compared in MB/s.
			double rate = goal.getAverageDataRate(goal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M).getContentInUnits(DataRate.UNIT_MB_S);
			double limit = AlmaPolicies.getInstance().getWarningDataRateMBPS();
			// The test is strictly above the limit, so a rate equal to it raises nothing; the
			// label shows both numbers, e.g. a rate of 123.4567 appears as 123.457.
			flag(flags, rate > limit, "Average data rate " + SummaryHtml.number(rate) + " MB/s, above " + SummaryHtml.number(limit) + " MB/s");
		} catch (UnknownEntityException e) {
			problems.add(DefaultProblem.createWarning(goal.getNameOrDefault() + ": " + e.getMessage(), "", goal));
		}
		return flags;
	}

	private static void flag(List<String> flags, boolean raised, String flag) {
		if (raised) {
			flags.add(flag);
		}
	}
}
