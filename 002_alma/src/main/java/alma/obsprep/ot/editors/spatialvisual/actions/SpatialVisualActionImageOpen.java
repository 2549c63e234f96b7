/*
 * Lets the user pick a FITS image file and loads it into the navigator image display. The file
 * chooser is built on first use and kept, so later invocations reuse the same dialog with its
 * filter and last directory. On approval the panel is erased, the display is given the file name
 * to load, and the display's drawing layer is cleared.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import jsky.util.Resources;

public class SpatialVisualActionImageOpen extends SpatialVisualAction {

    public static final String actionName = "Open Image";

    /**
     * Null until the first actionPerformed call creates it.
     */
    private JFileChooser fileChooser = null;

    public SpatialVisualActionImageOpen(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Resources.getIcon("Open24.gif"));
    }

    public void actionPerformed(ActionEvent ae) {
        if (fileChooser == null)
            fileChooser = makeImageFileChooser();
        // Loading happens only when the user approves and a file is actually selected; cancelling
        // leaves the current image as it is.
        if (fileChooser.showOpenDialog(imagePanel) == JFileChooser.APPROVE_OPTION &&
          fileChooser.getSelectedFile() != null) {
            String fileName = fileChooser.getSelectedFile().toString();
            imagePanel.erase();
            imagePanel.getImageDisplay().setFilename(fileName); // retrieve and display image
            imagePanel.getImageDisplay().getCanvasDraw().clear(); // clear canvasDraw
        }
    }

    private JFileChooser makeImageFileChooser() {

        // Starts in the process's current working directory.
        JFileChooser fc = new JFileChooser(new File("."));
        FileFilter fileFilter = new FitsFileFilter();
        fc.addChoosableFileFilter(fileFilter);
        // Adding the filter and also setting it makes FITS the preselected choice while keeping it
        // in the filter list.
        fc.setFileFilter(fileFilter);
        return (fc);
    }

    private class FitsFileFilter extends FileFilter {

        /**
         * Matched as case-sensitive name suffixes, so "m31.fits.gz" is accepted but "M31.FITS" is
         * not.
         */
        String[] extentions = {"fits", "fits.gz", "fits.Z", "hfits"};
        String description = "FITS Image Files";

        public boolean accept(File f) {
            if (f != null) {
                // Directories are always accepted so the user can navigate into them.
                if (f.isDirectory()) {
                    return (true);
                }
                for (int i = 0; i < extentions.length; ++i) {
                    if (f.getName().endsWith(extentions[i])) {
                        return (true);
                    }
                }
            }
            return (false);
        }

        public String getDescription() {
            StringBuffer sb = new StringBuffer();
            sb.append(description);
            sb.append("(");
            for (String extention : extentions) {
                sb.append(extention);
                sb.append(",");
            }
            String tmp = sb.toString();
            // Drops the trailing comma, giving "FITS Image Files(fits,fits.gz,fits.Z,hfits)".
            return (tmp.substring(0, tmp.length() - 1) + ")");
        }
    }
}
