// Stand-in for the image display library: a Swing component that shows an image at a scale and centre, converts
// between image, screen and world coordinates with the image's tangent-plane WCS, and draws a pane of figures
// over it. The mouse wheel zooms.
package jsky.image.gui;

import diva.canvas.GraphicsPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.media.jai.PlanarImage;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jsky.coords.CoordinateConverter;
import jsky.coords.WCSTransform;
import jsky.graphics.CanvasGraphics;
import jsky.image.ImageProcessor;
import jsky.image.fits.codec.FITSImage;
import jsky.image.graphics.DivaImageGraphics;
import jsky.image.graphics.gui.CanvasDraw;

/**
 * The library's display is a Diva canvas; this one is a plain Swing component that paints the
 * graphics pane itself.
 */
public class DivaMainImageDisplay extends JComponent implements MainImageDisplay, CoordinateConverter {
    private static final long serialVersionUID = 1L;
    private static final float MIN_SCALE = 1f / 64;
    private static final float MAX_SCALE = 64f;

    private final ImageProcessor imageProcessor = new ImageProcessor();
    private final List<ChangeListener> changeListeners = new ArrayList<>();
    private final CanvasGraphics canvasGraphics;
    private GraphicsPane canvasPane;
    private CanvasDraw canvasDraw;
    private ImageCutLevelsFrame imageCutLevelsFrame;
    private PlanarImage image;
    private WCSTransform wcs;
    private String filename;
    private float scale = 1f;
    /** The raster point (column, row from the top, pixel edges at integers) shown at the top left of the view. */
    private double originX;
    private double originY;
    private AffineTransform lastTransform;

    public DivaMainImageDisplay() {
        setOpaque(true);
        setBackground(Color.darkGray);
        setPreferredSize(new Dimension(400, 400));
        imageProcessor.addChangeListener(e -> repaint());
        canvasGraphics = makeCanvasGraphics();
        addMouseWheelListener(e -> setScale(scale * (e.getWheelRotation() < 0 ? 2 : 0.5f)));
    }

    /** Called once by the constructor: makes the figure graphics and its pane. */
    protected CanvasGraphics makeCanvasGraphics() {
        DivaImageGraphics graphics = new DivaImageGraphics(this);
        GraphicsPane pane = new GraphicsPane();
        setCanvasPane(pane);
        graphics.setGraphicsPane(pane);
        return graphics;
    }

    public CanvasGraphics getCanvasGraphics() {
        return canvasGraphics;
    }

    public GraphicsPane getCanvasPane() {
        return canvasPane;
    }

    public void setCanvasPane(GraphicsPane pane) {
        if (canvasPane != null) {
            canvasPane.setCanvas(null);
        }
        canvasPane = pane;
        pane.setCanvas(this);
        repaint();
    }

    /** The display's own drawing tool, made on first use. */
    public CanvasDraw getCanvasDraw() {
        if (canvasDraw == null) {
            canvasDraw = new CanvasDraw(this);
        }
        return canvasDraw;
    }

    public ImageProcessor getImageProcessor() {
        return imageProcessor;
    }

    public PlanarImage getImage() {
        return image;
    }

    public void setImage(PlanarImage image) {
        updateImage(image);
    }

    /** Shows the image centred, reading its WCS if it is a FITS image. */
    protected void updateImage(PlanarImage image) {
        this.image = image;
        imageProcessor.setSourceImage(image);
        initWCS();
        if (image != null) {
            setRasterCenter(image.getWidth() / 2.0, image.getHeight() / 2.0);
        } else {
            viewChanged();
        }
    }

    /** Chooses a scale (a power of two, at most 1) at which the whole FITS image fits the view. */
    public void initFITSImage(FITSImage fitsImage) {
        float s = 1f;
        while (s > MIN_SCALE && (fitsImage.getWidth() * s > viewWidth() || fitsImage.getHeight() * s > viewHeight())) {
            s /= 2;
        }
        scale = s;
    }

    /** Reads the WCS of the image's FITS header (none for other images). */
    public void initWCS() {
        wcs = image instanceof FITSImage ? WCSTransform.fromHeader(((FITSImage) image).getHeader()) : null;
    }

    public WCSTransform getWCS() {
        return wcs;
    }

    /** Shows an empty 256x256 image whose WCS is centred on the position, at one arcsecond a pixel. */
    public void blankImage(double ra, double dec) {
        setImage(new PlanarImage(new BufferedImage(256, 256, BufferedImage.TYPE_BYTE_GRAY)));
        wcs = new WCSTransform(ra, dec, 128.5, 128.5, -1 / 3600.0, 0, 0, 1 / 3600.0);
        viewChanged();
    }

    /** Removes the figures and the image. */
    public void clear() {
        canvasGraphics.clear();
        image = null;
        wcs = null;
        imageProcessor.setSourceImage(null);
        viewChanged();
    }

    public void setFilename(String filename) {
        this.filename = filename;
        updateTitle();
    }

    public String getFilename() {
        return filename;
    }

