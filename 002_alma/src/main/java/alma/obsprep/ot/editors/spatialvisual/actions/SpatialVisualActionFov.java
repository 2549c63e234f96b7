/*
 * Swing action that, when fired, asks the image panel's mapper manager to add a field-of-view
 * figure.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.gui.resources.Icons;

import java.awt.event.ActionEvent;

public class SpatialVisualActionFov extends SpatialVisualAction {

    /**
     * Passed to AbstractAction as the action's NAME value.
     */
    public static final String actionName = "Add a FOV";

    public SpatialVisualActionFov(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Icons.getIcon("fov.gif"));
    }

    public void actionPerformed(ActionEvent ae) {
        imagePanel.getMapperManager().addFov();
    }
}
