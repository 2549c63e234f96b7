/*
 * Shows a FeedbackSummary in a window: previous and next buttons around a title, the current page
 * in a scroll pane, and buttons to print and to export to PDF. Navigation asks the summary to
 * move, then showPage swaps in the summary's current view and resets the title and button states.
 * The panel keeps no page index of its own. summaryOf picks the kind of summary from the selected
 * object, and showDialog opens it in a dialog, reporting failures and empty selections instead of
 * opening one.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The window of a feedback summary: the page shown, with buttons to go to the previous and next
 * page, to print all pages and (for the exportable summaries) to export them to PDF.
 */
public class SummaryFeedbackPanel extends JPanel {

	private static final DialogId DIALOG_ERROR = new DialogId("Summary.Error");

	private final FeedbackSummary summary;
	private final JPanel pageArea = new JPanel(new BorderLayout());
	private final JLabel title = new JLabel("", SwingConstants.CENTER);
	private final JButton prev = new JButton("< Previous");
	private final JButton next = new JButton("Next >");

	public SummaryFeedbackPanel(FeedbackSummary summary) {
		super(new BorderLayout());
		this.summary = summary;
		title.setName("Summary.title");
		prev.setName("Summary.Previous");
		next.setName("Summary.Next");
		prev.addActionListener(e -> go(false));
		next.addActionListener(e -> go(true));
		JPanel nav = new JPanel(new BorderLayout());
		nav.add(prev, BorderLayout.WEST);
		nav.add(title, BorderLayout.CENTER);
		nav.add(next, BorderLayout.EAST);
		JButton print = new JButton("Print...");
		print.setName("Summary.Print");
		print.addActionListener(e -> print());
		JButton pdf = new JButton("Export PDF...");
		pdf.setName("Summary.Export PDF");
		// Export is enabled only for summaries that are ExportableFeedback, and the action asks
		// the summary for its PDF exporter.
		pdf.setEnabled(summary instanceof ExportableFeedback);
		pdf.addActionListener(e -> summary.getPdfExporter().exportToPdf());
		JPanel actions = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		actions.add(print);
		actions.add(pdf);
		add(nav, BorderLayout.NORTH);
		add(pageArea, BorderLayout.CENTER);
		add(actions, BorderLayout.SOUTH);
		// The first page is shown at once, which also sets the title and the button states.
		showPage();
	}

	private void go(boolean forward) {
		try {
			if (forward) {
				summary.showNext();
			} else {
				summary.showPrev();
			}
		} catch (RuntimeException e) {
			GUIUtilities.error(DIALOG_ERROR, "The page cannot be summarized: " + e, e);
		}
		showPage();
	}

	/** Shows the summary's current view, titled with the object of its page. */
	private void showPage() {
		// The old scroll pane is removed before the new one is added, and revalidate and repaint
		// then lay out and redraw the area.
		pageArea.removeAll();
		pageArea.add(new JScrollPane(summary.view), BorderLayout.CENTER);
		Object document = summary.view.getModel().getDocument();
		// A document that is not a SummaryDocument leaves the title empty.
		title.setText(document instanceof SummaryDocument ? ((SummaryDocument) document).getUserObject().getNameOrDefault() : "");
		prev.setEnabled(summary.hasPrev());
		next.setEnabled(summary.hasNext());
		pageArea.revalidate();
		pageArea.repaint();
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		// One job prints all pages of the summary, and a cancelled print dialog prints nothing.
		job.setPrintable(summary.getAllPagePrintable());
		try {
			if (job.printDialog()) {
				job.print();
			}
		} catch (PrinterException e) {
			GUIUtilities.error(DIALOG_ERROR, "Cannot print: " + e.getMessage(), e);
		}
	}

	/**
	 * The summary of a project, proposal, science goal or the science goals of a proposal; with
	 * taFlagging, the technical assessment flags of the proposal of the object. Null when there is
	 * none.
	 */
	public static FeedbackSummary summaryOf(BusinessObject bo, boolean taFlagging)
			throws UnknownEntityException, InvalidObsProgramParametersException {
		// The proposal is taken from a project, a science-goal collection or a science goal, or is
		// the object itself; any other type gives null.
		ObsProposal proposal = bo instanceof ObsProject ? ((ObsProject) bo).getObsProposal()
				: bo instanceof PhaseISciencePlanCollection ? ((PhaseISciencePlanCollection) bo).getObsProposal()
				: bo instanceof ScienceGoal ? ((ScienceGoal) bo).getObsProposal() : bo instanceof ObsProposal ? (ObsProposal) bo : null;
		// TA flagging always concerns the proposal, whatever was selected, and gives null when no
		// proposal was found.
		if (taFlagging) {
			return proposal == null ? null : new FeedbackSummaryTAFlagging(proposal);
		}
		// Without TA flagging the object's own type decides, and a collection is paged through an
		// ObsProposalScienceGoalNavigator built on the proposal.
		if (bo instanceof ObsProject) {
			return new FeedbackSummaryObsProject((ObsProject) bo);
		}
		if (bo instanceof ObsProposal) {
			return new FeedbackSummaryObsProposal(proposal);
		}
		if (bo instanceof PhaseISciencePlanCollection) {
			return new FeedbackSummarySgCollection(proposal, new ObsProposalScienceGoalNavigator(proposal, true));
		}
		return bo instanceof ScienceGoal ? new FeedbackSummaryScienceGoal((ScienceGoal) bo) : null;
	}

	/** Opens the summary of the object (see summaryOf) in a window of its own. */
	public static void showDialog(Frame owner, BusinessObject bo, boolean taFlagging) {
		FeedbackSummary summary;
		try {
			// A null object is treated like one that has no summary.
			summary = bo == null ? null : summaryOf(bo, taFlagging);
		} catch (UnknownEntityException e) {
			GUIUtilities.error(DIALOG_ERROR, "The proposal is not loaded: " + e.getMessage(), e);
			return;
		} catch (InvalidObsProgramParametersException | RuntimeException e) {
			GUIUtilities.error(DIALOG_ERROR, "The selection cannot be summarized: " + e, e);
			return;
		}
		// No summary, or a summary without a view, ends with an information message instead of an
		// empty window.
		if (summary == null || summary.view == null) {
			GUIUtilities.info(DIALOG_ERROR, "Select a project, its proposal, its science goals or one of them to see a summary.");
			return;
		}
		// The title names the kind of summary and the selected object; the dialog is 900 by 700
		// pixels and centred on the owner.
		JDialog dialog = new JDialog(owner, (taFlagging ? "TA Flagging of " : "Summary of ") + bo.getNameOrDefault());
		dialog.setName("SummaryFeedbackDialog");
		dialog.getContentPane().add(new SummaryFeedbackPanel(summary));
		dialog.setSize(900, 700);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
