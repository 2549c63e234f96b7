package alma.obsprep.ot.gui.toplevel;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Makes the windows and choosers that the program shares: one file chooser per context (so each
 * remembers its folder), and dialogs owned by the main window.
 */
public class GuiFactory {

	private static final GuiFactory factory = new GuiFactory();

	private final Map<Object, JFileChooser> fileChoosers = new HashMap<Object, JFileChooser>();

	public static GuiFactory getFactory() {
		return factory;
	}

	/**
	 * The file chooser of the given context (any key: a component, a file type, ...), made on
	 * first use.
	 */
	public synchronized JFileChooser giveFileChooser(Object context) {
		// Contexts are matched by equals and hashCode. An equal key always gets the same chooser,
		// which keeps its folder. The method is synchronized so two callers never make two
		// choosers for one context.
		JFileChooser chooser = fileChoosers.get(context);
		if (chooser == null) {
			chooser = new JFileChooser();
			fileChoosers.put(context, chooser);
		}
		return chooser;
	}

	/** The main window, or null when the program runs without one. */
	static Frame mainWindow() {
		// Null when no controller instance exists, which leaves dialogs without an owner.
		return ObservingToolController.getMyInstance() == null ? null : ObservingToolController.getOTGui();
	}

	/**
	 * A dialog owned by the main window, which can place and size itself on the monitor it is on.
	 */
	public static class Dialog extends JDialog {

		public Dialog() {
			super(mainWindow());
		}

		/** Centres the dialog on its monitor. */
		public void centreOnMonitor() {
			Rectangle screen = screenBounds();
			// A 400-wide dialog on a 1920-wide monitor that starts at x = 1920 lands at 1920 + 760
			// = 2680.
			setLocation(screen.x + (screen.width - getWidth()) / 2, screen.y + (screen.height - getHeight()) / 2);
		}

		/**
		 * Shrinks the dialog to at most the given share of its monitor in each direction, and
		 * centres it.
		 */
		public void rescaleToMonitor(double share) {
			Rectangle screen = screenBounds();
			// This only shrinks: 0.8 of 1080 is 864, so a 1000-high dialog becomes 864 and a
			// 600-high one stays 600.
			setSize(Math.min(getWidth(), (int) (screen.width * share)),
					Math.min(getHeight(), (int) (screen.height * share)));
			centreOnMonitor();
		}

		private Rectangle screenBounds() {
			// Uses the owner's monitor when there is an owner, otherwise the dialog's own.
			GraphicsConfiguration gc = getOwner() != null ? getOwner().getGraphicsConfiguration() : getGraphicsConfiguration();
			return gc.getBounds();
		}
	}
}
