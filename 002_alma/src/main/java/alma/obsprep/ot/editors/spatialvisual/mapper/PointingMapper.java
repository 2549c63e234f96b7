package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.ot.editors.spatialvisual.SpatialVisualParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import jsky.coords.CoordinateConverter;
import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasFigureEvent;
import jsky.graphics.CanvasFigureListenerAdapter;

/**
 * Shows the single pointings of the target as fields of view; a click adds one while drawing,
 * a drag moves the selected ones and Cut deletes them.
 */
public class PointingMapper extends FieldMapper {

	public PointingMapper(AlmaNavigatorImageDisplayPanel imagePanel, PointingMapperModel mapperModel) {
		super(imagePanel, mapperModel);
	}

	@Override
	public PointingMapperModel getModel() {
		return (PointingMapperModel) super.getModel();
	}

	/** Draws a field of view at each pointing, selected again if it was. */
	protected void update() {
		// Saved before deleteAll() drops the figures. It is matched by business object because the
		// new figures are different instances.
		List<Object> selected = selectedObjects();
		boFigureListManager.deleteAll();
		// The old figures are already gone, so with no WCS the image shows no pointings at all.
		if (!isWcsSet(false)) {
			return;
		}
		for (SkyCoordinates centre : getModel().getPointings()) {
			FovFigure figure = createFovFigure(centre);
			// A pointing that cannot be placed gets no figure and is not selected.
			if (figure != null && selected.contains(centre)) {
				imagePanel.getImageGraphics().select(figure);
			}
		}
	}

	private List<Object> selectedObjects() {
		List<Object> selected = new ArrayList<Object>();
		for (CanvasFigure f : imagePanel.getAlmaCanvasDraw().getSelectedFovList()) {
			// The FOV list is assumed to hold only FovFigures.
			selected.add(((FovFigure) f).getBusinessObject());
		}
		return selected;
	}

	/** The figure of a pointing, or null if the pointing is too far from the image to be drawn. */
	protected FovFigure createFovFigure(SkyCoordinates centre) {
		Point2D.Double p = getSpatialVisualModel().getVisualModelHelper().getPosition(centre);
		try {
			// Converts p in place to screen pixels. An IllegalArgumentException means the position
			// cannot be placed on the image.
			getCoordinateConverter().worldToScreenCoords(p, false);
		} catch (IllegalArgumentException e) {
			return null;
		}
		SpatialVisualParameters params = getSpatialVisualModel().getSpatialVisualParameters();
		// The size is a full width, so half of it is the radius. The radius is 0 when the FOV is
		// hidden.
		double radius = params.getShowsFov() ? toScreen(getCoordinateConverter(), params.getFovSize().getContentInUnits(Angle.UNIT_DEG) / 2) : 0;
		FovFigure figure = new FovFigure(p.x, p.y, radius, radius, FovFigure.DEFAULT_TICK_LEN, params.getShowsFov());
		figure.setBusinessObject(centre);
		figure.setInteractor(imagePanel.getImageGraphics().getSelectionInteractor());
		figure.addCanvasFigureListener(new CanvasFigureListenerAdapter() {
			@Override
			public void figureMoved(CanvasFigureEvent e) {
				getModel().updateBO((FovFigure) e.getFigure());
				mapperChanged(new MapperEvent(PointingMapper.this, MapperEvent.MapperEventType.MOVED));
			}
		});
		boFigureListManager.add(centre, figure);
		imagePanel.getAlmaCanvasDraw().addFigure(figure);
		return figure;
	}

	/** A distance on the sky in degrees as screen pixels. */
	static double toScreen(CoordinateConverter cc, double degrees) {
		Point2D.Double d = new Point2D.Double(degrees, degrees);
		// Converted as a distance, so the result is a scale and not a position. Only x is used: at
		// 1000 pixels per degree, 0.01 degrees gives 10.
		cc.convertCoords(d, CoordinateConverter.WORLD, CoordinateConverter.SCREEN, true);
		return d.x;
	}

	/** While drawing, a click adds a pointing there. */
	@Override
	public void mouseClicked(MouseEvent evt) {
		if (isDrawing() && isActivated()) {
			// One click ends drawing, even when no pointing can be added for lack of a WCS.
			setDrawing(false);
			if (isWcsSet(true)) {
				Point2D.Double p = new Point2D.Double(evt.getX(), evt.getY());
				// Screen pixels become J2000 degrees in place.
				getCoordinateConverter().screenToWorldCoords(p, false);
				getModel().addPointing(p);
				mapperChanged(new MapperEvent(this, MapperEvent.MapperEventType.ADDED));
			}
		}
	}

	@Override
	public void deleteSelectedPattern() {
		List<SkyCoordinates> centres = new ArrayList<SkyCoordinates>();
		for (CanvasFigure f : imagePanel.getAlmaCanvasDraw().getSelectedFovList()) {
			FovFigure figure = (FovFigure) f;
			// Only figures still registered for their object are removed. Stale ones are left out.
			if (boFigureListManager.getFigure(figure.getBusinessObject()) == figure) {
				centres.add((SkyCoordinates) figure.getBusinessObject());
				boFigureListManager.remove(figure);
			}
		}
		// If nothing was selected, the model is untouched and no event is sent.
		if (!centres.isEmpty()) {
			getModel().deletePointings(centres);
			mapperChanged(new MapperEvent(this, MapperEvent.MapperEventType.REMOVED));
		}
	}
}
