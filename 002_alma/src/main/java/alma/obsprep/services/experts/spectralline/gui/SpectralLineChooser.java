/*
 * Each click builds a new single-line selector dialog, so the velocity supplier is read at click
 * time, not when the chooser is made, and the catalogue is first read on the first click. The
 * dialog's publisher is the only path back to the editor: it sets the unit, writes the number and
 * fires the field's action, after which the editor commits the value as it would for typed input.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A button (right-aligned in its panel) that opens the spectral line selector for a frequency editor:
 * the rest frequency of the line chosen is entered in the editor (in GHz) as if typed. The panel is
 * shown while the editor is.
 */
public final class SpectralLineChooser {

  private SpectralLineChooser() {
  }

  public static JPanel makeChooser(final ValueUnitPairEditor frequency, final Supplier<Velocity> velocity) {
    final JButton button = new JButton("Choose Spectral Line...");
    button.setName("SpectralLineChooser.button");
    button.setToolTipText("Take the rest frequency of a line of the spectral line catalogue");
    button.addActionListener(e -> {
      // getAncestorOfClass gives null when the button has no Frame ancestor, and the dialog is
      // then made without a parent.
      SingleLineSelectorDialog dialog = new SingleLineSelectorDialog(
          (Frame) SwingUtilities.getAncestorOfClass(Frame.class, button), SpectralLineCatalogue.getLines(),
          velocity.get());
      dialog.setPublisher(new LineSelectorDialog.Publisher() {
        public void publish(List<SpectralLine> lines) {
          // The unit is switched to GHz before the text is written, because the number written
          // next is a rest frequency in GHz.
          frequency.getUnits().setSelectedItem(Frequency.UNIT_GHZ);
          // Only the first published line is used, so the list passed to publish must hold at
          // least one line.
          frequency.getInput().setText(String.valueOf(lines.get(0).getRestFrequencyGHz()));
          // postActionEvent fires the field's action listeners, as pressing Enter would, so the
          // editor takes in the new value.
          frequency.getInput().postActionEvent();
        }

        // Nothing needs undoing when the dialog ends, with or without a choice.
        public void complete() {
        }
      });
      dialog.setLocationRelativeTo(button);
      dialog.setVisible(true);
    });
    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    panel.add(button);
    // The panel follows the editor's shown and hidden events, so it has to be made for an editor
    // that can be hidden.
    frequency.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        panel.setVisible(true);
      }

      public void componentHidden(ComponentEvent e) {
        panel.setVisible(false);
      }
    });
    return panel;
  }
}
