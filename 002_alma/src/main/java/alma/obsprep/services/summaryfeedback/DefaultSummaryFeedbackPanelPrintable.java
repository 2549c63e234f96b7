package alma.obsprep.services.summaryfeedback;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;

/**
 * Provide functionality to print all pages that are represented by a
 * SummaryFeedbackPanel
 * 
 */
public class DefaultSummaryFeedbackPanelPrintable implements Printable {
	/**
	 * The main panel we need to print
	 */
	protected Container offView = null;

	/**
	 * Must hold on to this because it is part of what is setting the
	 * preferredSizes of the components we are rendering.
	 */
	protected JFrame offFrame = null;

	/**
	 * A summary feedback that holds all the info to construct a veiw and an off
	 * screen view and set page to be presently displayed.
	 */
	protected SummaryFeedbackView feedbackView;

	/**
	 * Look for all the panels, or view components etc, by way of the
	 * SummaryFeedback object passed in.
	 */
	public DefaultSummaryFeedbackPanelPrintable(SummaryFeedbackView feedbackView) {
		this.feedbackView = feedbackView;
	}

	/**
	 * Sets the background on all components into this layered stack to white so
	 * that it prints white.
	 * 
	 * Print is done without any special coloring so we need to make sure that we
	 * don't end up printing a bunch of blank grey (or what ever color was set to
	 * for the panel background which might have not worked well as a print
	 * background for the card page) pages.
	 * 
	 * @param comp
	 */
	protected void setBackgroundToWhite(Component comp) {
		comp.setBackground(Color.white);
		if (comp instanceof Container) {
			Container container = (Container) comp;
			Component components[] = container.getComponents();
			for (Component component : components) {
				setBackgroundToWhite(component);
			}
		}
	}

	/**
	 * Translating before scaling keeps the page offset unscaled. With offset (72,72) and scale
	 * 0.5, point (100,0) lands at (122,72).
	 */
	protected void fitToWidth(Graphics2D g2d, PageFormat pageFormat,
			double scale) {
		AffineTransform transform = new AffineTransform();
		transform.translate(pageFormat.getImageableX(),
				pageFormat.getImageableY());
		transform.scale(scale, scale);
		g2d.transform(transform);
	}

	/**
	 * Returns a scale value to make component fit into the width of the
	 * pageFormat size. We don't make things bigger , just smaller but by the
	 * same amount so we remain true to the aspect ratio of the dimensions.
	 * 
	 * @param pageFormat
	 * @param component
	 * @return
	 */
	protected double fitToWidthScale(PageFormat pageFormat, Container component) {
		// Only width is considered. A 936-wide view on a 468-wide imageable area gives 0.5, and
		// narrower views give 1.
		double f1 = pageFormat.getImageableWidth() / component.getWidth();
		return Math.min(1, f1);
	}

	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		feedbackView.getModel();

		// The off-screen view is built and packed once, on the first call, and reused on later
		// calls. Packing gives it the width read just below.
		if (offFrame == null) {
			offFrame = new JFrame();

			// Generate the view to be printed
			offView = feedbackView.createOffView();

			offFrame.getContentPane().add(offView);
			offFrame.pack();
		}

		Graphics2D g2d = (Graphics2D) g;

		double scale = fitToWidthScale(pageFormat, offView);

		fitToWidth(g2d, pageFormat, scale);

		offView.printAll(g2d);

		// Only page index 0 exists, so a print job produces a single page.
		if (pageIndex < 1) {
			return PAGE_EXISTS;
		}
		return NO_SUCH_PAGE;
	}
}
