/*
 * Swing action that opens the jsky cut-levels editor for the image shown in the panel's image
 * display.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.gui.resources.Icons;

import java.awt.event.ActionEvent;

import jsky.image.gui.ImageCutLevelsFrame;

public class SpatialVisualActionImageLevels extends SpatialVisualAction {

    public static final String actionName = "Image Levels";

    public SpatialVisualActionImageLevels(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Icons.getIcon("cutlevels.gif"));
    }

    public void actionPerformed(ActionEvent ae) {
        ImageCutLevelsFrame imageCutLevelsFrame = this.imagePanel.getImageDisplay().getImageCutLevelsFrame();
        // The cut-levels frame may not exist yet; when it does, it is refreshed before
        // editCutLevels runs, so a reused frame shows values for the current image.
        if (imageCutLevelsFrame != null) {
            imageCutLevelsFrame.updateDisplay();
        }
        this.imagePanel.getImageDisplay().editCutLevels();
    }
}
