// Stand-in for the image display library: a frame that shows the data range and sets the low and high cut levels
// of an image display.
package jsky.image.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jsky.image.ImageProcessor;

public class ImageCutLevelsFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    private final ImageProcessor imageProcessor;
    private final JLabel rangeLabel = new JLabel();
    private final JTextField lowField = new JTextField(12);
    private final JTextField highField = new JTextField(12);

    public ImageCutLevelsFrame(DivaMainImageDisplay imageDisplay) {
        super("Image Cut Levels");
        imageProcessor = imageDisplay.getImageProcessor();
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        fields.add(new JLabel("Data range:"));
        fields.add(rangeLabel);
        fields.add(new JLabel("Low:"));
        fields.add(lowField);
        fields.add(new JLabel("High:"));
        fields.add(highField);
        JButton apply = new JButton("Apply");
        apply.addActionListener(e -> apply());
        JButton auto = new JButton("Auto");
        auto.addActionListener(e -> {
            imageProcessor.autoSetCutLevels();
            updateDisplay();
        });
        JButton close = new JButton("Close");
        close.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(apply);
        buttons.add(auto);
        buttons.add(close);
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(imageDisplay);
    }

    /** Shows the levels of the image now displayed. */
    public void updateDisplay() {
        rangeLabel.setText(imageProcessor.getSourceImage() == null ? ""
                : String.format("%.5g to %.5g", imageProcessor.getMinValue(), imageProcessor.getMaxValue()));
        lowField.setText(String.valueOf((float) imageProcessor.getLowCut()));
        highField.setText(String.valueOf((float) imageProcessor.getHighCut()));
    }

    private void apply() {
        try {
            imageProcessor.setCutLevels(Double.parseDouble(lowField.getText().trim()),
                    Double.parseDouble(highField.getText().trim()));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The cut levels must be numbers.");
        }
    }
}
