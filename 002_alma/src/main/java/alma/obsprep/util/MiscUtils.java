package alma.obsprep.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class MiscUtils {

	/**
	 * The file in the folder if it is there, else the class-path resource "folder/name", else the
	 * class-path resource "name"; null if none exists. The folder may be null.
	 */
	public static URL findResource(File folder, String name) {
		ClassLoader loader = MiscUtils.class.getClassLoader();
		if (folder != null) {
			File file = new File(folder, name);
			if (file.isFile()) {
				try {
					return file.toURI().toURL();
				} catch (MalformedURLException e) {
					throw new IllegalArgumentException(e);
				}
			}
			// Class-path resource names use '/' on every platform, so the folder "config\otData"
			// on Windows becomes "config/otData/" + name.
			URL url = loader.getResource(folder.getPath().replace(File.separatorChar, '/') + "/" + name);
			if (url != null) {
				return url;
			}
		}
		return loader.getResource(name);
	}

	/** The share of the maximum heap in use, in percent. */
	public static int currentMemoryLoad() {
		Runtime runtime = Runtime.getRuntime();
		// Multiplying by 100 before dividing keeps the long division from truncating to 0. With no
		// heap limit, maxMemory is Long.MAX_VALUE and this gives 0.
		return (int) ((runtime.totalMemory() - runtime.freeMemory()) * 100 / runtime.maxMemory());
	}

	/** e.g. "alma.obsprep.bo.schedblock.SchedBlock@12345", for log messages. */
	public static String packageClassnameHash(Object object) {
		// The hash code is in decimal, unlike the hex of Object.toString.
		return object.getClass().getName() + "@" + object.hashCode();
	}
}
