// Stand-in for the image display library: the whole image in small with the visible area outlined; pressing or
// dragging in it centres the image display on that point.
package jsky.image.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class ImagePanner extends JComponent {
    private static final long serialVersionUID = 1L;

    private final DivaMainImageDisplay imageDisplay;

    public ImagePanner(DivaMainImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
        setPreferredSize(new Dimension(128, 128));
        imageDisplay.addChangeListener(e -> repaint());
        imageDisplay.getImageProcessor().addChangeListener(e -> repaint());
        MouseInputAdapter mouse = new MouseInputAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                double f = factor();
                if (f > 0) {
                    imageDisplay.setRasterCenter(e.getX() / f, e.getY() / f);
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mousePressed(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** Panner pixels per image pixel, 0 without an image. */
    private double factor() {
        BufferedImage im = imageDisplay.getImageProcessor().getDisplayImage();
        return im == null ? 0 : Math.min(getWidth() / (double) im.getWidth(), getHeight() / (double) im.getHeight());
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0;
        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());
        double f = factor();
        if (f == 0) {
            return;
        }
        g.drawImage(imageDisplay.getImageProcessor().getDisplayImage(), AffineTransform.getScaleInstance(f, f), null);
        Rectangle2D view = DivaMainImageDisplay.inverse(imageDisplay.rasterToScreen()).createTransformedShape(
                new Rectangle2D.Double(0, 0, imageDisplay.getWidth(), imageDisplay.getHeight())).getBounds2D();
        g.setColor(Color.yellow);
        g.draw(AffineTransform.getScaleInstance(f, f).createTransformedShape(view));
    }
}