    /** Shows the file name in the title of the frame holding the display. */
    protected void updateTitle() {
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w instanceof Frame && filename != null) {
            ((Frame) w).setTitle(new File(filename).getName());
        }
    }

    public float getScale() {
        return scale;
    }

    /** Screen pixels per image pixel; the centre of the view stays. */
    public void setScale(float scale) {
        double x = originX + viewWidth() / 2.0 / this.scale;
        double y = originY + viewHeight() / 2.0 / this.scale;
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        setRasterCenter(x, y);
    }

    /** The width of the view (the preferred one until laid out); the top left of the image stays on a resize. */
    private int viewWidth() {
        return getWidth() > 0 ? getWidth() : getPreferredSize().width;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : getPreferredSize().height;
    }

    public void centerImage() {
        if (image != null) {
            setRasterCenter(image.getWidth() / 2.0, image.getHeight() / 2.0);
        }
    }

    /** Shows the given image position (IMAGE coordinates) at the centre of the view. */
    public void setCenter(Point2D.Double imagePos) {
        Point2D.Double p = new Point2D.Double();
        imageToRaster().transform(imagePos, p);
        setRasterCenter(p.x, p.y);
    }

    void setRasterCenter(double x, double y) {
        originX = x - viewWidth() / 2.0 / scale;
        originY = y - viewHeight() / 2.0 / scale;
        viewChanged();
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    /** Moves the figures with the image, tells the listeners and repaints. */
    private void viewChanged() {
        transformGraphics();
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : changeListeners) {
            l.stateChanged(e);
        }
        repaint();
    }

    /** Transforms the figures as the image moved on the screen since the last call. */
    protected void transformGraphics() {
        AffineTransform t = imageToScreen();
        if (lastTransform != null) {
            AffineTransform d = new AffineTransform(t);
            d.concatenate(inverse(lastTransform));
            if (!d.isIdentity()) {
                canvasGraphics.transform(d);
            }
        }
        lastTransform = t;
    }

    public ImageCutLevelsFrame getImageCutLevelsFrame() {
        return imageCutLevelsFrame;
    }

    /** Opens the frame that sets the cut levels. */
    public void editCutLevels() {
        if (imageCutLevelsFrame == null) {
            imageCutLevelsFrame = new ImageCutLevelsFrame(this);
        }
        imageCutLevelsFrame.updateDisplay();
        imageCutLevelsFrame.setVisible(true);
        imageCutLevelsFrame.toFront();
    }

    public CoordinateConverter getCoordinateConverter() {
        return this;
    }

    @Override
    public boolean isWCS() {
        return wcs != null;
    }

    @Override
    public void convertCoords(Point2D.Double p, int inType, int outType, boolean isDistance) {
        if (inType == outType) {
            return;
        }
        if (inType == SCREEN || inType == CANVAS) {
            transform(inverse(imageToScreen()), p, isDistance);
        } else if (inType == WORLD) {
            if (isDistance) {
                scaleDistance(p, 1 / checkedWCS().getPixelScale());
            } else {
                checkedWCS().worldToPix(p);
            }
        }
        if (outType == SCREEN || outType == CANVAS) {
            transform(imageToScreen(), p, isDistance);
        } else if (outType == WORLD) {
            if (isDistance) {
                scaleDistance(p, checkedWCS().getPixelScale());
            } else {
                checkedWCS().pixToWorld(p);
            }
        }
    }

    private WCSTransform checkedWCS() {
        if (wcs == null) {
            throw new IllegalStateException("The image has no world coordinate system");
        }
        return wcs;
    }

    private static void transform(AffineTransform t, Point2D.Double p, boolean isDistance) {
        if (isDistance) {
            t.deltaTransform(p, p);
            p.setLocation(Math.abs(p.x), Math.abs(p.y));
        } else {
            t.transform(p, p);
        }
    }

    private static void scaleDistance(Point2D.Double p, double f) {
        p.setLocation(Math.abs(p.x * f), Math.abs(p.y * f));
    }

    static AffineTransform inverse(AffineTransform t) {
        try {
            return t.createInverse();
        } catch (NoninvertibleTransformException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FITS pixel coordinates to raster coordinates (row 0 at the top). */
    private AffineTransform imageToRaster() {
        return new AffineTransform(1, 0, 0, -1, -0.5, (image == null ? 0 : image.getHeight()) + 0.5);
    }

    AffineTransform rasterToScreen() {
        AffineTransform t = AffineTransform.getTranslateInstance(-scale * originX, -scale * originY);
        t.scale(scale, scale);
        return t;
    }

    private AffineTransform imageToScreen() {
        AffineTransform t = rasterToScreen();
        t.concatenate(imageToRaster());
        return t;
    }

    /** Repaints through the parent, so that components laid over the display stay on top. */
    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
        if (getParent() != null) {
            getParent().repaint(tm, getX() + x, getY() + y, width, height);
        } else {
            super.repaint(tm, x, y, width, height);
        }
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        BufferedImage im = imageProcessor.getDisplayImage();
        if (im != null) {
            g.drawImage(im, rasterToScreen(), null);
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        canvasPane.paint(g);
        g.dispose();
    }
}
