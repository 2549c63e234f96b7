package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Exports the summary pages of all science goals of a proposal (split into their source
 * clusters), one goal a PDF page, drawn by the given off-screen view.
 */
public class AllScienceGoalsExporter extends DefaultPdfExporter {

	private final SummaryFeedbackView goalView;

	protected ObsProposal proposal;

	public AllScienceGoalsExporter(SummaryFeedbackView goalView) {
		super(goalView);
		this.goalView = goalView;
	}

	public void setObsProposal(ObsProposal proposal) {
		this.proposal = proposal;
	}

	@Override
	protected void exportToPdfPage(Document document, PdfWriter writer, Rectangle pdfPageSize) {
		// Without a proposal, nothing is drawn.
		if (proposal == null) {
			return;
		}
		// true splits each goal into its source clusters, so one goal may take several pages.
		ObsProposalScienceGoalNavigator navigator = new ObsProposalScienceGoalNavigator(proposal, true);
		for (int i = 0; i < navigator.getScienceGoalCount(); i++) {
			ScienceGoalSummaryParameters params = new ScienceGoalSummaryParameters(navigator.getScienceGoal(i), navigator);
			params.collectInfo();
			exportPage(document, writer, pdfPageSize, goalView, params);
		}
	}

	/** Draws the document with the view on a page of its own. */
	protected void exportPage(Document document, PdfWriter writer, Rectangle pdfPageSize, SummaryFeedbackView view, SummaryDocument page) {
		// Starts a new page first, so each drawing begins on a page of its own.
		document.newPage();
		view.getModel().setDocument(page);
		// The view must hold its document before the superclass draws it.
		setOffView(view);
		super.exportToPdfPage(document, writer, pdfPageSize);
	}
}
