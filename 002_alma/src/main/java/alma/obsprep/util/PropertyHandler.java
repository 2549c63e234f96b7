package alma.obsprep.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The user's settings, kept as a properties file in the per-user settings folder. They are
 * loaded into the System properties, where a value given on the command line (-D) wins.
 */
public class PropertyHandler {

	public static final String PROPERTIES_FILE = "almaot.properties";

	/** Lists the System properties, one "key=value" a line; values of password keys are hidden. */
	public static final Object REPORT = new Object() {
		// Worked out on each toString call, so it can be handed to a logger and shows the
		// properties as they are when formatted. Keys come in sorted order.
		@Override
		public String toString() {
			StringBuilder report = new StringBuilder();
			for (String key : new TreeSet<String>(System.getProperties().stringPropertyNames())) {
				// Any key containing "pass", in any case, is masked.
				String value = key.toLowerCase().contains("pass") ? "****" : System.getProperty(key);
				report.append(key).append('=').append(value).append('\n');
			}
			return report.toString();
		}
	};

	/** The default otData.dir: the configuration data shipped with the program (a folder, else the class path). */
	public static final String OT_DATA_DIR = "config/otData";

	private final File folder;

	public PropertyHandler(File folder) {
		this.folder = folder;
	}

	/** Copies the user's settings into the System properties; no settings file means nothing to load. */
	public void loadSystemProperties() throws IOException {
		File file = new File(folder, PROPERTIES_FILE);
		if (!file.isFile()) {
			// The default is set even when there is no settings file.
			setDefaultDataDir();
			return;
		}
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			settings.load(in);
		}
		for (String key : settings.stringPropertyNames()) {
			// Only keys not set yet are copied, so -D values from the command line win over the
			// file.
			if (System.getProperty(key) == null) {
				System.setProperty(key, settings.getProperty(key));
			}
		}
		// Runs after loading, so an otData.dir in the file wins over the default.
		setDefaultDataDir();
	}

	private static void setDefaultDataDir() {
		if (System.getProperty("otData.dir") == null) {
			System.setProperty("otData.dir", OT_DATA_DIR);
		}
	}

	public String getProperty(String key) {
		return System.getProperty(key);
	}
}
