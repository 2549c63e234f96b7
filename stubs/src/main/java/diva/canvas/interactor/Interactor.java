// Stand-in for the diva canvas library: what a figure does with the mouse presses and drags that hit it.
package diva.canvas.interactor;

import diva.canvas.AbstractFigure;

import java.awt.event.MouseEvent;

public interface Interactor {
    void mousePressed(AbstractFigure figure, MouseEvent e);

    void mouseDragged(AbstractFigure figure, MouseEvent e);

    void mouseReleased(AbstractFigure figure, MouseEvent e);
}
