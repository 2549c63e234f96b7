package alma.hla.runtime.obsprep.util;

import alma.obsprep.util.LogLoggerProviderImpl;

import java.util.Arrays;
import java.util.logging.Level;

/**
 * Entry point for the loggers of the business-object runtime and the program. The loggers are
 * handed out by the runtime implementation that the program sets; until then a
 * {@link LogLoggerProviderImpl} serves.
 */
public class Log {

	/**
	 * DEBUG and TRACE are java.util.logging levels, so a logger set to FINE shows neither.
	 */
	public static final Level DEBUG = Level.FINER;
	public static final Level TRACE = Level.FINEST;

	public interface LoggerProvider {
		Logger logger(String name);
	}

	/**
	 * Volatile, so a provider set on one thread is used by loggers asked for on any other.
	 */
	private static volatile LoggerProvider provider = new LogLoggerProviderImpl();

	/**
	 * Loggers handed out before keep coming from the provider that made them.
	 */
	public static void setRuntimeImplementation(LoggerProvider implementation) {
		provider = implementation;
	}

	public static Logger logger(Class<?> clazz) {
		return provider.logger(clazz.getName());
	}

	public static Logger logger(Object object) {
		return logger(object.getClass());
	}

	/**
	 * A logger whose parent is the java.util.logging logger of the same name, so levels and
	 * handlers configured for that name or its packages apply to it.
	 */
	public static class Logger extends java.util.logging.Logger {

		public Logger(String name) {
			// A logger built this way is not registered with the LogManager, so its parent has to
			// be set by hand.
			super(name, null);
			setParent(java.util.logging.Logger.getLogger(name));
		}

		public boolean fine() {
			return isLoggable(Level.FINE);
		}

		public boolean finer() {
			return isLoggable(Level.FINER);
		}

		public boolean finest() {
			return isLoggable(Level.FINEST);
		}

		public boolean debug() {
			return isLoggable(DEBUG);
		}

		public boolean trace() {
			return isLoggable(TRACE);
		}

		/** The text followed by the values, e.g. "finishing the export [a, b]". */
		public String vformat(String text, Object[] values) {
			return text + " " + Arrays.toString(values);
		}
	}
}
