package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.GUIUtilities;

import com.itextpdf.awt.FontMapper;
import com.itextpdf.awt.PdfGraphics2D;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * This class provides PDF printing capabilities
 *
 */

public class DefaultPdfExporter implements PdfExporter {
	private static DialogId DIALOG_OVERWRITE_FILE = new DialogId(
			"SummaryPDF.OverwriteFile");

	/**
	 * An implementation of FontMapper used when exporting Swing components to
	 * PDF.
	 */
	protected static FontMapper SWING_FONTMAPPER = new FontMapper() {

		@Override
		public Font pdfToAwt(BaseFont font, int size) {
			// No need to map PDF to Swing.
			return null;
		}

		@Override
		public BaseFont awtToPdf(Font font) {
			try {
				// Map Swing font to iTextPdf
				String style = "";
				// Only the bold and italic bits are kept, so any other style bits are ignored and
				// one of four font files is always chosen.
				int fontStyle = font.getStyle() & (Font.ITALIC | Font.BOLD);
				if (fontStyle == (Font.ITALIC | Font.BOLD)) {
					style = "BoldItalic";
				} else if (fontStyle == Font.BOLD) {
					style = "Bold";
				} else if (fontStyle == Font.ITALIC) {
					style = "Italic";
				} else {
					style = "Regular";
				}

				// Turns the package name into a classpath folder, e.g.
				// "alma/obsprep/services/summaryfeedback/resources/".
				final String PATH_TO_FONTS = DefaultPdfExporter.class
						.getPackage().getName().replaceAll("\\.", "/")
						+ "/resources/";

				// Identity-H encoding with embedding on puts the font inside the PDF, so the
				// output does not depend on fonts installed where it is viewed.
				BaseFont bf = BaseFont.createFont(PATH_TO_FONTS
						+ "LiberationSans-" + style + ".ttf",
						BaseFont.IDENTITY_H, true);

				return bf;
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached only when the font file cannot be read or parsed.
			return null;
		}
	};

	/**
	 * The component that will be PDF exported
	 */
	protected SummaryFeedbackView offView = null;

	protected DefaultPdfExporter() {
	}

	protected DefaultPdfExporter(SummaryFeedbackView offView) {
		setOffView(offView);
	}

	public void setOffView(SummaryFeedbackView offView) {
		this.offView = offView;
	}

	/**
	 * bring up a "Save As" dialog and write out PDF.
	 */
	@Override
	public void exportToPdf() {
		File file;
		JFileChooser chooser = GuiFactory.getFactory().giveFileChooser("pdf");
		FileNameExtensionFilter f = new FileNameExtensionFilter("PDF file",
				"pdf");
		chooser.addChoosableFileFilter(f);
		// Repeats the save dialog until the user picks a new file, confirms overwriting, or
		// cancels.
		for (;;) {
			int resp = chooser.showSaveDialog(null);
			file = chooser.getSelectedFile();
			if (resp != JFileChooser.APPROVE_OPTION || file == null) {
				return;
			}
			// A null extension gets ".pdf" and an empty one only "pdf". "pdf" gets nothing, and any
			// other keeps its extension and adds ".pdf", so "plan.txt" becomes "plan.txt.pdf". The
			// test is case-sensitive, so "a.PDF" becomes "a.PDF.pdf".
			String fullPath = file.getAbsolutePath();
			String extension = FileUtilities.getExtension(fullPath);
			String ext;
			if (extension == null) {
				ext = ".pdf";
			} else if (extension.length() == 0) {
				ext = "pdf";
			} else if (extension.equals("pdf")) {
				// extension is already ".pdf"
				ext = "";
			} else {
				ext = ".pdf";
			}
			file = new File(fullPath + ext);
			if (!file.exists()) {
				break;
			} else {
				// Ask before overwriting an existing file
				String s = "File '" + file.getAbsolutePath()
						+ "' already exists, do you want to overwrite it?";
				int response = GUIUtilities.offer(DIALOG_OVERWRITE_FILE, s,
						"Yes", "No", "Cancel");
				// 0 overwrites, 1 reopens the chooser, and any other answer abandons the export.
				if (response == 0) {
					break;
				} else if (response == 1) {
					/* send the loop back for another try */
					continue;
				} else {
					return;
				}
			}
		}
		exportToPdf(file);
	}

	/**
	 * Return the Rectangle describing to dimensions of page to be exported
	 * 
	 * @return
	 */
	protected Rectangle getPdfPageSize() {
		return defaultPdfPageSize;
	}

	/**
	 * Return the number of points the offPage edges should be placed from the
	 * edges of the page
	 * 
	 * @return
	 */
	protected int getPdfPageMargin() {
		// Points kept clear on each side of the page.
		final int margin = 40; // margin
		return margin;
	}

	/**
	 * 
	 * @param file
	 */
	@Override
	public void exportToPdf(File file) {
		// The same rectangle sizes the document and the drawing template, so the template covers
		// exactly one page.
		Rectangle pdfPageSize = getPdfPageSize();
		// Step 1: Creation of a document-object
		Document document = new Document(pdfPageSize);
		try {
			// Step 2: we create a writer that listens to the document
			// and directs a PDF-stream to a file
			PdfWriter writer = PdfWriter.getInstance(document,
					new FileOutputStream(file));

			// Step 3: we open the document
			document.open();

			// Step 4: we add
			exportToPdfPage(document, writer, pdfPageSize);

			// Step 5: we close the document
			document.close();
		} catch (DocumentException e) {
			Log.logger(this).warning(e.getMessage());
			GUIUtilities.warning(null, e.getMessage());
		} catch (FileNotFoundException e) {
			Log.logger(this).warning(e.getMessage());
			GUIUtilities.warning(null, e.getMessage());
		} catch (ExceptionConverter e) {
			// Only reported when pages were already written
			if (document.getPageNumber() > 0) {
				GUIUtilities.warning(null, e.getMessage());
				Log.logger(this).warning(e.getMessage());
			}
		}
	}

	/**
	 * Export a page to PDF
	 * 
	 * @param document
	 * @param writer
	 * @param pdfPageSize
	 */
	protected void exportToPdfPage(Document document, PdfWriter writer,
			Rectangle pdfPageSize) {
		// Without a view nothing is drawn on the page.
		if (offView == null) {
			return;
		}

		int margin = getPdfPageMargin();

		// Put the view into a packed frame so that it gets laid out.
		JFrame jFrame = new JFrame();
		// Packing the frame gives the view a real size; getPageFitScale divides by that width and
		// height.
		jFrame.getContentPane().add(new JScrollPane(offView));
		jFrame.pack();

		float pdfPageWidth = pdfPageSize.getWidth();
		float pdfPageHeight = pdfPageSize.getHeight();

		double pdfScaleFactor = getPageFitScale(pdfPageSize, margin);

		PdfContentByte cb = writer.getDirectContent();

		PdfTemplate tp = cb.createTemplate(pdfPageWidth, pdfPageHeight);

		// A FontMapper is needed for components to be able to print
		// custom fonts.

		PdfGraphics2D g2 = new PdfGraphics2D(
				tp, pdfPageWidth, pdfPageHeight, SWING_FONTMAPPER);

		// Scaling before painting shrinks the whole view, not just part of it.
		g2.scale(pdfScaleFactor, pdfScaleFactor);

		offView.print(g2);

		g2.dispose();

		// The template is as tall as the page. Shifting it 40 points right and 40 down leaves a
		// 40-point margin at the left and top of the drawn view.
		cb.addTemplate(tp, margin, margin * -1f);
	}

	/**
	 * Returns a scaling factor that can be used to make a Dispaly area size,
	 * with added margin, fit within Destination area size;
	 * 
	 * @param destSize
	 * @param margin
	 * @return
	 */
	protected double getPageFitScale(Rectangle destSize, int margin) {
		float pdfWidth = destSize.getWidth();
		float pdfHeight = destSize.getHeight();

		// Example: a 595x842 page with margin 40 leaves 515x762. A 1030x500 view gives f1 = 0.5
		// and f2 ≈ 1.52, so the scale is 0.5. Views are shrunk but never enlarged, since the
		// result is capped at 1.0.
		double f1 = (pdfWidth - (margin * 2)) / offView.getWidth();
		double f2 = (pdfHeight - (margin * 2)) / offView.getHeight();
		double f = Math.min(f1, f2);
		if (f < 1.0) {
			return f;
		} else {
			return 1.0;
		}
	}

	/**
	 * Force a complete layout on the event dispatch thread.
	 * 
	 * @param component
	 */
	protected void doLayout(final Component component) {
		FutureTask<Void> validate = new FutureTask<Void>(
				new Callable<Void>() {
					@Override
					public Void call() throws InterruptedException,
							ExecutionException {
						innerDoLayout(component);
						return null;
					}
				});
		// invokeAndWait cannot be called from the event dispatch thread itself, so the task runs
		// directly there.
		if (SwingUtilities.isEventDispatchThread()) {
			validate.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(validate);
			} catch (InterruptedException e) {
				try {
					validate.get();
				} catch (InterruptedException ignore) {
					// Ignored
				} catch (ExecutionException e1) {
					throw new RuntimeException(e.getCause());
				}
			} catch (InvocationTargetException e) {
				// Rethrows whatever innerDoLayout threw as an unchecked exception.
				throw new RuntimeException(e.getCause());
			}
		}
	}

