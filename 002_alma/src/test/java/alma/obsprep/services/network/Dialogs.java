/*
 * Finds windows a test waits for by polling Window.getWindows, and clicks buttons in them by their
 * text; showing carries the waiting and the time limit for named and message.
 */
package alma.obsprep.services.network;

import alma.obsprep.guiutil.mvc.Widgets;

import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

/** Waits for the windows that a job opens (also modal ones) and presses their buttons. */
public class Dialogs {

	/**
	 * Polls up to 200 times at 50 ms, about 10 s, and returns the first showing window the
	 * predicate accepts, else throws AssertionError.
	 */
	public static Window showing(Predicate<Window> which) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && which.test(w)) {
					Widgets.onEdt(() -> { });
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	public static Window named(String name) throws Exception {
		return showing(w -> name.equals(w.getName()));
	}

	/** The message box that says the text. */
	public static Window message(String text) throws Exception {
		// String.valueOf keeps a null message from throwing.
		return showing(w -> Widgets.all(w, JOptionPane.class).stream().anyMatch(p -> String.valueOf(p.getMessage()).contains(text)));
	}

	public static void press(Container c, String text) throws Exception {
		for (AbstractButton b : Widgets.all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				Widgets.onEdt(b::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}
}
