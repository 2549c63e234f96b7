package alma.obsprep.guiutil.mvc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Finds widgets in a window and works them as a user would, on the event thread. */
public class Widgets {

	public interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs the step on the event thread and waits for it; an exception from the step is rethrown
	 * here. Must not be called from the event thread, where invokeAndWait refuses to run.
	 */
	public static void onEdt(Step step) throws Exception {
		// A lambda cannot assign a local, so the failure travels in a one-element array.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/** The components of the type in the container, in depth-first order. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Children are added before their descendants; the container itself is never included.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static Frame frame(String title) {
		// Disposed frames with the same title from earlier tests are skipped.
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f.getTitle().equals(title))
				return f;
		throw new AssertionError("no frame " + title);
	}

	/** Types the text into the field and presses Enter. */
	public static void enter(JTextField field, String text) {
		field.setText(text);
		// Fires the field's action listeners as Enter would.
		field.postActionEvent();
	}
}
