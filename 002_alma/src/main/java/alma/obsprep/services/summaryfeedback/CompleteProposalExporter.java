/*
 * Exports a proposal's summary page first. It then hands over to the goal export it inherits, so
 * the goal pages follow in the same document.
 */
package alma.obsprep.services.summaryfeedback;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Exports the summary page of a proposal, then those of all its science goals.
 */
public class CompleteProposalExporter extends AllScienceGoalsExporter {

	private final ProposalSummaryView proposalView;

	public CompleteProposalExporter(ProposalSummaryView proposalView, ScienceGoalSummaryView goalView) {
		super(goalView);
		this.proposalView = proposalView;
	}

	@Override
	protected void exportToPdfPage(Document document, PdfWriter writer, Rectangle pdfPageSize) {
		// Without a proposal, nothing is exported, not even the proposal page.
		if (proposal == null) {
			return;
		}
		ProposalSummaryParameters params = new ProposalSummaryParameters(proposal);
		params.collectInfo();
		exportPage(document, writer, pdfPageSize, proposalView, params);
		// Runs after the proposal page, so the goal pages come after it.
		super.exportToPdfPage(document, writer, pdfPageSize);
	}
}
