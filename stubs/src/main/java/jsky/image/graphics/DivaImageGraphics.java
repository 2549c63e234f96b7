// Stand-in for the image display library: the figures drawn over an image display, on a graphics pane, with
// the interactors that select and move them.
package jsky.image.graphics;

import diva.canvas.AbstractFigure;
import diva.canvas.GraphicsPane;
import diva.canvas.interactor.DragInteractor;
import diva.canvas.interactor.SelectionDragger;
import diva.canvas.interactor.SelectionInteractor;
import diva.canvas.interactor.SelectionModel;

import java.awt.Font;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasGraphics;
import jsky.image.gui.DivaMainImageDisplay;

public class DivaImageGraphics implements CanvasGraphics {
    private final DivaMainImageDisplay imageDisplay;
    private final SelectionModel selectionModel = new SelectionModel();
    private final SelectionInteractor selectionInteractor = new SelectionInteractor(selectionModel);
    private final DragInteractor dragInteractor = new DragInteractor();
    private GraphicsPane graphicsPane;
    private SelectionDragger selectionDragger;

    public DivaImageGraphics(DivaMainImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
    }

    public DivaMainImageDisplay getImageDisplay() {
        return imageDisplay;
    }

    public void setGraphicsPane(GraphicsPane pane) {
        graphicsPane = pane;
        pane.setSelectionModel(selectionModel);
        selectionDragger = new SelectionDragger(pane);
        pane.setSelectionDragger(selectionDragger);
    }

    /** Selects a figure when pressed and moves the selected figures. */
    public SelectionInteractor getSelectionInteractor() {
        return selectionInteractor;
    }

    /** Moves a figure without selecting it. */
    public DragInteractor getDragInteractor() {
        return dragInteractor;
    }

    /** Selects the figures inside a band dragged over the background, while enabled (not at first). */
    public SelectionDragger getSelectionDragger() {
        return selectionDragger;
    }

    public void add(CanvasFigure figure) {
        graphicsPane.add((AbstractFigure) figure);
    }

    public void remove(CanvasFigure figure) {
        graphicsPane.remove((AbstractFigure) figure);
    }

    public void select(CanvasFigure figure) {
        selectionModel.addSelection(figure);
    }

    public void clearSelection() {
        selectionModel.clearSelection();
    }

    public void clear() {
        for (AbstractFigure f : new ArrayList<>(graphicsPane.getFigures())) {
            graphicsPane.remove(f);
        }
    }

    public void transform(AffineTransform at) {
        for (AbstractFigure f : graphicsPane.getFigures()) {
            f.transform(at);
        }
    }

    /** A text whose baseline starts at pos, filled with the given paint. */
    public CanvasFigure makeLabel(Point2D.Double pos, String text, Paint paint, Font font) {
        FontRenderContext frc = new FontRenderContext(null, true, true);
        return new ImageFigure(font.createGlyphVector(frc, text).getOutline((float) pos.x, (float) pos.y),
                paint, null, 0f, selectionInteractor);
    }
}
