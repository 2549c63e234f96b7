/*
 * Swing action that, when fired, delegates to the image panel's mapper manager to add a rectangle
 * figure through addRoiRectangle, with an icon from the application's icon resources.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.gui.resources.Icons;

import java.awt.event.ActionEvent;

public class SpatialVisualActionRectangle extends SpatialVisualAction {

    public static final String actionName = "Add a Rectangle";

    public SpatialVisualActionRectangle(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Icons.getIcon("rectangle2.GIF"));
    }

    public void actionPerformed(ActionEvent ae) {
        imagePanel.getMapperManager().addRoiRectangle();
    }

}
