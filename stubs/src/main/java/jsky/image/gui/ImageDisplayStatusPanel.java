// Stand-in for the image display library: shows the zoom of an image display and the image coordinates, pixel
// value and RA/Dec under the cursor.
package jsky.image.gui;

import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;

import javax.media.jai.PlanarImage;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jsky.coords.CoordinateConverter;
import jsky.coords.WCSTransform;

public class ImageDisplayStatusPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    protected JTextField zoomTextField = field(5);
    protected JTextField imageCoordsTextField = field(12);
    protected JTextField pixelValueTextField = field(10);
    protected JTextField worldCoordsTextField = field(20);

    /** Four labels, then the four fields. */
    public ImageDisplayStatusPanel() {
        super(new GridLayout(2, 4, 4, 0));
        add(label("Zoom"));
        add(label("X, Y"));
        add(label("Value"));
        add(label("RA, Dec (J2000)"));
        add(zoomTextField);
        add(imageCoordsTextField);
        add(pixelValueTextField);
        add(worldCoordsTextField);
    }

    private static JLabel label(String text) {
        JLabel l = new JLabel(text);
        l.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 4));
        return l;
    }

    private static JTextField field(int columns) {
        JTextField f = new JTextField(columns);
        f.setEditable(false);
        return f;
    }

    public void setImageDisplay(DivaMainImageDisplay imageDisplay) {
        imageDisplay.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                show(imageDisplay, e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                show(imageDisplay, e);
            }
        });
        imageDisplay.addChangeListener(e -> showZoom(imageDisplay.getScale()));
        showZoom(imageDisplay.getScale());
    }

    private void showZoom(float scale) {
        zoomTextField.setText(scale >= 1 ? Math.round(scale) + "x" : "1/" + Math.round(1 / scale) + "x");
    }

    private void show(DivaMainImageDisplay d, MouseEvent e) {
        PlanarImage image = d.getImage();
        if (image == null) {
            imageCoordsTextField.setText("");
            pixelValueTextField.setText("");
            worldCoordsTextField.setText("");
            return;
        }
        Point2D.Double p = new Point2D.Double(e.getX(), e.getY());
        d.convertCoords(p, CoordinateConverter.SCREEN, CoordinateConverter.IMAGE, false);
        imageCoordsTextField.setText(String.format("%.1f, %.1f", p.x, p.y));
        int x = (int) Math.floor(p.x - 0.5);
        int y = (int) Math.floor(image.getHeight() + 0.5 - p.y);
        boolean inside = x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight();
        pixelValueTextField.setText(inside ? String.valueOf((float) image.getSample(x, y)) : "");
        String world = "";
        if (d.isWCS()) {
            d.convertCoords(p, CoordinateConverter.IMAGE, CoordinateConverter.WORLD, false);
            world = WCSTransform.formatRA(p.x) + ", " + WCSTransform.formatDec(p.y);
        }
        worldCoordsTextField.setText(world);
    }
}
