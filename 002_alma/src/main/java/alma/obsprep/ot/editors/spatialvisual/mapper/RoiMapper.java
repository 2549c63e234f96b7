package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.guiutil.jsky.image.graphics.AlmaRoiRectangle;
import alma.obsprep.guiutil.jsky.image.graphics.gui.AlmaCanvasDraw;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.editors.spatialvisual.mapper.MapperEvent.MapperEventType;
import alma.valuetypes.Angle;

import java.awt.Color;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasFigureEvent;
import jsky.graphics.CanvasFigureListenerAdapter;
import jsky.image.graphics.RoiFigure;

/**
 * Shows the rectangular field of the target; a rectangle drawn in ROI mode becomes the field,
 * moving or resizing the figure changes it, Cut removes it. It can also show the pointings of
 * the mosaic that covers the rectangle.
 */
public class RoiMapper extends FieldMapper {

	/** More pointings than this are not drawn. */
	private static final int MAX_POINTINGS = 5000;

	/**
	 * Mosaic pointings are not registered with boFigureListManager, so removePointingFigures()
	 * must delete them separately.
	 */
	private final List<FovFigure> pointingFigures = new ArrayList<FovFigure>();
	private boolean showsPointings;

	public RoiMapper(AlmaNavigatorImageDisplayPanel imagePanel, RoiMapperModel mapperModel) {
		super(imagePanel, mapperModel);
	}

	@Override
	public RoiMapperModel getModel() {
		return (RoiMapperModel) super.getModel();
	}

	/** Whether the user may move, resize and delete the figure. */
	public boolean isEditable() {
		// A subclass returning false gets a cyan figure with no interactor or listeners.
		return true;
	}

	/** Makes the next figure drawn (in the given CanvasDraw mode) the field. */
	public void setRoiMode(int drawingMode) {
		AlmaCanvasDraw draw = imagePanel.getAlmaCanvasDraw();
		draw.setDrawingMode(drawingMode);
		draw.setRoiDrawing(true);
	}

	/** Draws the target's rectangle (selected again if it was), or nothing; returns the figure. */
	protected RoiFigure update() {
		// Read before deleteAll(), which loses the selection.
		boolean selected = !imagePanel.getAlmaCanvasDraw().getSelectedRoiList().isEmpty();
		boFigureListManager.deleteAll();
		removePointingFigures();
		Rectangle r = getModel().getRectangle();
		if (r == null || !isWcsSet(false)) {
			return null;
		}
		Shape shape;
		try {
			// Throws when the rectangle cannot be placed on the image. In that case nothing is
			// drawn.
			shape = toScreen(getModel().getGeometry(r));
		} catch (IllegalArgumentException e) {
			return null;
		}
		AlmaRoiRectangle figure = isEditable() ? new AlmaRoiRectangle(shape.getBounds2D()) : new AlmaRoiRectangle(shape.getBounds2D()) {
			@Override
			protected Color getLineColor() {
				return Color.cyan;
			}
		};
		// A rotated rectangle keeps its outline. An upright one keeps the plain bounds.
		if (!(shape instanceof Rectangle2D)) {
			figure.setShape(shape);
		}
		figure.setBusinessObject(r);
		if (isEditable()) {
			figure.setInteractor(imagePanel.getImageGraphics().getRoiSelectionInteractor());
			figure.addCanvasFigureListener(new CanvasFigureListenerAdapter() {
				@Override
				public void figureMoved(CanvasFigureEvent e) {
					// A move changes only the centre. A resize also writes the sides and the
					// angle.
					getModel().setGeometry(toSky(((AlmaRoiRectangle) e.getFigure()).getShape()), false);
					mapperChanged(new MapperEvent(RoiMapper.this, MapperEventType.MOVED));
				}

				@Override
				public void figureResized(CanvasFigureEvent e) {
					getModel().setGeometry(toSky(((AlmaRoiRectangle) e.getFigure()).getShape()), true);
					mapperChanged(new MapperEvent(RoiMapper.this, MapperEventType.RESIZED));
				}
			});
		}
		boFigureListManager.add(r, figure);
		imagePanel.getAlmaCanvasDraw().addFigure(figure);
		if (selected && isEditable()) {
			imagePanel.getImageGraphics().select(figure);
		}
		// If the pointings can no longer be drawn, they stay hidden, although showsPointings stays
		// true.
		if (showsPointings && canDrawPointings(r)) {
			drawPointings(r);
		}
		return figure;
	}

