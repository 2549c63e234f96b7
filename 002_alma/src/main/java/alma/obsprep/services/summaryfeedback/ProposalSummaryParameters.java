/*
 * Gathers what the proposal summary page shows: the project details, the investigators, and for
 * each science goal its name, band, representative frequency and requested time on the 12-m, 7-m
 * and total power arrays, plus the total of these times. The constructor only stores the proposal,
 * so collectInfo must run before a view reads the fields. A failure while reading the project, a
 * band or a time estimate is added to problems and leaves the affected fields null, so the page
 * can still be drawn.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.editors.misc.ReceiverBandLabelConverter;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * The information on the summary page of a proposal: its project, type and investigators, and for
 * each science goal its band, representative frequency and the time that each array it uses needs.
 */
public class ProposalSummaryParameters implements SummaryDocument {

	/** A science goal as the proposal page lists it; its times are null when they cannot be estimated. */
	protected static class GoalInfo {
		/**
		 * A field that could not be read stays null, and the page shows it as a dash.
		 */
		protected String name;
		protected String band;
		protected Frequency representativeFrequency;
		protected Time time12m;
		protected Time time7m;
		protected Time timeTP;
	}

	private final ObsProposal proposal;
	private final ProblemListModel problems = new DefaultProblemListModel();

	protected String projectName;
	protected String projectCode;
	protected String projectPI;
	protected String projectStatus;
	protected String principalInvestigator;
	protected final List<String> coInvestigators = new ArrayList<String>();
	protected final List<GoalInfo> goals = new ArrayList<GoalInfo>();
	/**
	 * The sum over all goals of their three array times; a goal whose estimate failed adds
	 * nothing.
	 */
	protected Time totalTime;

	public ProposalSummaryParameters(ObsProposal proposal) {
		this.proposal = proposal;
	}

	@Override
	public BusinessObject getUserObject() {
		return proposal;
	}

	public ObsProposal getObsProposal() {
		return proposal;
	}

	@Override
	public ProblemListModel getProblems() {
		return problems;
	}

	@Override
	public void collectInfo() {
		try {
			ObsProject project = proposal.getObsProject();
			// When there is no project, the four project fields keep their earlier values, which
			// are null on the first call.
			if (project != null) {
				projectName = project.getProjectName();
				projectCode = project.getCode();
				projectPI = project.getPI();
				projectStatus = project.getStatus();
			}
		} catch (UnknownEntityException e) {
			problems.add(DefaultProblem.createWarning("The project of the proposal is not loaded: " + e.getMessage(), "", proposal));
		}
		principalInvestigator = investigator(proposal.getPrincipalInvestigator());
		coInvestigators.clear();
		for (Investigator coI : proposal.getCoInvestigator()) {
			coInvestigators.add(investigator(coI));
		}
		goals.clear();
		// The total restarts at zero hours on each collection.
		totalTime = Time.createTime(0, Time.UNIT_H);
		for (ScienceGoal goal : proposal.getAbstractScienceGoalScienceGoal()) {
			GoalInfo info = new GoalInfo();
			info.name = goal.getNameOrDefault();
			info.representativeFrequency = goal.getRepresentativeFrequencyInSky();
			try {
				info.band = ReceiverBandLabelConverter.convert(goal.getReceiverBand().getName());
			} catch (IllegalArgumentException e) {
				problems.add(DefaultProblem.createError(info.name + ": " + e.getMessage(), "", goal));
			}
			try {
				// All three estimates are made before anything is stored or added, so a failure on
				// any array leaves the goal's times null and the total untouched.
				Time time12m = goal.getTotalRequestedTime(Array.ARRAY_12M);
				Time time7m = goal.getTotalRequestedTime(Array.ARRAY_7M);
				Time timeTP = goal.getTotalRequestedTime(Array.ARRAY_TP);
				info.time12m = time12m;
				info.time7m = time7m;
				info.timeTP = timeTP;
				totalTime.aggregate(time12m);
				totalTime.aggregate(time7m);
				totalTime.aggregate(timeTP);
			} catch (InvalidObsProgramParametersException e) {
				problems.add(DefaultProblem.createError(info.name + ": no time estimate: " + e.getMessage(), "", goal));
			}
			// The goal is listed even when its band or its times could not be read.
			goals.add(info);
		}
	}

	/**
	 * Returns null for a missing investigator or user id; otherwise returns the user id, followed
	 * by the executive in brackets when there is one, e.g. executive EU adds " (EU)".
	 */
	private static String investigator(Investigator i) {
		if (i == null || i.getUserId() == null) {
			return null;
		}
		return i.getAssociatedExecutive() == null ? i.getUserId() : i.getUserId() + " (" + i.getAssociatedExecutive() + ")";
	}
}
