package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.bo.obsproject.data.TargetParametersData;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;

import java.util.ArrayList;
import java.util.List;

/**
 * A target of a science goal: a source and its fields, either single pointings or one rectangle.
 * The centres of its single pointings are its phase centres, offsets from the source or absolute
 * positions.
 */
public class TargetParameters extends TargetParametersData implements TargetWithIntent, PointingPatternI,
		SpatialPartOfSpatialDocument {

	public TargetParameters(TargetParametersT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// New targets start with the multiple points field type.
		setType(TYPE_F_MULTIPLEPOINTS);
	}

	/** The labels of the field types, in the order of their values. */
	public static String[] getKnownLabelList() {
		// Each label goes in at its value's ordinal, so the array follows the order of the values.
		String[] labels = new String[FieldTypeInfo.values().length];
		for (FieldTypeInfo info : FieldTypeInfo.values()) {
			labels[info.ordinal()] = info.getLabel();
		}
		return labels;
	}

	public ObsType getObsType() {
		return ObsType.SCIENCE;
	}

	/** The goal of the target, or null. */
	public ScienceGoal getScienceGoal() {
		return getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
	}

	/**
	 * The sky frequency at which the target is observed: the goal's representative frequency,
	 * Doppler shifted by the target's velocity unless it is given in the sky.
	 */
	public Frequency getSingleFrequency() {
		// Uses this target's velocity, not the setup's, unlike getRepresentativeFrequencySky.
		SpectralSetupParameters ssp = getScienceGoal().getSpectralSetupParameters();
		if (ssp.isSingleContinuumSkyFrequency())
			return ssp.getRepresentativeFrequency().deepCopy();
		return getSourceVelocity().dopplerShift(ssp.getRepresentativeFrequency());
	}

	@Override
	public boolean isMosaic() {
		return getIsMosaic();
	}

	private <F extends Field> List<F> fields(Class<F> type) {
		List<F> fields = new ArrayList<F>();
		for (Field field : getField()) {
			if (type.isInstance(field)) {
				fields.add(type.cast(field));
			}
		}
		return fields;
	}

	public SinglePoint[] getFieldSinglePoint() {
		return fields(SinglePoint.class).toArray(new SinglePoint[0]);
	}

	public int getFieldSinglePointCount() {
		return fields(SinglePoint.class).size();
	}

	public Rectangle[] getFieldRectangle() {
		return fields(Rectangle.class).toArray(new Rectangle[0]);
	}

	/** Whether the other target is this one or a copy of it: the same source, position, velocity and fields. */
	public boolean matches(TargetParameters other) {
		// Copies with equal values match because the identity text is compared. Fields count only
		// by their number.
		return other == this || identity().equals(other.identity());
	}

	private String identity() {
		SkyCoordinates c = getSourceCoordinates();
		// Degrees and km/s fix the units, so equal positions held in other units give the same
		// text.
		return getSourceName() + "|" + c.getSystem() + "|" + c.getLongitude().getContentInUnits(Angle.UNIT_DEG) + "|"
				+ c.getLatitude().getContentInUnits(Angle.UNIT_DEG) + "|" + getSourceVelocity().getCenterVelocity().getContentInUnits(Speed.UNIT_KM_S)
				+ "|" + getSourceVelocity().getReferenceSystem() + "|" + getFieldCount();
	}

	/** The rectangular field of the target (the first one), or null. */
	public Rectangle getSingleRectangle() {
		Rectangle[] rectangles = getFieldRectangle();
		// With several rectangles, only the first is returned.
		return rectangles.length == 0 ? null : rectangles[0];
	}

	/** True when the target has single pointings. */
	@Override
	public boolean isPointingPattern() {
		return getFieldSinglePointCount() > 0;
	}

	@Override
	public boolean isRectanglePattern() {
		return getFieldRectangle().length > 0;
	}

	/** True when the pointings are offsets from the source (as the first one is). */
	@Override
	public boolean isOffsetPointingPattern() {
		// Only the first pointing decides, so a mix of offsets and absolute positions follows it.
		return isPointingPattern() && getFieldSinglePoint()[0].getCentre().isOffsetCoordinates();
	}

	@Override
	public boolean isAbsolutePointingPattern() {
		// False without pointings, so a target with only a rectangle is neither kind.
		return isPointingPattern() && !isOffsetPointingPattern();
	}

	public SkyCoordinates getPhaseCenterCoordinates(int i) {
		// i counts single pointings only.
		return getFieldSinglePoint()[i].getCentre();
	}

	public int getPhaseCenterCoordinatesCount() {
		return getFieldSinglePointCount();
	}

	/** The single pointings as a new pointing pattern, with copies of their centres. */
	public PointingPattern getPointingPattern() {
		PointingPattern pattern = PointingPattern.createPointingPattern();
		for (SinglePoint point : getFieldSinglePoint()) {
			pattern.addPhaseCenterCoordinates(point.getCentre().deepCopy());
		}
		return pattern;
	}

	/**
	 * The pointings that observe the target with the array: its single pointings (at least one),
	 * or those of its rectangle (see RectangleAreaExpert).
	 */
	public int getNumberOfPointings(Array array) {
		Rectangle r = getSingleRectangle();
		// Without a rectangle, a target with no pointings still counts as one pointing. A
		// rectangle decides over any single pointings.
		return r == null ? Math.max(1, getFieldSinglePointCount()) : RectangleAreaExpert.getInstance(r).getNumberOfPointings(array);
	}
}