	/** A rectangle drawn in ROI mode becomes the target's field, shown selected. */
	@Override
	public void mouseReleased(MouseEvent e) {
		AlmaCanvasDraw draw = imagePanel.getAlmaCanvasDraw();
		RoiFigure roi = draw.getRoiFigure();
		if (!isDrawing() || roi == null) {
			return;
		}
		setDrawing(false);
		// The drawn ROI is only a guide. It is removed, and update() draws the stored field
		// instead.
		draw.setRoiFigure(null);
		draw.deleteFigure(roi);
		// Drawing ends even without a WCS, and in that case nothing is stored.
		if (!isWcsSet(true)) {
			return;
		}
		getModel().setGeometry(toSky(((AlmaRoiRectangle) roi).getShape()), true);
		RoiFigure figure = update();
		if (figure != null) {
			imagePanel.getImageGraphics().select(figure);
		}
		mapperChanged(new MapperEvent(this, MapperEventType.ADDED));
	}

	@Override
	public void deleteSelectedPattern() {
		for (CanvasFigure f : imagePanel.getAlmaCanvasDraw().getSelectedRoiList()) {
			AlmaRoiRectangle figure = (AlmaRoiRectangle) f;
			// Only figures still registered for their object are removed.
			if (boFigureListManager.getFigure(figure.getBusinessObject()) == figure) {
				boFigureListManager.remove(figure);
				removePointingFigures();
				getModel().deleteRectangle((Rectangle) figure.getBusinessObject());
				mapperChanged(new MapperEvent(this, MapperEventType.REMOVED));
			}
		}
	}

	@Override
	public void initialize() {
		super.initialize();
		removePointingFigures();
	}

	/** Shows or hides the pointings of the mosaic; they cannot be shown without a rectangle. */
	public void showPointings(boolean show) throws ShowPointingsException {
		// Reset first, so a call that throws leaves the pointings hidden.
		showsPointings = false;
		removePointingFigures();
		if (!show) {
			return;
		}
		Rectangle r = getModel().getRectangle();
		if (r == null || !isWcsSet(true)) {
			throw new ShowPointingsException("There is no rectangular field on an image to show the pointings of.");
		}
		if (!canDrawPointings(r)) {
			throw new ShowPointingsException("The spacing of the pointings is not known or too small to show them.");
		}
		showsPointings = true;
		drawPointings(r);
	}

	/** Whether the spacing of the pointings is known and gives no more than MAX_POINTINGS of them. */
	private boolean canDrawPointings(Rectangle r) {
		double[] g = getModel().getGeometry(r);
		double spacing = getModel().getSpacing(r);
		// A spacing of 0 or less is refused before it is divided by. For 0.1 by 0.05 degrees at
		// spacing 0.01, the estimate is 11 * 6 = 66.
		return spacing > 0 && (g[2] / spacing + 1) * (g[3] / spacing + 1) <= MAX_POINTINGS;
	}

	/**
	 * Draws the pointings of a hexagonal mosaic: rows along the long side, the spacing apart along
	 * a row, rows spacing * sqrt(3) / 2 apart and every other row shifted by half the spacing.
	 */
	private void drawPointings(Rectangle r) {
		double[] g = getModel().getGeometry(r);
		double s = getModel().getSpacing(r);
		// With spacing 0.01, rows are about 0.00866 degrees apart.
		double rowStep = s * Math.sqrt(3) / 2;
		double pa = Math.toRadians(g[4]);
		double[] axes = axes(g[0], g[1]);
		double radius = PointingMapper.toScreen(getCoordinateConverter(), getSpatialVisualModel().getSpatialVisualParameters().getFovSize().getContentInUnits(Angle.UNIT_DEG) / 2);
		// This is the number of rows on each side of the centre within half the short side. For a
		// short side of 0.05, 0.025 / 0.00866 = 2.89 gives 2, so 5 rows. The 1e-9 keeps a row
		// lying exactly on the edge.
		int rows = (int) Math.floor(g[3] / 2 / rowStep + 1e-9);
		for (int j = -rows; j <= rows; j++) {
			// Rows with an odd index are shifted by half the spacing.
			double shift = Math.abs(j) % 2 == 1 ? s / 2 : 0;
			// Runs from the first point at or past -long/2 to the last at or before long/2. The
			// tolerances keep points that lie on the edges.
			for (int i = (int) Math.ceil((-g[2] / 2 - shift) / s - 1e-9); shift + i * s <= g[2] / 2 + 1e-12; i++) {
				Point2D.Double p = onScreen(axes, shift + i * s, j * rowStep, pa);
				FovFigure figure = new FovFigure(p.x, p.y, radius, radius, FovFigure.DEFAULT_TICK_LEN, false);
				pointingFigures.add(figure);
				imagePanel.getAlmaCanvasDraw().addFigure(figure);
			}
		}
	}

	private void removePointingFigures() {
		for (FovFigure figure : pointingFigures) {
			imagePanel.getAlmaCanvasDraw().deleteFigure(figure);
			figure.cleanupForRemoval();
		}
		pointingFigures.clear();
	}

