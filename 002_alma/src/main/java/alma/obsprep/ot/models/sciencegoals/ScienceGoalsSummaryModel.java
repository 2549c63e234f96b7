package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.ProjectTimeEstimateSummaryInterface.UnableToGenerateProjectTimeSummaryException;
import alma.obsprep.ot.editors.sciencegoals.ScienceGoalsTimeEstimateSummary;

/**
 * Model of the science goals of a proposal (their folder in the project tree): asked to, it
 * estimates the time of every goal and publishes the summary (HTML), or why there is none.
 */
public class ScienceGoalsSummaryModel extends Model {

	public static final FieldID FID_ESTIMATE = new FieldID(ScienceGoalsSummaryModel.class, "estimate");
	public static final FieldID FID_SUMMARY = new FieldID(ScienceGoalsSummaryModel.class, "summary");

	public ScienceGoalsSummaryModel(PhaseISciencePlanCollection goals) {
		super(goals);
	}

	/** A folder shown anew has no summary until one is asked for. */
	@Override
	public void publish() {
		publish(FID_SUMMARY, "");
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// Only an estimate request builds a summary, and only with a document. Every other field,
		// and a request without a document, returns the value and publishes nothing.
		if (fid == FID_ESTIMATE && getDocument() != null) {
			String summary;
			try {
				summary = new ScienceGoalsTimeEstimateSummary(
						((PhaseISciencePlanCollection) getDocument()).getObsProposal().getAbstractScienceGoalScienceGoal()).info();
			} catch (UnableToGenerateProjectTimeSummaryException e) {
				// The failure reason is wrapped in html tags so the summary view shows it the same
				// way it shows a summary.
				summary = "<html>" + e.getMessage() + "</html>";
			}
			publish(FID_SUMMARY, summary);
		}
		return value;
	}
}
