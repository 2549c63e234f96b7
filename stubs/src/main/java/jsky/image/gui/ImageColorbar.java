// Stand-in for the image display library: the grey scale of an image display; a left drag across it changes the
// contrast (the width of the cut levels), a right click resets the levels.
package jsky.image.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import jsky.image.ImageProcessor;

public class ImageColorbar extends JComponent {
    private static final long serialVersionUID = 1L;

    private final ImageProcessor imageProcessor;
    private int startX;
    private double startLow;
    private double startHigh;

    public ImageColorbar(DivaMainImageDisplay imageDisplay) {
        imageProcessor = imageDisplay.getImageProcessor();
        imageProcessor.addChangeListener(e -> repaint());
        setPreferredSize(new Dimension(100, 20));
        MouseInputAdapter mouse = new MouseInputAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (imageProcessor.getSourceImage() == null) {
                    return;
                }
                if (SwingUtilities.isRightMouseButton(e)) {
                    imageProcessor.autoSetCutLevels();
                } else {
                    startX = e.getX();
                    startLow = imageProcessor.getLowCut();
                    startHigh = imageProcessor.getHighCut();
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (imageProcessor.getSourceImage() != null && SwingUtilities.isLeftMouseButton(e)) {
                    double mid = (startLow + startHigh) / 2;
                    double half = (startHigh - startLow) / 2 * Math.exp(-2.0 * (e.getX() - startX) / getWidth());
                    imageProcessor.setCutLevels(mid - half, mid + half);
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The bar is a fixed black-to-white ramp, one column at a time, and it never reads the
        // image processor's colour map; the library's colour bar shows the colour map in use.
        int w = getWidth();
        for (int x = 0; x < w; x++) {
            int v = 255 * x / Math.max(1, w - 1);
            g.setColor(new Color(v, v, v));
            g.fillRect(x, 0, 1, getHeight());
        }
    }
}