	/**
	 * The screen position (x, y) of a sky position (J2000 degrees), and the screen pixels per
	 * degree to the east (x, y) and to the north (x, y) there.
	 */
	private double[] axes(double ra, double dec) {
		// One arcsec. The RA step is divided by cos(dec) so that it spans one arcsec on the sky:
		// at dec 60 it is 2 arcsec of RA. Dividing by d gives pixels per degree.
		double d = 1 / 3600.0;
		Point2D.Double c = new Point2D.Double(ra, dec);
		Point2D.Double e = new Point2D.Double(ra + d / Math.cos(Math.toRadians(dec)), dec);
		Point2D.Double n = new Point2D.Double(ra, dec + d);
		for (Point2D.Double p : new Point2D.Double[] { c, e, n }) {
			getCoordinateConverter().worldToScreenCoords(p, false);
		}
		return new double[] { c.x, c.y, (e.x - c.x) / d, (e.y - c.y) / d, (n.x - c.x) / d, (n.y - c.y) / d };
	}

	/** The point at a along the long side and b along the short side from the centre. */
	private static Point2D.Double onScreen(double[] axes, double a, double b, double pa) {
		// The position angle runs from north through east. At pa 90 the long side points east and
		// the short side points south.
		double east = a * Math.sin(pa) + b * Math.cos(pa);
		double north = a * Math.cos(pa) - b * Math.sin(pa);
		return new Point2D.Double(axes[0] + east * axes[2] + north * axes[4], axes[1] + east * axes[3] + north * axes[5]);
	}

	/** The outline of a rectangle given as by RoiMapperModel.getGeometry: a Rectangle2D if upright on the screen. */
	private Shape toScreen(double[] g) {
		double[] axes = axes(g[0], g[1]);
		double pa = Math.toRadians(g[4]);
		Path2D.Double path = new Path2D.Double();
		Point2D.Double[] corners = new Point2D.Double[4];
		int[][] signs = { { 1, 1 }, { 1, -1 }, { -1, -1 }, { -1, 1 } };
		for (int i = 0; i < 4; i++) {
			corners[i] = onScreen(axes, signs[i][0] * g[2] / 2, signs[i][1] * g[3] / 2, pa);
			if (i == 0) {
				path.moveTo(corners[i].x, corners[i].y);
			} else {
				path.lineTo(corners[i].x, corners[i].y);
			}
		}
		path.closePath();
		Rectangle2D b = path.getBounds2D();
		for (Point2D.Double c : corners) {
			// Upright only if every corner lies within half a pixel of the bounds in both x and y.
			if (Math.min(Math.abs(c.x - b.getMinX()), Math.abs(c.x - b.getMaxX())) > 0.5
					|| Math.min(Math.abs(c.y - b.getMinY()), Math.abs(c.y - b.getMaxY())) > 0.5) {
				return path;
			}
		}
		return b;
	}

	/** The geometry, as by RoiMapperModel.getGeometry, of a four-cornered outline on the screen; the longer side is the long one. */
	private double[] toSky(Shape shape) {
		double[] xy = new double[8];
		double[] seg = new double[6];
		int n = 0;
		// Takes the first four vertices and skips SEG_CLOSE, so the shape must start with its four
		// corners in order.
		for (PathIterator it = shape.getPathIterator(null); !it.isDone() && n < 4; it.next()) {
			if (it.currentSegment(seg) != PathIterator.SEG_CLOSE) {
				xy[2 * n] = seg[0];
				xy[2 * n + 1] = seg[1];
				n++;
			}
		}
		// The centre is the mean of the corners.
		Point2D.Double centre = new Point2D.Double((xy[0] + xy[2] + xy[4] + xy[6]) / 4, (xy[1] + xy[3] + xy[5] + xy[7]) / 4);
		getCoordinateConverter().screenToWorldCoords(centre, false);
		double[] axes = axes(centre.x, centre.y);
		// Inverts the pixels-per-degree matrix, turning each side's pixel vector into degrees east
		// and north.
		double det = axes[2] * axes[5] - axes[4] * axes[3];
		double[][] sides = new double[2][];
		for (int i = 0; i < 2; i++) {
			double dx = xy[2 * i + 2] - xy[2 * i];
			double dy = xy[2 * i + 3] - xy[2 * i + 1];
			sides[i] = new double[] { (dx * axes[5] - axes[4] * dy) / det, (axes[2] * dy - dx * axes[3]) / det };
		}
		double l0 = Math.hypot(sides[0][0], sides[0][1]);
		double l1 = Math.hypot(sides[1][0], sides[1][1]);
		double[] longSide = l0 >= l1 ? sides[0] : sides[1];
		// atan2(east, north) gives the angle from north through east.
		double pa = Math.toDegrees(Math.atan2(longSide[0], longSide[1]));
		// A side has the same direction either way round, so the angle is folded into [0, 180):
		// -30 becomes 150.
		return new double[] { centre.x, centre.y, Math.max(l0, l1), Math.min(l0, l1), ((pa % 180) + 180) % 180 };
	}
}
