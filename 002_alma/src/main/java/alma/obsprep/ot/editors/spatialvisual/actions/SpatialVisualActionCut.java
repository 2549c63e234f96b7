/*
 * Swing action labelled "Cut" whose firing deletes the currently selected pattern through the
 * image panel's mapper manager, using a jsky resource icon.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;

import java.awt.event.ActionEvent;

import jsky.util.Resources;

public class SpatialVisualActionCut extends SpatialVisualAction {

    public static final String actionName = "Cut";

    public SpatialVisualActionCut(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Resources.getIcon("Cut24.gif"));
    }

    public void actionPerformed(ActionEvent ae) {
        imagePanel.getMapperManager().deleteSelectedPattern();
    }

}