	/**
	 * Compute enough of the layout that the preferred sizes of the component's
	 * subviews are available. This should be used locally by components to help
	 * in their calculations, not to force children to be validated.
	 * 
	 * @param component
	 */
	private void innerDoLayout(Component component) {
		// addNotify makes the component displayable, so layout can run without showing a window.
		component.addNotify();

		component.doLayout();

		// Lay out the parent as well
		if (component.getParent() != null) {
			component.getParent().doLayout();
		}

		// Recurses into every child, so the parent layout runs again for each child.
		if (component instanceof Container) {
			Container container = (Container) component;
			Component components[] = container.getComponents();
			for (Component comp : components) {
				innerDoLayout(comp);
			}
		}
	}

	/**
	 * Stacks the header and a blank line above the view on a white panel. The header is
	 * right-aligned with a 2-pixel black rule under it.
	 */
	protected JPanel addHaderLabelToView(JComponent view, JLabel headerLabel) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.setBackground(Color.WHITE);
		headerLabel
				.setHorizontalAlignment(SwingConstants.RIGHT);
		headerLabel.setOpaque(true);
		headerLabel.setBackground(Color.WHITE);
		headerLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0,
				Color.BLACK));

		// Blank line below the header label
		final String BLANK_LINE = " ";
		JLabel blankLine = new JLabel(BLANK_LINE); 
		blankLine.setOpaque(true);
		blankLine.setBackground(Color.WHITE);

		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.add(headerLabel, BorderLayout.NORTH);
		headerPanel.add(blankLine, BorderLayout.SOUTH);

		panel.add(headerPanel);
		panel.add(view);

		// The scroll pane becomes the parent of the panel
		new JScrollPane(panel);

		return panel;
	}
}
