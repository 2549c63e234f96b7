package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * Makes a new phase 1 project, with its proposal and an empty programme, and hands it to the GUI.
 */
public class NewProjectPerformer extends Performer {

	public NewProjectPerformer(NewProjectInteractor gui) {
		super(gui);
	}

	public void perform() {
		NewProjectInteractor gui = (NewProjectInteractor) getGui();
		// If the user declines, nothing is made or logged.
		if (!gui.confirmOverwrite()) {
			return;
		}
		ObsProject project = ObsProject.createObsProject();
		project.setObsProposal(ObsProposal.createObsProposal());
		gui.display(project);
		// This is logged after the project is shown.
		ActionLog.performed("New (" + gui.getProjectMode() + ")", project);
	}
}
