// Stand-in for the image display library: the main image display, together with the catalogue navigator that it
// is tied to.
package jsky.navigator;

import jsky.image.gui.DivaMainImageDisplay;

public class NavigatorImageDisplay extends DivaMainImageDisplay {
    private static final long serialVersionUID = 1L;

    private Navigator navigator;

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }
}
