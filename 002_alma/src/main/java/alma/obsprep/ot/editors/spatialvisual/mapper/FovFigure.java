/*
 * Draws a field-of-view marker on a jsky image: an ellipse with the given radii around (x, y), an
 * optional dashed inner ellipse at 33% of those radii, and a centre cross of two tick lines.
 * Stroke colours come from user preferences, parsed as hex RGB strings. The figure registers
 * itself as a preferences listener when built, and cleanupForRemoval must be called to unregister
 * it. A zero radius produces a transparent placeholder ellipse of default size whose colours
 * preference changes do not touch. The figure also holds a SkyCoordinates business object.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.resources.Colors;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.PreferencesListener;
import alma.valuetypes.SkyCoordinates;

import diva.canvas.interactor.Interactor;
import diva.util.java2d.Polyline2D;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

import jsky.image.graphics.ImageFigure;
import jsky.image.graphics.ImageFigureGroup;

/**
 * This class is used to draw a field of view.
 */
public class FovFigure extends ImageFigureGroup implements PatternFigure, PreferencesListener {

	protected static final int DEFAULT_TICK_LEN = 5;
	/**
	 * Used as both radii when either radius is zero, so the placeholder ellipse is 20 units
	 * across.
	 */
	protected static final int DEFAULT_DIAMETER = 10;

	final Colors palette = new Colors();

	private SkyCoordinates coordinates;

	private ImageFigure l1Figure;
	private ImageFigure l2Figure;
	private ImageFigure mainFluxFigure;

	private ImageFigure fovFigure;
	
	/**
	 * True only for the placeholder; it stops preference changes from recolouring any part of this
	 * figure.
	 */
	private boolean overlayTransparent;

	protected void finalize() throws Throwable {
	}

	public FovFigure(double x, double y, double majorRadius, double minorRadius, int tickLen, boolean showsMainFlux) {
		super(null);
		Interactor interactor = null;
		float strokeWidth = 2;
		
		ObservingToolController controller = ObservingToolController.getMyInstance();
		ObsToolUserPrefs prefs = controller.getPreferences();
		controller.addPreferencesListener(this);
		
		// Hex strings are parsed through Long and then cast to int, and Color(int) keeps only the
		// RGB bits, so "FF0000" gives red; a non-hex string throws NumberFormatException.
		palette.setColor("FOV", new Color((int) Long.parseLong(prefs.getColorFOV(), 16)));
		palette.setColor("FOV 1/3 HPBW", new Color((int) Long.parseLong(prefs.getColorFOVMainFluxHPBW(), 16)));
		
		Color fillColor = null;
		Color foveColor = palette.getFOVColor();
		Color foveMainFluxColor = palette.getFOVMainFluxColor();
		
		overlayTransparent = false;
		
		// If either radius is zero, both become the default, and fill, stroke and stroke width are
		// all made transparent or zero.
		if (majorRadius == 0 || minorRadius == 0) {
			majorRadius = DEFAULT_DIAMETER;
			minorRadius = DEFAULT_DIAMETER;
			Color transparentColor = new Color(0f, 0f, 0f, 0f);
			fillColor = transparentColor;
			foveColor = transparentColor;
			foveMainFluxColor = transparentColor;
			strokeWidth = 0;
			overlayTransparent = true;
		}

		// Ellipse2D takes the top-left corner plus width and height, so x=100 with majorRadius=20
		// spans 80 to 120 horizontally.
		Ellipse2D.Double fovEllipse = new Ellipse2D.Double(x - majorRadius, 
				y - minorRadius, 
				2 * majorRadius, 
				2 * minorRadius);
		fovFigure = new ImageFigure(fovEllipse, // shape
				fillColor, // fillPaint
				foveColor, // strokePaint
				strokeWidth, // stroke
				interactor); // interactor
		this.add(fovFigure);

		if (showsMainFlux) {
			// The inner ellipse uses 33% of each radius; for example majorRadius 30 gives an inner
			// radius of 9.9.
			final double percentToUse = 33;

			Ellipse2D.Double mainFluxEllipse = new Ellipse2D.Double(x - majorRadius / 100.0 * percentToUse, 
					y - minorRadius / 100.0 * percentToUse, 
					2 * majorRadius / 100.0 * percentToUse, 
					2 * minorRadius / 100.0 * percentToUse);
			mainFluxFigure = new ImageFigure(mainFluxEllipse, // shape
					fillColor, // fillPaint
					foveMainFluxColor, // strokePaint
					strokeWidth, // stroke
					interactor); // interactor
			mainFluxFigure.setDashArray(new float[] {3, 5});
			
			this.add(mainFluxFigure);
		}

		// The tick lines always use the preference FOV colour at width 2, even for the
		// placeholder, so the centre cross stays visible.
		Polyline2D.Double line1 = new Polyline2D.Double(x - tickLen, y, x + tickLen, y);
		Polyline2D.Double line2 = new Polyline2D.Double(x, y - tickLen, x, y + tickLen);

		l1Figure = new ImageFigure(line1, // shape
				null, // fillPaint
				palette.getFOVColor(), // strokePaint
				2, // stroke
				interactor); // interactor

		this.add(l1Figure);

		l2Figure = new ImageFigure(line2, // shape
				null, // fillPaint
				palette.getFOVColor(), // strokePaint
				2, // stroke
				interactor); // interactor

		this.add(l2Figure);
	}

	@Override
	public BusinessObject getBusinessObject() {
		return coordinates;
	}

	@Override
	public void setBusinessObject(BusinessObject businessObject) {
		// A business object of another type clears the coordinates instead of throwing; null
		// simply stores null.
		try {
		  coordinates = (SkyCoordinates)businessObject;
		}
		catch(ClassCastException cce) {
			coordinates = null;
		}
	}

	@Override
	public void handlePreferencesChanged(ObsToolUserPrefs obsToolUserPrefs) {
		palette.setColor("FOV", new Color((int) Long.parseLong(obsToolUserPrefs.getColorFOV(), 16)));
		palette.setColor("FOV 1/3 HPBW", new Color((int) Long.parseLong(obsToolUserPrefs.getColorFOVMainFluxHPBW(), 16)));
		
		// Placeholder figures keep their transparent strokes, and in that case the tick lines are
		// not recoloured either.
		if (!overlayTransparent) {
		  if (l1Figure != null) {
			l1Figure.setStrokePaint(palette.getFOVColor());
		  }
		  if (l2Figure != null) {
			l2Figure.setStrokePaint(palette.getFOVColor());
		  }
		  if (fovFigure != null) {
			fovFigure.setStrokePaint(palette.getFOVColor());
		  }
		  if (mainFluxFigure != null) {
			mainFluxFigure.setStrokePaint(palette.getFOVMainFluxColor());
		  }
		}
	}

	@Override
	public void cleanupForRemoval() {
		// Until this is called, the controller keeps this figure as a listener and keeps calling
		// it on preference changes.
		ObservingToolController.getMyInstance().removePreferencesListener(this);
	}

}
