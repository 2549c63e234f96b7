package alma.obsprep.guiutil.jsky.navigator;

import jsky.catalog.gui.CatalogTree;
import jsky.catalog.gui.TablePlotter;

/**
 * Makes the navigator of the spatial visual editor's image display.
 */
public final class AlmaNavigatorManager {

	private AlmaNavigatorManager() {
	}

	/**
	 * Each call makes a new navigator with its own catalog tree and plotter.
	 */
	public static AlmaNavigator create() {
		return new AlmaNavigator(new CatalogTree(), new TablePlotter());
	}
}
