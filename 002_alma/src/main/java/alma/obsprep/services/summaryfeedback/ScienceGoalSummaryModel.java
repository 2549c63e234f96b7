package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * The model of the summary page of a science goal; its document is a ScienceGoalSummaryParameters.
 */
public class ScienceGoalSummaryModel extends SummaryModel {

	/**
	 * Has no document until setScienceGoal or page sets one.
	 */
	public ScienceGoalSummaryModel() {
		super(null);
	}

	/** The document becomes the summary of the goal (without publishing it). */
	public void setScienceGoal(ScienceGoal sg) {
		// Collected at once, so the document is complete when it is set.
		ScienceGoalSummaryParameters params = new ScienceGoalSummaryParameters(sg);
		params.collectInfo();
		setonlyDocument(params);
	}
}
