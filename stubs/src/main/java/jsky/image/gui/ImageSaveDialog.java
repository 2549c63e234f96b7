// Stand-in for the image display library: asks for a file and saves the view of an image display, with its
// figures, as a PNG or JPEG image.
package jsky.image.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImageSaveDialog extends JFileChooser {
    private static final long serialVersionUID = 1L;

    private final DivaMainImageDisplay imageDisplay;

    public ImageSaveDialog(DivaMainImageDisplay imageDisplay) {
        super(new File("."));
        this.imageDisplay = imageDisplay;
        setDialogTitle("Save the image as");
        setFileFilter(new FileNameExtensionFilter("PNG or JPEG image", "png", "jpg", "jpeg"));
    }

    /** Asks for the file; a name without .jpg or .jpeg is saved as PNG (.png added if missing). */
    public void save() throws IOException {
        if (showSaveDialog(imageDisplay) != APPROVE_OPTION || getSelectedFile() == null) {
            return;
        }
        File file = getSelectedFile();
        String name = file.getName().toLowerCase();
        String format = name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpg" : "png";
        if (format.equals("png") && !name.endsWith(".png")) {
            file = new File(file.getPath() + ".png");
        }
        BufferedImage im = new BufferedImage(Math.max(1, imageDisplay.getWidth()), Math.max(1, imageDisplay.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        imageDisplay.paint(g);
        g.dispose();
        if (!ImageIO.write(im, format, file)) {
            throw new IOException("No writer for " + format + " images");
        }
    }
}
