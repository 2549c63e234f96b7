/*
 * Lays out a button at the top whose events go to the estimate field id, and a read-only HTML pane
 * filling the rest, bound to the summary field id. The model thus both receives the request and
 * supplies the text.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.models.sciencegoals.ScienceGoalsSummaryModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The science goals of a proposal (a {@link ScienceGoalsSummaryModel}): a button that estimates
 * their times and the summary of the estimates.
 */
@SuppressWarnings("serial")
public class ScienceGoalsSummaryEditor extends Editor {

	public ScienceGoalsSummaryEditor(ScienceGoalsSummaryModel model) {
		super(model);
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		JButton estimate = new JButton("Estimate the Times of All Goals");
		estimate.setName("ScienceGoalsSummaryEditor.estimate");
		estimate.setToolTipText("Estimate the time and data of every science goal of the proposal");
		initEvents(estimate, ScienceGoalsSummaryModel.FID_ESTIMATE);
		JPanel buttons = new JPanel();
		buttons.add(estimate);
		add(buttons, BorderLayout.NORTH);
		// Starts empty; its text comes from the model through FID_SUMMARY.
		JEditorPane summary = new JEditorPane("text/html", "");
		summary.setEditable(false);
		summary.setName("ScienceGoalsSummaryEditor.summary");
		register(summary, ScienceGoalsSummaryModel.FID_SUMMARY);
		// The scroll pane takes the centre, so it gets all the space the button row leaves.
		add(new JScrollPane(summary), BorderLayout.CENTER);
	}
}
