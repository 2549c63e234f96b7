package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.HashMap;
import java.util.Map;

/**
 * Prints the summary pages of all science goals of a proposal (split into their source
 * clusters), one goal a page. Each page is collected when it is first printed. Without a
 * proposal there is no page.
 */
public class AllScienceGoalsPrintable implements Printable {

	private final ObsProposalScienceGoalNavigator navigator;
	/**
	 * Printables are kept by page index and made only once. A page printed again, as printing may
	 * ask, is not collected again.
	 */
	private final Map<Integer, Printable> pages = new HashMap<Integer, Printable>();

	public AllScienceGoalsPrintable(ObsProposal proposal) {
		navigator = proposal == null ? null : new ObsProposalScienceGoalNavigator(proposal, true);
	}

	/** The pages printed before those of the goals. */
	protected int getPagesBeforeGoals() {
		return 0;
	}

	public int getNumberOfPages() {
		return navigator == null ? 0 : getPagesBeforeGoals() + navigator.getScienceGoalCount();
	}

	/** The view of the page. */
	protected SummaryFeedbackView createPage(int pageIndex) {
		// The goal index is the page index less the pages before the goals. For example, with one
		// leading page, page 3 shows goal 2.
		ScienceGoalSummaryParameters params = new ScienceGoalSummaryParameters(navigator.getScienceGoal(pageIndex - getPagesBeforeGoals()), navigator);
		params.collectInfo();
		return ScienceGoalSummaryView.page(params);
	}

	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Pages past the last return NO_SUCH_PAGE, which ends the print job.
		if (pageIndex >= getNumberOfPages()) {
			return NO_SUCH_PAGE;
		}
		Printable page = pages.get(pageIndex);
		if (page == null) {
			page = createPage(pageIndex).getPrintable();
			pages.put(pageIndex, page);
		}
		// Each stored printable holds one page, so it is always printed as its page 0.
		return page.print(g, pageFormat, 0);
	}
}
