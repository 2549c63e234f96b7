// Stand-in for the image display library: makes the navigator's image display with its colour bar, panner,
// zoom window and a toggle button that shows or hides the pan/zoom panel; the subclass lays them out.
package jsky.navigator;

import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import jsky.image.gui.ImageColorbar;
import jsky.image.gui.ImageDisplayStatusPanel;
import jsky.image.gui.ImagePanner;
import jsky.image.gui.ImageZoom;

public class NavigatorImageDisplayControl extends JPanel {
    private static final long serialVersionUID = 1L;

    protected NavigatorImageDisplay imageDisplay;
    protected ImageColorbar colorbar;
    protected ImagePanner imagePanner;
    protected ImageZoom imageZoom;
    protected JPanel panZoomPanel = new JPanel();
    protected JToggleButton panZoomToggleButton = new JToggleButton("\u00b1", true);
    protected ImageDisplayStatusPanel imageDisplayStatusPanel;

    /** The argument (normal or aligned pan/zoom windows) is left to the subclass's layout. */
    public NavigatorImageDisplayControl(int normalOrAligned) {
        imageDisplay = makeImageDisplay();
        colorbar = new ImageColorbar(imageDisplay);
        imagePanner = new ImagePanner(imageDisplay);
        imageZoom = new ImageZoom(imageDisplay);
        panZoomToggleButton.setMargin(new Insets(0, 2, 0, 2));
        panZoomToggleButton.setToolTipText("Show or hide the pan and zoom windows");
        panZoomToggleButton.addActionListener(e -> {
            panZoomPanel.setVisible(panZoomToggleButton.isSelected());
            revalidate();
        });
    }

    protected NavigatorImageDisplay makeImageDisplay() {
        return new NavigatorImageDisplay();
    }

    public NavigatorImageDisplay getImageDisplay() {
        return imageDisplay;
    }
}
