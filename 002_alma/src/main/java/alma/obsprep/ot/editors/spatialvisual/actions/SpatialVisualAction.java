/*
 * Base class for the spatial-visual toolbar actions. Each subclass passes its Swing name and icon
 * up and acts on the shared image display panel given to the constructor.
 */
package alma.obsprep.ot.editors.spatialvisual.actions;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class SpatialVisualAction extends AbstractAction {

    protected final AlmaNavigatorImageDisplayPanel imagePanel;

    public SpatialVisualAction(AlmaNavigatorImageDisplayPanel imagePanel, String name, Icon icon) {
        super(name, icon);
        this.imagePanel = imagePanel;
    }

    // return true if action behaves as a selector
    public boolean toggles() {
        // Plain actions keep this default; the grid and pointing actions override it to return
        // true.
        return false;
    }

}
