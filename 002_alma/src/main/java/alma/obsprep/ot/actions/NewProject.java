package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.util.GUIUtilities;

/**
 * The "File|New Project" menu item: makes a new project and opens it in the window.
 */
@SuppressWarnings("serial")
public class NewProject extends OTAction implements NewProjectInteractor {

	/** The kinds of project that can be made. */
	public enum ProjectMode {
		/** A phase 1 project: a proposal and an empty programme. */
		STANDARD
	}

	/**
	 * This dialog asks before the open project is replaced.
	 */
	private static final DialogId DIALOG_OVERWRITE = new DialogId("NewProject.Overwrite");

	private final ObservingToolGui gui;

	public NewProject(ObservingToolGui gui) {
		super();
		this.gui = gui;
		setPerformer(new NewProjectPerformer(this));
	}

	/** Asks before the open project is replaced; with none open there is nothing to ask. */
	public boolean confirmOverwrite() {
		// The check short-circuits, so no dialog appears when nothing is open.
		return gui.getPrimaryProject() == null
				|| GUIUtilities.confirm(DIALOG_OVERWRITE, "Close the open project and start a new one?");
	}

	public ProjectMode getProjectMode() {
		// This is the only mode, so it is always STANDARD.
		return ProjectMode.STANDARD;
	}

	public void display(ObsProject op) {
		// NewProjectPerformer calls this only after confirmOverwrite agreed.
		gui.openProject(op);
	}
}
