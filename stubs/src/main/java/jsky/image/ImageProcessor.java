// Stand-in for the image display library: turns the source image into the grey-scale image shown, by a linear
// scale between the low and high cut levels.
package jsky.image;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.jai.PlanarImage;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImageProcessor {
    private static final int MAX_SAMPLES = 250000;

    private final List<ChangeListener> listeners = new ArrayList<>();
    private PlanarImage sourceImage;
    private BufferedImage displayImage;
    private double lowCut;
    private double highCut;
    private double minValue;
    private double maxValue;

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public PlanarImage getSourceImage() {
        return sourceImage;
    }

    /** Sets the image to show, with cut levels chosen from its data, and renders it. */
    public void setSourceImage(PlanarImage image) {
        sourceImage = image;
        if (image != null) {
            autoSetCutLevels();
        } else {
            update();
        }
    }

    public BufferedImage getDisplayImage() {
        return displayImage;
    }

    public double getLowCut() {
        return lowCut;
    }

    public double getHighCut() {
        return highCut;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setCutLevels(double low, double high) {
        lowCut = low;
        highCut = high;
        update();
    }

    /** Sets the cut levels to the 0.5 and 99.5 percentiles of a sample of the finite pixel values. */
    public void autoSetCutLevels() {
        int w = sourceImage.getWidth();
        int h = sourceImage.getHeight();
        int step = (int) Math.max(1, Math.ceil(Math.sqrt((double) w * h / MAX_SAMPLES)));
        double[] v = new double[(w / step + 1) * (h / step + 1)];
        int n = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                double s = sourceImage.getSample(x, y);
                if (Double.isFinite(s)) {
                    v[n++] = s;
                }
            }
        }
        Arrays.sort(v, 0, n);
        minValue = n > 0 ? v[0] : 0;
        maxValue = n > 0 ? v[n - 1] : 0;
        setCutLevels(n > 0 ? v[(int) (n * 0.005)] : 0, n > 0 ? v[(int) ((n - 1) * 0.995)] : 0);
    }

    /** Renders the source image with the current cut levels and tells the listeners. */
    public void update() {
        if (sourceImage == null) {
            displayImage = null;
        } else {
            int w = sourceImage.getWidth();
            int h = sourceImage.getHeight();
            BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
            byte[] b = ((DataBufferByte) im.getRaster().getDataBuffer()).getData();
            double k = highCut > lowCut ? 255 / (highCut - lowCut) : 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double s = sourceImage.getSample(x, y);
                    double g = Double.isNaN(s) ? 0 : (s - lowCut) * k;
                    b[y * w + x] = (byte) (g <= 0 ? 0 : g >= 255 ? 255 : (int) g);
                }
            }
            displayImage = im;
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : listeners) {
            l.stateChanged(e);
        }
    }
}
