// Stand-in for the image display library: an RA/Dec grid with labels drawn over the image when visible.
package jsky.image.graphics;

import diva.canvas.GraphicsPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import jsky.coords.CoordinateConverter;
import jsky.coords.WCSTransform;
import jsky.image.gui.DivaMainImageDisplay;

public class CoordsGridLayer {
    /** Grid spacings in arcseconds (seconds of time for RA). */
    private static final double[] STEPS = {1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 900, 1800, 3600, 7200, 18000, 36000};
    private static final int SAMPLES = 20;

    private final GraphicsPane pane;
    private boolean visible;

    public CoordsGridLayer(GraphicsPane pane) {
        this.pane = pane;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void repaint() {
        pane.repaint();
    }

    public void paint(Graphics2D g) {
        if (!visible || !(pane.getCanvas() instanceof DivaMainImageDisplay)) {
            return;
        }
        DivaMainImageDisplay d = (DivaMainImageDisplay) pane.getCanvas();
        if (!d.isWCS()) {
            return;
        }
        Point2D.Double c = new Point2D.Double(d.getWidth() / 2.0, d.getHeight() / 2.0);
        d.screenToWorldCoords(c, false);
        double raMin = Double.MAX_VALUE, raMax = -Double.MAX_VALUE, decMin = 90, decMax = -90;
        for (int i = 0; i <= SAMPLES; i++) {
            for (int j = 0; j <= SAMPLES; j++) {
                Point2D.Double p = new Point2D.Double(d.getWidth() * i / (double) SAMPLES, d.getHeight() * j / (double) SAMPLES);
                d.screenToWorldCoords(p, false);
                double ra = c.x + Math.IEEEremainder(p.x - c.x, 360);
                raMin = Math.min(raMin, ra);
                raMax = Math.max(raMax, ra);
                decMin = Math.min(decMin, p.y);
                decMax = Math.max(decMax, p.y);
            }
        }
        double raStep = step((raMax - raMin) / 15) * 15;
        double decStep = step(decMax - decMin);
        g.setColor(new Color(0, 255, 0, 180));
        g.setFont(new Font("Dialog", Font.PLAIN, 10));
        for (double ra = Math.ceil(raMin / raStep) * raStep; ra <= raMax; ra += raStep) {
            line(g, d, ra, decMin, ra, decMax, WCSTransform.formatRA(ra));
        }
        for (double dec = Math.ceil(decMin / decStep) * decStep; dec <= decMax; dec += decStep) {
            line(g, d, raMin, dec, raMax, dec, WCSTransform.formatDec(dec));
        }
    }

    /** The spacing in degrees that gives at most about five lines over the range. */
    private static double step(double rangeDeg) {
        for (double s : STEPS) {
            if (s / 3600 >= rangeDeg / 5) {
                return s / 3600;
            }
        }
        return Math.ceil(rangeDeg / 50) * 10;
    }

    /** A world-coordinate line, labelled at the end nearer the top left. */
    private static void line(Graphics2D g, CoordinateConverter cc, double ra0, double dec0, double ra1, double dec1, String label) {
        Path2D.Double path = new Path2D.Double();
        Point2D.Double first = null;
        for (int i = 0; i <= SAMPLES; i++) {
            Point2D.Double p = new Point2D.Double(ra0 + (ra1 - ra0) * i / SAMPLES, dec0 + (dec1 - dec0) * i / SAMPLES);
            try {
                cc.worldToScreenCoords(p, false);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (first == null) {
                path.moveTo(p.x, p.y);
                first = p;
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (first != null) {
            g.draw(path);
            Point2D end = path.getCurrentPoint();
            Point2D at = end.getX() + end.getY() < first.x + first.y ? end : first;
            g.drawString(label, (float) Math.max(2, at.getX() + 2), (float) Math.max(12, at.getY() - 2));
        }
    }
}
