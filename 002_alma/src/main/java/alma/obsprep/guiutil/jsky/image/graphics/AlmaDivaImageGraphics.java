package alma.obsprep.guiutil.jsky.image.graphics;

import diva.canvas.interactor.SelectionInteractor;

import jsky.image.graphics.DivaImageGraphics;
import jsky.image.gui.DivaMainImageDisplay;

/**
 * The figures of the spatial visual editor's image display, with an interactor of their own for
 * the regions of interest, which shares the selection of the other figures.
 */
public class AlmaDivaImageGraphics extends DivaImageGraphics {

	private final SelectionInteractor roiSelectionInteractor;

	public AlmaDivaImageGraphics(DivaMainImageDisplay imageDisplay) {
		super(imageDisplay);
		// This must run after super, which creates the default interactor whose selection model is
		// shared.
		roiSelectionInteractor = new SelectionInteractor(getSelectionInteractor().getSelectionModel());
	}

	/** Selects, moves and resizes a region of interest. */
	public SelectionInteractor getRoiSelectionInteractor() {
		return roiSelectionInteractor;
	}
}
