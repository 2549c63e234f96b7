package alma.obsprep.services.summaryfeedback;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.print.Printable;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A summary page: the document of its model as HTML, in a label as large as the page. A copy of
 * the view off screen (with the same document) is what is printed and exported to PDF.
 */
public abstract class SummaryFeedbackView extends Editor {

	/** The font of the pages: that of their PDF export, so that both are laid out alike. */
	private static final Font PAGE_FONT = pageFont();

	private JLabel page;

	/**
	 * Read once, when the class loads. An unreadable or malformed font file makes class
	 * initialisation fail.
	 */
	private static Font pageFont() {
		try (InputStream in = SummaryFeedbackView.class.getResourceAsStream("resources/LiberationSans-Regular.ttf")) {
			return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(12f);
		} catch (IOException | FontFormatException e) {
			throw new IllegalStateException("Cannot read the font of the summary pages", e);
		}
	}

	protected SummaryFeedbackView(SummaryModel model) {
		super(model);
	}

	/**
	 * The label is made here, and update writes to it, so build must run before the first update.
	 */
	@Override
	protected void build() {
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
		page = new JLabel();
		page.setName("SummaryFeedbackView.page");
		page.setFont(PAGE_FONT);
		page.setVerticalAlignment(SwingConstants.TOP);
		page.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(page, BorderLayout.CENTER);
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == SummaryModel.FID_DOCUMENT) {
			// A null document gives an empty page. The html tags make the label render the text as
			// HTML.
			page.setText(value == null ? "" : "<html>" + toHtml(value) + "</html>");
		}
	}

	/** The page of the document. */
	protected abstract String toHtml(Object document);

	/** A new view of the same kind and document, for printing and export. */
	public abstract SummaryFeedbackView createOffView();

	/** Prints this page. */
	public Printable getPrintable() {
		// Prints this on-screen view; export uses an off-screen copy instead.
		return new DefaultSummaryFeedbackPanelPrintable(this);
	}

	/** Exports this page. */
	public PdfExporter getPageExporter() {
		// Each call makes a new off-screen view.
		return new DefaultPdfExporter(createOffView());
	}
}
