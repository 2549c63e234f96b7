// Stand-in for the image display library: the image around the cursor of an image display, four times larger.
package jsky.image.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class ImageZoom extends JComponent {
    private static final long serialVersionUID = 1L;
    private static final double FACTOR = 4;

    private final DivaMainImageDisplay imageDisplay;
    private double cursorX;
    private double cursorY;

    public ImageZoom(DivaMainImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
        setPreferredSize(new Dimension(128, 128));
        MouseMotionAdapter track = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                cursorX = e.getX();
                cursorY = e.getY();
                repaint();
            }
        };
        imageDisplay.addMouseMotionListener(track);
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0;
        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());
        BufferedImage im = imageDisplay.getImageProcessor().getDisplayImage();
        if (im != null) {
            AffineTransform t = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
            t.scale(FACTOR, FACTOR);
            t.translate(-cursorX, -cursorY);
            t.concatenate(imageDisplay.rasterToScreen());
            g.drawImage(im, t, null);
        }
        g.setColor(Color.yellow);
        g.drawRect(getWidth() / 2 - 2, getHeight() / 2 - 2, 4, 4);
    }
}
