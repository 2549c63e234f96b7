package alma.obsprep.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Small helpers for file names.
 */
public class FileUtilities {

	/**
	 * The extension of the file name (what follows its last dot, without the dot): null when
	 * the name has no dot, empty when it ends in one.
	 */
	public static String getExtension(String path) {
		// Only the last path element counts, so "a.b/c" has no extension.
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : name.substring(dot + 1);
	}

	/** A URL as given (e.g. file:/..., http://...), or the URL of a file path. */
	public static URL makeURL(String urlOrPath) throws MalformedURLException {
		// A scheme must have at least two characters, so "C:\x" is taken as a file path.
		if (urlOrPath.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
			return new URL(urlOrPath);
		}
		return new File(urlOrPath).toURI().toURL();
	}
}
