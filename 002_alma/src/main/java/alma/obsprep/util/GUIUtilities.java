package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Message boxes of the program: errors, warnings, information and questions. They are modal,
 * owned by the main window, and may be called from any thread. With
 * {@link #suppressAllMessageBoxes} (batch mode) they are logged instead, and questions get
 * their first answer.
 */
public class GUIUtilities {

	/**
	 * Read on every call, so a change takes effect with the next message.
	 */
	public static boolean suppressAllMessageBoxes = false;

	public static void error(DialogId id, String message) {
		error(id, message, null);
	}

	public static void error(DialogId id, String message, Throwable t) {
		show(id, "Error", message, t, JOptionPane.ERROR_MESSAGE, Level.SEVERE);
	}

	public static void warning(DialogId id, String message) {
		show(id, "Warning", message, null, JOptionPane.WARNING_MESSAGE, Level.WARNING);
	}

	public static void info(DialogId id, String message) {
		info(id, message, null);
	}

	public static void info(DialogId id, String message, Throwable t) {
		show(id, "Information", message, t, JOptionPane.INFORMATION_MESSAGE, Level.INFO);
	}

	/** Asks a yes/no question; true for yes. */
	public static boolean confirm(DialogId id, String message) {
		return offer(id, message, "Yes", "No") == 0;
	}

	/**
	 * Asks a question with the given answers; returns the index of the chosen one, or -1 if the
	 * box was closed without an answer.
	 */
	public static int offer(DialogId id, String message, String... options) {
		if (suppressAllMessageBoxes) {
			// In batch mode the first option is the answer; options must hold at least one answer.
			Log.logger(GUIUtilities.class).info(message + " -> " + options[0]);
			return 0;
		}
		// The first option is preselected; an empty options array fails here.
		JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.DEFAULT_OPTION, null, options, options[0]);
		Object answer = showPane(id, "Question", pane);
		for (int i = 0; i < options.length; i++) {
			if (options[i].equals(answer)) {
				return i;
			}
		}
		// A box closed without a choice holds a value that matches no option.
		return -1;
	}

	private static void show(DialogId id, String defaultTitle, String message, Throwable t, int type, Level level) {
		// The log gets the message and the throwable. The box shows the throwable's text on a new
		// line.
		String text = t == null ? message : message + "\n" + t;
		// Logged whether or not a box is shown.
		Log.logger(GUIUtilities.class).log(level, message, t);
		if (!suppressAllMessageBoxes) {
			showPane(id, defaultTitle, new JOptionPane(text, type));
		}
	}

	private static Object showPane(final DialogId id, final String defaultTitle, final JOptionPane pane) {
		// An array so that the runnable, which may run on the event thread, can hand the answer
		// back.
		final Object[] answer = new Object[1];
		Runnable r = new Runnable() {
			public void run() {
				String title = id != null && id.getTitle() != null ? id.getTitle() : defaultTitle;
				JDialog dialog = pane.createDialog(owner(), title);
				if (id != null) {
					dialog.setName(id.getId());
				}
				dialog.setVisible(true);
				// The dialog is modal, so this runs only after the user has closed it.
				dialog.dispose();
				answer[0] = pane.getValue();
			}
		};
		// Runs directly on the event thread, since invokeAndWait may not be called from it.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException e) {
				// Keeps the interrupt. The answer stays null, so offer then returns -1.
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				// A failure inside the dialog code is rethrown unchecked on the calling thread.
				throw new RuntimeException(e.getCause());
			}
		}
		return answer[0];
	}

	private static Component owner() {
		// No owner before the controller exists; JOptionPane then uses its default frame.
		return ObservingToolController.getMyInstance() == null ? null : ObservingToolController.getOTGui();
	}
}
