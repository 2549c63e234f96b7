/*
 * Swing action that saves the displayed image through a jsky ImageSaveDialog and reports any
 * failure to the user instead of propagating it.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.util.GUIUtilities;

import java.awt.event.ActionEvent;

import jsky.image.gui.ImageSaveDialog;
import jsky.util.Resources;

public class SpatialVisualActionSaveAs extends SpatialVisualAction {

    public static final String actionName = "Save As";

    /**
     * Created on first use, bound to the panel's image display at that moment, and reused
     * afterwards.
     */
    private ImageSaveDialog saveDialog = null;

    public SpatialVisualActionSaveAs(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Resources.getIcon("SaveAs24.gif"));
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            if (saveDialog == null) {
                saveDialog = new ImageSaveDialog(imagePanel.getImageDisplay());
            }
            saveDialog.save();
        } catch (Exception e) {
            // Any Exception, including one from building the dialog, ends here and is shown as an
            // info message with no parent component.
            GUIUtilities.info(null, "Failed to save image", e);
        }
    }
}
