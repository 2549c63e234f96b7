/*
 * Toggle action that asks the mapper manager's region mapper to show or hide pointings according
 * to the toggle button that fired it.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.editors.spatialvisual.mapper.ShowPointingsException;
import alma.obsprep.ot.gui.resources.Icons;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

public class SpatialVisualActionShowPointings extends SpatialVisualAction {

    public static final String actionName = "Show Pointings";

    public SpatialVisualActionShowPointings(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Icons.getIcon("mosaic.gif"));
    }

    // return true if action behaves as a selector
    public boolean toggles() {
        return true;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event source must be a JToggleButton, matching toggles() returning true.
        JToggleButton tb = (JToggleButton) ae.getSource();

        try {
            this.imagePanel.getMapperManager().getRoiMapper().showPointings(tb.isSelected());
        } catch (ShowPointingsException spe) {
             // On ShowPointingsException the button is reset to unselected, whichever state was
             // requested, and the exception is not reported further.
             tb.setSelected(false);
        }
    }
}
