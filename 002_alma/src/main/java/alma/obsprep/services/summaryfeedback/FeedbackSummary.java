package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.awt.print.Printable;

/**
 * This is the super class of all feedback summaries.
 * 
 */
public abstract class FeedbackSummary {
	// Currently displayed object
	protected BusinessObject userObject;

	/**
	 * The placeholder for what we are currently displaying
	 */
	protected SummaryFeedbackView view;

	/**
	 * Set in constructor
	 * 
	 * @param view
	 */
	public void setView(SummaryFeedbackView view) {
		this.view = view;
	}

	/**
	 * The object we are describing.
	 */
	public void setUserObject(BusinessObject userObject) {
		this.userObject = userObject;
	}

	/**
	 * sets the document that will be left displaying
	 */
	public void setSummaryDocument(SummaryDocument summaryDocument) {
		// The view must be set before this is called.
		view.getModel().setDocument(summaryDocument);
	}

	/**
	 * 
	 * @return The String suitable for saying what this panel summerise shows by
	 *         way of a title for a nav bar up in the wizard.
	 */
	public String getTitleString() {
		// Requires a user object to have been set.
		return userObject.getNameOrDefault();
	}

	/**
	 * Return true if there is a next object to present.
	 */
	public boolean hasNext() {
		// The base summary has a single page; subclasses override the has and show methods
		// together.
		return false;
	}

	/**
	 * Return true if there is a previous object to present.
	 */
	public boolean hasPrev() {
		return false;
	}

	/**
	 * Show the next object, if there is one. If there isn't, don't throw an
	 * exception, but rather ask for forgiveness (i.e. just return).
	 */
	public void showNext() {

		if (!hasNext()) {
			return;
		}
		// TODO - Sub class implementations
	}

	/**
	 * Show the previous object, if there is one. If there isn't, don't throw an
	 * exception, but rather ask for forgiveness (i.e. just return).
	 */
	public void showPrev() {
		if (!hasPrev()) {
			return;
		}
		// TODO - Sub class implementations
	}

	/**
	 * @return a printable object that will provide a printable representation
	 *         for all pages needed to represent this summary.
	 */
	public Printable getAllPagePrintable() {
		// Delegates to whichever view is current, so subclasses that swap views print the page in
		// use.
		return view.getPrintable();
	}

	/**
	 * 
	 * @return the object that can bring up a dialog and save a PDF all the pages
	 *         represented by this summery.
	 */
	public PdfExporter getPdfExporter() {
		return view.getPageExporter();
	}
}
