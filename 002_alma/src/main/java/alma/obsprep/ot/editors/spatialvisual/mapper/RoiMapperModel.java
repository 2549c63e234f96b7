package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;

/**
 * The rectangular field of the target. The single dish model shows the area that the total power
 * antennas map: the rectangle with each side longer by the main beam of a 12 m antenna.
 */
public class RoiMapperModel extends FieldMapperModel {

	private final boolean singleDish;

	public RoiMapperModel(BaseSpatialVisualModel spatialVisualModel, boolean singleDish) {
		super(spatialVisualModel);
		this.singleDish = singleDish;
	}

	public RoiMapper getRoiMapper() {
		return (RoiMapper) mapper;
	}

	@Override
	public void publish() {
		getRoiMapper().update();
	}

	/** Gives the targets the field type of the pattern. */
	public void changeFieldPattern(FieldPattern.FieldPatternType fieldPatternType) {
		setFieldPatternType(fieldPatternType);
		getHelper().setFieldPatternType(fieldPatternType);
		updateFormEditor();
	}

	/** The target's rectangle, or null. */
	public Rectangle getRectangle() {
		TargetParameters tp = getHelper().getTargetParameters();
		Rectangle[] rectangles = tp == null ? new Rectangle[0] : tp.getFieldRectangle();
		// Only the first rectangle counts.
		return rectangles.length == 0 ? null : rectangles[0];
	}

	/** The centre (J2000 degrees), long and short sides and position angle of the long side, in degrees. */
	public double[] getGeometry(Rectangle r) {
		Point2D.Double c = getHelper().getPosition(r.getCentre());
		double margin = getMargin();
		// The margin is added to both sides, so single dish figures show the mapped area.
		return new double[] { c.x, c.y, r.getLong().getContentInUnits(Angle.UNIT_DEG) + margin,
				r.getShort().getContentInUnits(Angle.UNIT_DEG) + margin, r.getPALong().getContentInUnits(Angle.UNIT_DEG) };
	}

	/**
	 * Gives the target's rectangle (made if missing, centred by offset from the source) the
	 * geometry of getGeometry(); only its centre unless resized.
	 */
	public void setGeometry(double[] geometry, boolean resized) {
		Rectangle r = getRectangle();
		if (r == null) {
			r = addRectangle();
		}
		getHelper().setPosition(r.getCentre(), new Point2D.Double(geometry[0], geometry[1]));
		// A move keeps the stored size. A resize removes the margin, so the stored sides never
		// include the beam.
		if (resized) {
			double margin = getMargin();
			setDegrees(r.getLong(), geometry[2] - margin);
			setDegrees(r.getShort(), geometry[3] - margin);
			setDegrees(r.getPALong(), geometry[4]);
		}
		updateFormEditor();
	}

	/** In the single dish model, the main beam of a 12 m antenna in degrees; else 0. */
	private double getMargin() {
		Frequency f = getSpatialVisualModel().getSpatialVisualParameters().getFrequency();
		// The margin is 0 outside the single dish model or when the frequency is 0 or less.
		return singleDish && f.getContentInUnits(Frequency.UNIT_HZ) > 0 ? Antenna.ANTENNA_12M.getBeamSize(f).getContentInUnits(Angle.UNIT_DEG) : 0;
	}

	private static void setDegrees(Angle angle, double degrees) {
		String unit = angle.getUnit();
		// Set in degrees, then converted back so the angle keeps its own unit.
		angle.setContentAndUnit(degrees, Angle.UNIT_DEG);
		angle.convertToUnit(unit);
	}

	/**
	 * Removes the rectangle; as when the form gives a target this field type, the target gets a
	 * new empty rectangle, which the form then shows.
	 */
	public void deleteRectangle(Rectangle r) {
		// The target parameters must not be null here.
		getHelper().getTargetParameters().removeField(r);
		// The target always keeps one rectangle.
		addRectangle();
		updateFormEditor();
	}

	/** Adds a new rectangle to the target, centred by offset from the source. */
	private Rectangle addRectangle() {
		Rectangle r = Rectangle.createRectangle();
		// Relative, so that the centre is an offset from the source.
		r.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
		getHelper().getTargetParameters().addField(r);
		return r;
	}

	/** The spacing of the rectangle's pointings in degrees. */
	public double getSpacing(Rectangle r) {
		return r.getSpacing().getContentInUnits(Angle.UNIT_DEG);
	}
}
