package alma.obsprep.util.job;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

/**
 * Tasks run in the order submitted, on the event thread, and never on the caller's thread, even
 * when the caller is the event thread.
 */
public class JobUtility {

	/** Runs each task later on the Swing event thread. */
	public static final Executor swing = SwingUtilities::invokeLater;
}
