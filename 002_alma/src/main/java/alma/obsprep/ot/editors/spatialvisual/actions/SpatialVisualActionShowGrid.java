/*
 * Toggle action that shows or hides the coordinate grid layer of the navigator canvas to match the
 * selected state of the toggle button that fired it.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.gui.resources.Icons;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

import jsky.image.graphics.CoordsGridLayer;
import jsky.navigator.NavigatorPane;

public class SpatialVisualActionShowGrid extends SpatialVisualAction {

    public static final String actionName = "Show Grid";

    public SpatialVisualActionShowGrid(AlmaNavigatorImageDisplayPanel imagePanel) {
        super(imagePanel, actionName, Icons.getIcon("grid.gif"));
    }

    // return true if action behaves as a selector
    public boolean toggles() {
        return true;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event source must be a JToggleButton, in line with toggles() returning true; any
        // other source makes this cast throw.
        JToggleButton tb = (JToggleButton) ae.getSource();
        // Also requires the display's canvas pane to be a NavigatorPane.
        CoordsGridLayer gridLayer = ((NavigatorPane) this.imagePanel.getImageDisplay().getCanvasPane()).getGridLayer();
        gridLayer.setVisible(tb.isSelected());
        // Repaints so the visibility change appears at once.
        gridLayer.repaint();
    }
}
