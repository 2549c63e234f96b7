/*
 * Extends the jsky drawing handler so that a rectangle finished in ROI mode is replaced by an
 * AlmaRoiRectangle, while other figures are simply selected when drawing ends. Mouse release
 * decides, per drawing mode, whether the figure is finished; finishFigure then converts or selects
 * it and resets the drawing state to mode 0. Figures are kept in both figureList and the canvas
 * graphics through addFigure and deleteFigure, and the selection queries filter figureList by the
 * graphics' selection model.
 */
package alma.obsprep.guiutil.jsky.image.graphics.gui;

import alma.obsprep.guiutil.jsky.image.graphics.AlmaDivaImageGraphics;
import alma.obsprep.guiutil.jsky.image.graphics.AlmaRoiRectangle;
import alma.obsprep.ot.editors.spatialvisual.mapper.FovFigure;

import diva.canvas.AbstractFigure;
import diva.canvas.interactor.SelectionModel;
import diva.util.java2d.Polygon2D;
import diva.util.java2d.Polyline2D;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import jsky.graphics.CanvasFigure;
import jsky.image.graphics.RoiFigure;
import jsky.image.graphics.gui.CanvasDraw;
import jsky.image.gui.DivaMainImageDisplay;
import jsky.util.I18N;
import jsky.util.gui.DialogUtil;

public class AlmaCanvasDraw extends CanvasDraw {
	
    /** Resource strings */
    private static final I18N _I18N = I18N.getInstance(AlmaCanvasDraw.class);

	/** The image display associated with the CanvasDraw */
	protected DivaMainImageDisplay imageDisplay;

	/** The graphics associated with imagedisplay */
	protected AlmaDivaImageGraphics graphics;

	/** True while a ROI figure is being drawn. */
	private boolean _roiDrawing = false;

	/**
	 * Holds the ROI rectangle made by the last ROI drawing; set back to null when a figure
	 * finishes outside ROI mode, or when finishing runs with no figure.
	 */
	protected RoiFigure roi = null;


	public AlmaCanvasDraw(DivaMainImageDisplay imageDisplay) {
        super(imageDisplay);
        
        // The display's canvas graphics must be an AlmaDivaImageGraphics, otherwise this cast
        // throws ClassCastException.
        this.graphics = (AlmaDivaImageGraphics) imageDisplay
        .getCanvasGraphics();
	}

	
    @Override
    public void mouseReleased(MouseEvent e) {
        switch (drawingMode) {
        case 5: // polyline
            // While a polyline is open, the release only copies the figure's current shape back
            // into polyline; the figure is finished only once polyline has been cleared.
            if (polyline != null) {
                // Polyline in progress
                polyline = (Polyline2D.Double) figure.getShape();
            } else {
                // A release at the same point as the start finishes nothing, so a plain click
                // without dragging leaves the figure open.
                if (startX != e.getX() || startY != e.getY()) {
                    // Finish figure
                    finishFigure();
                }
            }
            break;
        case 6: // polygon
            if (polygon != null) {
                // Polygon in progress
                polygon = (Polygon2D.Double) figure.getShape();
            } else {
                if (startX != e.getX() || startY != e.getY()) {
                    // Finish figure
                    finishFigure();
                }
            }
            break;
        case 8: // label
            Point2D.Double pt = new Point2D.Double(startX, startY);
            // The label is placed at the start point; a cancelled dialog (null) or empty text adds
            // no figure and leaves the drawing mode as it is.
            String text = DialogUtil.input(_I18N
                    .getString("pleaseEnterLabelText"));
            if (text != null && text.length() != 0) {
                figure = (AbstractFigure) graphics.makeLabel(pt, text,
                        outline, font);
                addFigure((CanvasFigure) figure);
                finishFigure();
            }
            break;
        default:
            if (startX != e.getX() || startY != e.getY()) {
                // Finish figure
                finishFigure();
            }
            break;
        }


        
    }
    
    protected void finishFigure() {
        if (figure != null) {
            // ROI mode lasts for one figure: the flag is cleared before the figure is converted.
            if (isRoiDrawing()) {
                setRoiDrawing(false);

                switch (drawingMode) {
                case 3: // rectangle
                    // The drawn rectangle is swapped for an ROI with the same bounds: the ROI is
                    // added to figureList and graphics, the original is removed from both, and the
                    // ROI becomes the only selection.
                    roi = new AlmaRoiRectangle(figure.getBounds());
                    roi.setInteractor(graphics.getRoiSelectionInteractor());
                    addFigure(roi);
                    graphics.remove((CanvasFigure) figure);
                    getFigureList().remove(figure);
                    graphics.clearSelection();
                    graphics.select(roi);
                    figure = null;
                    break;
                case 4: // ellipse
                    graphics.clearSelection();
                    graphics.select((CanvasFigure) figure);
                    figure = null;
                    break;
                }
            } else {
                graphics.clearSelection();
                graphics.select((CanvasFigure) figure);
                figure = null;
                roi = null;
            }
        } else {
            roi = null;
        }
        // Each path through this method ends here, so in-progress shapes, the drawing mode and the
        // click flag are reset whether or not a figure existed.
        polyline = null;
        polygon = null;
        freehand = null;

        // Reset drawing mode
        setDrawingMode(0);

        // Reset state variable
        mouseClicked = false;
    }

	public void setRoiDrawing(boolean roiDrawing) {
		this._roiDrawing = roiDrawing;
	}

	public boolean isRoiDrawing() {
		return _roiDrawing;
	}

	public void setRoiFigure(RoiFigure roi) {
		this.roi = roi;
	}

	public RoiFigure getRoiFigure() {
		return roi;
	}

	/**
	 * Walks figureList in order and keeps figures that are selected and match the type: "ROI"
	 * keeps RoiFigure instances, "FOV" keeps FovFigure instances, and any other string yields an
	 * empty list. Figures added to graphics without going through figureList are not seen.
	 */
	private List<CanvasFigure> getSelectedFigureList(String figureType) {
		SelectionModel selectionModel = graphics
				.getSelectionInteractor().getSelectionModel();

		ListIterator<CanvasFigure> iter = figureList.listIterator(0);
		List<CanvasFigure> selectedList = new ArrayList<CanvasFigure>();

		while (iter.hasNext()) {
			CanvasFigure fig = iter.next();
			if (selectionModel.containsSelection(fig)) {
				boolean isShow = false;
				if (figureType.equals("ROI"))
					isShow = fig instanceof RoiFigure;
				else if (figureType.equals("FOV"))
					isShow = fig instanceof FovFigure;

				if (isShow)
					selectedList.add(fig);
			}
		}

		return selectedList;
	}

	public List<CanvasFigure> getSelectedFovList() {
		return getSelectedFigureList("FOV");
	}

	public List<CanvasFigure> getSelectedRoiList() {
		return getSelectedFigureList("ROI");
	}

	/**
	 * addFigure and deleteFigure change figureList and graphics together, so the selection queries
	 * stay in step with what is drawn.
	 */
	public void addFigure(CanvasFigure fig) {
		figureList.add(fig);
		graphics.add(fig);
	}

	public void deleteFigure(CanvasFigure fig) {
		figureList.remove(fig);
		graphics.remove(fig);
	}

}
