package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.Log;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one logger per name and keeps it, so that levels set on a logger are not lost when
 * nothing else refers to it.
 */
public class LogLoggerProviderImpl implements Log.LoggerProvider {

	private final Map<String, Log.Logger> loggers = new ConcurrentHashMap<String, Log.Logger>();

	public Log.Logger logger(String name) {
		// computeIfAbsent is atomic on this map, so concurrent calls for one name get the same
		// logger. A null name throws, because the map takes no null keys.
		return loggers.computeIfAbsent(name, Log.Logger::new);
	}

	/** The names of the loggers handed out so far. */
	public Collection<String> loggerNames() {
		// This is a live view, so names added later show up in it.
		return loggers.keySet();
	}
}
