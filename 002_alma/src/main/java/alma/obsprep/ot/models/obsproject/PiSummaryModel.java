package alma.obsprep.ot.models.obsproject;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.services.userlookup.User;

/**
 * Model of the summary of a project's principal investigator (shown, not edited): the PI and,
 * from the proposal when it is loaded, its type and number of co-investigators.
 */
public class PiSummaryModel extends Model {

	public static final FieldID PI_FID = new FieldID(PiSummaryModel.class, "pi");
	public static final FieldID PROPOSAL_TYPE_FID = new FieldID(PiSummaryModel.class, "proposalType");
	public static final FieldID COI_COUNT_FID = new FieldID(PiSummaryModel.class, "coInvestigators");
	/** The user chosen in the investigator search: becomes the PI. */
	public static final FieldID SEARCH_PI_FID = new FieldID(PiSummaryModel.class, "searchPi");

	public PiSummaryModel(ObsProject project) {
		super(project);
	}

	@Override
	public void publish() {
		ObsProject project = (ObsProject) getDocument();
		if (project == null)
			return;
		// A null or empty PI shows "(not set)".
		publish(PI_FID, project.getPI() == null || project.getPI().isEmpty() ? "(not set)" : project.getPI());
		ObsProposal proposal = null;
		try {
			// An unloaded proposal leaves this null: the type shows "(no proposal)" and the
			// co-investigator count stays blank.
			proposal = project.getObsProposal();
		} catch (UnknownEntityException e) {
			// the proposal is not loaded: nothing to show of it
		}
		publish(PROPOSAL_TYPE_FID, proposal == null ? "(no proposal)" : proposal.getProposalType());
		publish(COI_COUNT_FID, proposal == null ? "" : String.valueOf(proposal.getCoInvestigator().length));
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// Values other than a User, and a model with no project, change nothing.
		if (fid == SEARCH_PI_FID && value instanceof User && getDocument() != null) {
			setPI((User) value);
			// Published again so the new PI and proposal details show.
			publish();
		}
		return value;
	}

	/** Makes the user the project's PI and, when the proposal is loaded, its principal investigator. */
	private void setPI(User user) {
		ObsProject project = (ObsProject) getDocument();
		// The project's PI is set first, so it changes even when the proposal is not loaded.
		project.setPI(user.getUid());
		try {
			ObsProposal proposal = project.getObsProposal();
			if (proposal != null) {
				proposal.getPrincipalInvestigator().setUserId(user.getUid());
				proposal.getPrincipalInvestigator().setAssociatedExecutive(user.getExecutive());
			}
		} catch (UnknownEntityException e) {
			// the proposal is not loaded: only the project's PI is set
		}
	}
}
