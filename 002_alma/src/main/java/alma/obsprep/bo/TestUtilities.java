package alma.obsprep.bo;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Helpers of the editor test programs and of XML comparisons.
 */
public class TestUtilities {

	/** A regular expression and its replacement, applied to an XML text by pruneXml. */
	public static class Prune {
		private final String regex;
		private final String replacement;

		public Prune(String regex, String replacement) {
			this.regex = regex;
			this.replacement = replacement;
		}

		/**
		 * The regex goes through String.replaceAll, so a "$" or "\" in the replacement is read as
		 * a group reference or an escape.
		 */
		public String apply(String text) {
			return text.replaceAll(regex, replacement);
		}
	}

	/** Drops the partId and entityId attributes. */
	public static final List<Prune> pruneEntityIds = Arrays.asList(
			new Prune(" partId=\\S+", ""),
			new Prune(" entityId=\\S+", ""));

	/**
	 * The prunes run in list order, and each one sees the text the earlier ones left.
	 */
	public static String pruneXml(String xml, List<Prune> prunes) {
		for (Prune p : prunes)
			xml = p.apply(xml);
		return xml;
	}

	/** Shows the component alone in a frame that ends the program when closed. */
	public static JFrame runTestApp(JComponent component) {
		JFrame frame = new JFrame(component.getClass().getSimpleName());
		// Closing the frame ends the whole JVM, so use this only from a test main.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(component);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}
}
