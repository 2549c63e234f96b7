/*
 * Swing action that switches the canvas into region selection: figure selection events on the
 * panel are turned off and the Diva selection dragger is enabled so a selection area can be
 * dragged out.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;

import java.awt.event.ActionEvent;

import jsky.image.graphics.DivaImageGraphics;
import jsky.util.Resources;

public class SpatialVisualActionRegion extends SpatialVisualAction {

    public static final String actionName = "Region";

    public SpatialVisualActionRegion(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Resources.getIcon("region.gif"));
    }

    /**
     * Requires the display's canvas graphics to be a DivaImageGraphics; any other type makes the
     * cast throw.
     */
    public void actionPerformed(ActionEvent ae) {
        // disable figure selection event
        this.imagePanel.setFigureSelectionEventEnable(false);
        ((DivaImageGraphics) this.imagePanel.getImageDisplay().getCanvasGraphics()).getSelectionDragger().setEnabled(true);
    }

}
