// Stand-in for the image display library: draws a figure on the image display with the mouse in the chosen
// drawing mode, then goes back to mode 0 (no drawing).
package jsky.image.graphics.gui;

import diva.canvas.AbstractFigure;
import diva.util.java2d.Polygon2D;
import diva.util.java2d.Polyline2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import jsky.graphics.CanvasFigure;
import jsky.image.graphics.DivaImageGraphics;
import jsky.image.graphics.ImageFigure;
import jsky.image.gui.DivaMainImageDisplay;
import jsky.util.gui.DialogUtil;

public class CanvasDraw extends MouseInputAdapter {
    public static final int SELECT = 0;
    public static final int RECTANGLE = 3;
    public static final int ELLIPSE = 4;
    /** Each press adds a vertex; a double click ends the line. */
    public static final int POLYLINE = 5;
    public static final int POLYGON = 6;
    public static final int FREEHAND = 7;
    /** Asks for a text and places it at the press point. */
    public static final int LABEL = 8;

    private final DivaImageGraphics canvasGraphics;

    protected int drawingMode = SELECT;
    protected List<CanvasFigure> figureList = new ArrayList<>();
    protected AbstractFigure figure;
    protected Polyline2D.Double polyline;
    protected Polygon2D.Double polygon;
    protected Polyline2D.Double freehand;
    protected int startX;
    protected int startY;
    protected Paint outline = Color.white;
    protected Font font = new Font("Dialog", Font.PLAIN, 12);
    /** True once a click has been made in a polyline or polygon being drawn. */
    protected boolean mouseClicked;

    public CanvasDraw(DivaMainImageDisplay imageDisplay) {
        canvasGraphics = (DivaImageGraphics) imageDisplay.getCanvasGraphics();
        imageDisplay.addMouseListener(this);
        imageDisplay.addMouseMotionListener(this);
    }

    public void setDrawingMode(int drawingMode) {
        this.drawingMode = drawingMode;
    }

    public List<CanvasFigure> getFigureList() {
        return figureList;
    }

    /** Removes the figures drawn. */
    public void clear() {
        for (CanvasFigure f : figureList) {
            canvasGraphics.remove(f);
        }
        figureList.clear();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (drawingMode == SELECT || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        int x = e.getX();
        int y = e.getY();
        Polyline2D open = polyline != null ? polyline : polygon;
        if (open != null) {
            open.lineTo(x, y);
            figure.repaint();
            return;
        }
        startX = x;
        startY = y;
        switch (drawingMode) {
        case RECTANGLE: newFigure(new Rectangle2D.Double(x, y, 0, 0)); break;
        case ELLIPSE: newFigure(new Ellipse2D.Double(x, y, 0, 0)); break;
        case POLYLINE: newFigure(polyline = new Polyline2D.Double(x, y, x, y)); break;
        case POLYGON: newFigure(polygon = new Polygon2D.Double(x, y, x, y)); break;
        case FREEHAND: newFigure(freehand = new Polyline2D.Double(x, y, x, y)); break;
        default: break;
        }
    }

    private void newFigure(Shape shape) {
        figure = new ImageFigure(shape, null, outline, 1f, canvasGraphics.getSelectionInteractor());
        figureList.add((CanvasFigure) figure);
        canvasGraphics.add((CanvasFigure) figure);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (figure == null) {
            return;
        }
        Shape s = figure.getShape();
        if (s instanceof RectangularShape) {
            ((RectangularShape) s).setFrameFromDiagonal(startX, startY, e.getX(), e.getY());
        } else if (s == freehand) {
            freehand.lineTo(e.getX(), e.getY());
        } else if (s instanceof Polyline2D) {
            moveLastVertex((Polyline2D) s, e);
        }
        figure.repaint();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        Polyline2D open = polyline != null ? polyline : polygon;
        if (open != null && mouseClicked) {
            moveLastVertex(open, e);
            figure.repaint();
        }
    }

    private static void moveLastVertex(Polyline2D p, MouseEvent e) {
        p.setCoords(p.getVertexCount() - 1, e.getX(), e.getY());
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (polyline != null || polygon != null) {
            if (e.getClickCount() > 1) {
                finishFigure();
            } else {
                mouseClicked = true;
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (drawingMode == LABEL) {
            String text = DialogUtil.input("Label text:");
            if (text != null && text.length() != 0) {
                figure = (AbstractFigure) canvasGraphics.makeLabel(new Point2D.Double(startX, startY), text, outline, font);
                figureList.add((CanvasFigure) figure);
                canvasGraphics.add((CanvasFigure) figure);
                finishFigure();
            }
        } else if (figure != null && polyline == null && polygon == null && (startX != e.getX() || startY != e.getY())) {
            finishFigure();
        }
    }

    /** Selects the figure drawn and ends drawing. */
    protected void finishFigure() {
        if (figure != null) {
            canvasGraphics.clearSelection();
            canvasGraphics.select((CanvasFigure) figure);
            figure = null;
        }
        polyline = null;
        polygon = null;
        freehand = null;
        setDrawingMode(SELECT);
        mouseClicked = false;
    }
}
