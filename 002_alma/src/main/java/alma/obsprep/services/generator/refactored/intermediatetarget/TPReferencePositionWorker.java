/*
 * Places the off-source reference of a total power target. It reuses the field source's first
 * reference, or adds one if there is none, and sets it as a longitude-only offset in the source's
 * own coordinate system. The offset is the margin plus half the rectangle's longitude length, or
 * just the margin for any other pattern. The reference's subscan duration comes from the target's
 * first science parameters.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * Gives the field source of a total power map its off-source reference position: offset in
 * longitude to 2 arcmin beyond the edge of the map, observed as long as a row of the map.
 */
final class TPReferencePositionWorker {

	private static final double MARGIN_ARCSEC = 120.0;

	private TPReferencePositionWorker() {
	}

	static void setupReferencePosition(Target target) {
		FieldSource fieldSource = target.getFieldSource();
		Reference reference;
		// Only the first reference is changed; any others are left as they are.
		if (fieldSource.getReferenceCount() > 0) {
			reference = fieldSource.getReference(0);
		} else {
			reference = Reference.createReference();
			fieldSource.addReference(reference);
		}
		double offsetArcsec = MARGIN_ARCSEC;
		FieldPattern pattern = fieldSource.getFieldPattern();
		if (pattern instanceof RectanglePattern) {
			// Example: a rectangle 600 arcsec long in longitude gives 120 + 300 = 420 arcsec,
			// which is 2 arcmin past its edge.
			offsetArcsec += ((RectanglePattern) pattern).getLongitudeLength().getContentInUnits(Angle.UNIT_ARCSEC) / 2;
		}
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		offset.setSystem(fieldSource.getSourceCoordinates().getSystem());
		offset.getLongitude().setContentAndUnit(offsetArcsec, Angle.UNIT_ARCSEC);
		offset.getLatitude().setContentAndUnit(0.0, Angle.UNIT_ARCSEC);
		reference.setReferenceCoordinates(offset);
		ScienceParameters[] science = target.getScienceParametersList();
		// A target without science parameters falls back to 10 s subscans.
		reference.setSubScanDuration(science.length > 0 ? science[0].getSubScanDuration().deepCopy() : Time.createTimeSec(10.0));
	}
}
