// Stand-in for the image display library's catalogue navigator, which is not used here beyond knowing its image
// display.
package jsky.navigator;

import javax.swing.JPanel;

import jsky.catalog.gui.CatalogTree;
import jsky.catalog.gui.TablePlotter;
import jsky.image.gui.MainImageDisplay;

public class Navigator extends JPanel {
    private static final long serialVersionUID = 1L;

    private MainImageDisplay imageDisplay;

    /**
     * Both catalogue arguments are ignored in this stub, unlike the library's navigator, which
     * uses them.
     */
    public Navigator(CatalogTree catalogTree, TablePlotter tablePlotter, MainImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
    }

    public Navigator(CatalogTree catalogTree, TablePlotter tablePlotter) {
        this(catalogTree, tablePlotter, null);
    }

    public MainImageDisplay getImageDisplay() {
        return imageDisplay;
    }

    public void setImageDisplay(NavigatorImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
    }
}
