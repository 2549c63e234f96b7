package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.ScienceGoal;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Builds the information shown about the estimated time of a science goal.
 */
public class EstimatedTimeInfoBuilder {

	/** Shows the estimate in a dialog of the estimate's size. */
	public static void show(Component parent, String title, TimeEstimateModel estimate) {
		JEditorPane text = new JEditorPane("text/html", estimate.toHtml());
		text.setEditable(false);
		text.setName("EstimatedTimeInfoBuilder.text");
		JScrollPane pane = new JScrollPane(text);
		// Without dimensions, the scroll pane takes the size that the text asks for.
		if (estimate.getDialogWindowDimensions() != null)
			pane.setPreferredSize(estimate.getDialogWindowDimensions());
		// The message dialog is modal, so this returns only after it is closed.
		JOptionPane.showMessageDialog(parent, pane, title, JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * What a time estimate shows: rows of the header (label and value), then for each source
	 * cluster of the goal its rows, which count once the cluster is committed, and the size of the
	 * dialog that shows it all.
	 */
	public static class TimeEstimateModel {

		private final List<String[]> header = new ArrayList<String[]>();
		private final List<String[]> clusters = new ArrayList<String[]>();
		/**
		 * The rows of the cluster being built. They are kept apart until
		 * commitClusterSpecificData, and dropped if a new cluster starts first.
		 */
		private final List<String[]> pending = new ArrayList<String[]>();
		private Dimension dialogWindowDimensions;

		public void setDialogWindowDimensions(Dimension dimensions) {
			dialogWindowDimensions = dimensions;
		}

		public Dimension getDialogWindowDimensions() {
			return dialogWindowDimensions;
		}

		public void addToHeader(String label, String value) {
			header.add(new String[] { label, value });
		}

		/** Starts the rows of a source cluster of the goal (given as a goal of its own). */
		public void setClusterSpecificScienceGoal(ScienceGoal goal) {
			// Rows of an earlier cluster that were not committed are dropped here.
			pending.clear();
		}

		public void addClusterSpecificKeyValuePair(String label, String value) {
			pending.add(new String[] { label, value });
		}

		/** The rows of the current cluster become part of the estimate. */
		public void commitClusterSpecificData() {
			clusters.addAll(pending);
			pending.clear();
		}

		/** The estimate as an HTML table: the header rows first, then those of the clusters. */
		public String toHtml() {
			StringBuilder html = new StringBuilder("<html><table>");
			// The rows are copied first, so adding the clusters does not change the header.
			List<String[]> rows = new ArrayList<String[]>(header);
			rows.addAll(clusters);
			for (String[] row : rows)
				html.append("<tr><td>").append(strip(row[0])).append("</td><td>").append(strip(row[1])).append("</td></tr>");
			return html.append("</table></html>").toString();
		}

		/** Rows may come as HTML pages of their own; only their content goes into the table. */
		private static String strip(String text) {
			// This is case-insensitive and removes only html tags: "<HTML>5 h</html>" becomes "5
			// h", and other tags stay.
			return text.replaceAll("(?i)</?html>", "");
		}
	}
}
