// Stand-in for Java Advanced Imaging: an image whose pixel samples can be read, here over a BufferedImage.
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Unlike JAI, where PlanarImage is abstract, this stub is a concrete class wrapping a single
 * BufferedImage.
 */
public class PlanarImage {
    private final BufferedImage image;

    public PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** The first band's sample at column x, row y (row 0 at the top). */
    public double getSample(int x, int y) {
        return image.getRaster().getSampleDouble(x, y, 0);
    }
}
