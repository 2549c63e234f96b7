// Stand-in for the image display library: the graphics pane of the navigator's image display, with a coordinate
// grid layer under the figures.
package jsky.navigator;

import diva.canvas.GraphicsPane;

import java.awt.Graphics2D;

import jsky.image.graphics.CoordsGridLayer;

public class NavigatorPane extends GraphicsPane {
    private final CoordsGridLayer gridLayer = new CoordsGridLayer(this);

    public CoordsGridLayer getGridLayer() {
        return gridLayer;
    }

    @Override
    public void paint(Graphics2D g) {
        gridLayer.paint(g);
        super.paint(g);
    }
}
