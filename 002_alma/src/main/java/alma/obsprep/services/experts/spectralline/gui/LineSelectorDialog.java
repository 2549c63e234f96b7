package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;

import java.awt.Frame;
import java.util.List;

import javax.swing.JDialog;

/**
 * A dialog in which spectral lines are chosen from the catalogue. What is chosen goes to the
 * publisher, which is completed however the dialog ends.
 */
public abstract class LineSelectorDialog extends JDialog {

  private static final long serialVersionUID = 1L;

  /** Receives the lines chosen in the dialog, then the end of the choice. */
  public interface Publisher {

    /**
     * Called with the lines chosen; the list may be empty or longer than one.
     */
    void publish(List<SpectralLine> lines);

    /**
     * Called once the choice is over, however the dialog ends.
     */
    void complete();
  }

  /**
   * Null until setPublisher() is called.
   */
  protected Publisher publisher;

  public LineSelectorDialog(Frame parent) {
    super(parent);
  }

  public void setPublisher(Publisher publisher) {
    this.publisher = publisher;
  }
}
