package alma.obsprep.services.experts;

import alma.obsprep.util.MiscUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * A standard observing mode: its name and the XML document that describes it, found on the class
 * path (or as a file) under the given location.
 */
public class ObservingModeProperties {

	private final String mode;

	private final String location;

	/**
	 * Set only by a successful read; stays null until then.
	 */
	private Document document;

	public ObservingModeProperties(String mode, String location) {
		this.mode = mode;
		this.location = location;
	}

	public String getMode() {
		return mode;
	}

	/** The mode's document; null until {@link #readObservingModeDocument()} has read it. */
	public Document getDocument() {
		return document;
	}

	/** Reads and parses the mode's document; throws when it is missing or not well-formed XML. */
	public void readObservingModeDocument() throws Exception {
		URL url = MiscUtils.findResource(null, location);
		// No resource found ends here, before any stream is opened.
		if (url == null) {
			throw new FileNotFoundException("Observing mode document " + location + " of " + mode + " not found");
		}
		// The stream is closed even when parsing throws.
		try (InputStream in = url.openStream()) {
			// Assigned only when parsing succeeds, so a failed reread leaves any earlier document
			// in place.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	@Override
	public String toString() {
		return mode;
	}
}
