/*
 * Wraps the jsky Navigator so its constructors pass straight through and showImageDisplay does
 * nothing.
 */
package alma.obsprep.guiutil.jsky.navigator;

import jsky.catalog.gui.CatalogTree;
import jsky.catalog.gui.TablePlotter;
import jsky.image.gui.MainImageDisplay;
import jsky.navigator.Navigator;
import jsky.navigator.NavigatorImageDisplay;

@SuppressWarnings("serial")
public class AlmaNavigator extends Navigator {
	

    /**
     * Initialize this instance.
     */
    public AlmaNavigator(CatalogTree catalogTree,
            TablePlotter tablePlotter, MainImageDisplay imageDisplay) {
            super(catalogTree, tablePlotter, imageDisplay);
    }

    /**
     * Initialize this instance.
     */
    public AlmaNavigator(CatalogTree catalogTree, TablePlotter tablePlotter) {
            super(catalogTree, tablePlotter);

    }


	/**
	 * Left empty, so a call to show the image display has no effect here.
	 */
	public void showImageDisplay() {
		
	}


	@Override
	public void setImageDisplay(NavigatorImageDisplay imageDisplay) {
		super.setImageDisplay(imageDisplay);
	}


}
