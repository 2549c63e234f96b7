// Stand-in for the diva canvas library: the figures drawn over a canvas component, with mouse events routed to
// the interactors of the figures.
package diva.canvas;

import diva.canvas.interactor.BoundsGeometry;
import diva.canvas.interactor.SelectionDragger;
import diva.canvas.interactor.SelectionModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class GraphicsPane {
    private final List<AbstractFigure> figures = new ArrayList<>();
    private JComponent canvas;
    private boolean enabled = true;
    private boolean figureEventsEnabled = true;
    private SelectionModel selectionModel;
    private SelectionDragger selectionDragger;

    private final MouseInputAdapter dispatcher = new MouseInputAdapter() {
        private AbstractFigure target;
        private boolean band;

        @Override
        public void mousePressed(MouseEvent e) {
            target = null;
            band = false;
            if (!enabled || !SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            target = figureEventsEnabled ? figureAt(e.getPoint()) : null;
            if (target != null) {
                target.getInteractor().mousePressed(target, e);
            } else {
                if (selectionModel != null && !e.isShiftDown()) {
                    selectionModel.clearSelection();
                }
                band = selectionDragger != null && selectionDragger.isEnabled();
                if (band) {
                    selectionDragger.mousePressed(e);
                }
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (target != null) {
                target.getInteractor().mouseDragged(target, e);
            } else if (band) {
                selectionDragger.mouseDragged(e);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (target != null) {
                target.getInteractor().mouseReleased(target, e);
            } else if (band) {
                selectionDragger.mouseReleased(e);
            }
            target = null;
            band = false;
        }
    };

    /** Attaches the pane to the component it draws on (null detaches it). */
    public void setCanvas(JComponent canvas) {
        if (this.canvas != null) {
            this.canvas.removeMouseListener(dispatcher);
            this.canvas.removeMouseMotionListener(dispatcher);
        }
        this.canvas = canvas;
        if (canvas != null) {
            canvas.addMouseListener(dispatcher);
            canvas.addMouseMotionListener(dispatcher);
        }
    }

    public JComponent getCanvas() {
        return canvas;
    }

    public void add(AbstractFigure figure) {
        figures.add(figure);
        figure.setGraphicsPane(this);
        repaint();
    }

    public void remove(AbstractFigure figure) {
        if (figures.remove(figure)) {
            if (selectionModel != null) {
                selectionModel.removeSelection(figure);
            }
            figure.setGraphicsPane(null);
            repaint();
        }
    }

    public List<AbstractFigure> getFigures() {
        return figures;
    }

    /** The topmost visible figure with an interactor under the point (or under a handle of a selected one). */
    public AbstractFigure figureAt(Point2D p) {
        for (int i = figures.size() - 1; i >= 0; i--) {
            AbstractFigure f = figures.get(i);
            if (f.isVisible() && f.getInteractor() != null && (f.hit(p) || handleHit(f, p))) {
                return f;
            }
        }
        return null;
    }

    private boolean handleHit(AbstractFigure f, Point2D p) {
        BoundsGeometry g = f.getGeometry();
        return g != null && selectionModel != null && selectionModel.containsSelection(f) && g.handleAt(p) >= 0;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public void setSelectionModel(SelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    public void setSelectionDragger(SelectionDragger selectionDragger) {
        this.selectionDragger = selectionDragger;
    }

    /** A disabled pane still draws its figures but passes no mouse events to them. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** While off, a press on a figure is handled as one on the background (it may start a rubber band). */
    public void setFigureEventsEnabled(boolean figureEventsEnabled) {
        this.figureEventsEnabled = figureEventsEnabled;
    }

    public void repaint() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    public void paint(Graphics2D g) {
        for (AbstractFigure f : figures) {
            if (f.isVisible()) {
                f.paint(g);
            }
        }
        if (selectionModel != null) {
            for (Object o : selectionModel.getSelectionAsArray()) {
                if (o instanceof AbstractFigure && ((AbstractFigure) o).isVisible()) {
                    paintHighlight(g, (AbstractFigure) o);
                }
            }
        }
        if (selectionDragger != null) {
            selectionDragger.paint(g);
        }
    }

    private static void paintHighlight(Graphics2D g, AbstractFigure f) {
        g.setColor(Color.white);
        if (f.getGeometry() != null) {
            f.getGeometry().paint(g);
        } else {
            g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {3f, 3f}, 0f));
            g.draw(f.getBounds());
        }
    }
}
