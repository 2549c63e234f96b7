/*
 * Swing action labelled "Center" that, when fired, asks the image panel's mapper manager to set
 * the field source centre coordinates; its icon comes from the application's icon resources.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.gui.resources.Icons;

import java.awt.event.ActionEvent;

public class SpatialVisualActionCenter extends SpatialVisualAction {

    public static final String actionName = "Center";

    public SpatialVisualActionCenter(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Icons.getIcon("center.gif"));
    }

    public void actionPerformed(ActionEvent ae) {
        this.imagePanel.getMapperManager().setFieldSourceCenterCoordinates();
    }
}
