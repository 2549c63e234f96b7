// Stand-in for Java Advanced Imaging: only the "fileload" operation, which reads an image file with ImageIO.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class JAI {
    private JAI() {
    }

    public static PlanarImage create(String operation, Object param) {
        if (!"fileload".equalsIgnoreCase(operation)) {
            throw new IllegalArgumentException("Unsupported operation: " + operation);
        }
        try {
            // Decodes with ImageIO readers, whereas JAI's fileload decodes through its own codec
            // classes.
            BufferedImage image = ImageIO.read(new File(String.valueOf(param)));
            if (image == null) {
                throw new IllegalArgumentException("Not a readable image file: " + param);
            }
            return new PlanarImage(image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
