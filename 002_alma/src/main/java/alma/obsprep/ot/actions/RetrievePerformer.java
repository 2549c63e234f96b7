/*
 * Fetches the project the GUI names from the heap's repository, in the variant the GUI chooses,
 * logs the retrieval and hands the project to the GUI, or passes the failure to its error method.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.AbstractObservingToolController;

import java.io.IOException;

/**
 * Retrieves a project from the project repository.
 */
public class RetrievePerformer extends Performer {

	private final AbstractObservingToolController.Heap heap;

	public RetrievePerformer(RetrieveInteractor gui, AbstractObservingToolController.Heap heap) {
		super(gui);
		this.heap = heap;
	}

	public void perform() {
		RetrieveInteractor gui = (RetrieveInteractor) getGui();
		try {
			// The id is read from the GUI again for the log and the error message, so both show
			// the id that was asked for.
			ObsProject op = heap.getProjectRepository().retrieve(gui.getProjectId(), gui.getVariant());
			ActionLog.performed("Retrieve " + gui.getProjectId(), op);
			gui.display(op);
		} catch (IOException | IllegalArgumentException e) {
			gui.error("Cannot retrieve the project " + gui.getProjectId(), e);
		}
	}
}
