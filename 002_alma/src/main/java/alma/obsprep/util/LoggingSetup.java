package alma.obsprep.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging set up from the System properties (which include the user's settings file): a property
 * "NAME.level" gives the logger NAME and all loggers below it that level; ".level" is the root.
 */
public class LoggingSetup {

	private static final String LEVEL_SUFFIX = ".level";

	/** The configured loggers, held so that their levels outlive the log manager's weak references. */
	private static final List<Logger> configured = new ArrayList<Logger>();

	/** Lets the root handlers pass every record, so that the logger levels alone decide what shows. */
	public static void configureBasicSetup() {
		for (Handler handler : Logger.getLogger("").getHandlers()) {
			handler.setLevel(Level.ALL);
		}
	}

	/**
	 * Applies the "NAME.level" properties. The given loggers, like all made later, take the level
	 * of the nearest configured name above them.
	 */
	public static void configureLoggers(Collection<String> loggerNames) {
		for (String key : System.getProperties().stringPropertyNames()) {
			if (!key.endsWith(LEVEL_SUFFIX)) {
				continue;
			}
			// "alma.obsprep.level" names the logger "alma.obsprep"; ".level" alone gives "", the
			// root logger.
			String name = key.substring(0, key.length() - LEVEL_SUFFIX.length());
			Logger logger = Logger.getLogger(name);
			try {
				// Level.parse takes a level name such as FINE or a number; trim drops blanks that
				// a settings line may leave after the value.
				logger.setLevel(Level.parse(System.getProperty(key).trim()));
				configured.add(logger);
			} catch (IllegalArgumentException e) {
				// A bad value skips only this key, and the warning goes to the logger that the key
				// named.
				logger.warning("Ignoring the bad log level " + key + "=" + System.getProperty(key));
			}
		}
	}
}
