package alma.obsprep.services.summaryfeedback;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import java.io.File;

/**
 * Saves the pages of a summary as a PDF file.
 */
public interface PdfExporter {

	/**
	 * A field of an interface, and so public, static and final.
	 */
	Rectangle defaultPdfPageSize = PageSize.A4;

	/** Asks the user for the file, then saves. */
	void exportToPdf();

	void exportToPdf(File file);
}
