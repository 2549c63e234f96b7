package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.toplevel.AbstractObservingToolController;

import java.io.IOException;

/**
 * Looks up the projects of the project repository whose status, name or code matches a pattern.
 */
public class QueryPerformer extends Performer {

	/**
	 * The repository is fetched from the heap on each perform, not at construction.
	 */
	private final AbstractObservingToolController.Heap heap;

	public QueryPerformer(QueryInteractor gui, AbstractObservingToolController.Heap heap) {
		super(gui);
		this.heap = heap;
	}

	public void perform() {
		QueryInteractor gui = (QueryInteractor) getGui();
		try {
			gui.display(heap.getProjectRepository().query(gui.getQueryVariant(), gui.getPattern()));
		} catch (IOException e) {
			// The variant and pattern are asked for again to build the message.
			gui.error("Cannot query the projects by " + gui.getQueryVariant() + " " + gui.getPattern(), e);
		}
	}
}
