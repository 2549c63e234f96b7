package alma.obsprep.services.summaryfeedback;

/**
 * Marks the feedback summaries that need to be able to return Printable and
 * PdfExporter objects.
 * 
 */
public interface ExportableFeedback {

}
