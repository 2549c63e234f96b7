/*
 * Builds the scheduling-block field source for one target intent, chosen by the intent's runtime
 * class. A science target gets its position, motion and velocity plus a pointing pattern. A chosen
 * calibrator gets a fixed source with one pointing, and a calibrator query gets a query source
 * with one pointing. A rectangle target goes through setRectangle: total power gets a scanned
 * rectangle, and any other array gets a centred grid of pointings rotated by the position angle.
 * All offsets are made by offset, in arcseconds east and north of the source.
 */
package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.UserAngle;
import alma.valuetypes.Velocity;

/**
 * Makes the field source of a target: a science target's source with its pointings (a rectangle
 * becomes a grid of pointings at the rectangle's spacing, or a rectangle pattern for total
 * power), a fixed calibrator, or a catalogue query for calibrators.
 */
public class FieldSourceCreator {

	/** The most pointings that a rectangle may be mosaiced with. */
	private static final int MAX_POINTINGS = 150;

	/**
	 * A null intent matches none of the instanceof checks, so, like any other unhandled class, it
	 * ends in the exception at the bottom.
	 */
	public static FieldSource getFieldSource(TargetWithIntent intent, RequestedArray array, SpectralSetupParameters ssp, SpectralSpec spectralSpec) {
		FieldSource fs = FieldSource.createFieldSource();
		if (intent instanceof TargetParameters) {
			TargetParameters tp = (TargetParameters) intent;
			fs.setName("Primary: " + tp.getSourceName());
			fs.setSourceName(tp.getSourceName());
			fs.setSourceCoordinates(tp.getSourceCoordinates().deepCopy());
			fs.setPMRA(tp.getPmRA().deepCopy());
			fs.setPMDec(tp.getPmDec().deepCopy());
			fs.setParallax(tp.getParallax().deepCopy());
			fs.setNonSiderealMotion(tp.getNonSiderealMotion());
			if (tp.getSolarSystemObject() != null) {
				fs.setSolarSystemObject(tp.getSolarSystemObject());
			}
			// The velocity is a deep copy, so changing its reference system and centre velocity
			// below leaves the target's own value unchanged; a heliocentric velocity is passed on
			// as barycentric.
			Velocity v = tp.getSourceVelocity().deepCopy();
			if (Velocity.REFERENCESYSTEM_HEL.equals(v.getReferenceSystem())) {
				v.setReferenceSystem(Velocity.REFERENCESYSTEM_BAR);
			}
			// With a single continuum sky frequency the centre velocity becomes 0 km/s, while its
			// reference system is kept.
			if (ssp.isSingleContinuumSkyFrequency()) {
				v.setCenterVelocity(Speed.createSpeed(0, Speed.UNIT_KM_S));
			}
			fs.setSourceVelocity(v);
			if (tp.isRectanglePattern()) {
				setRectangle(fs, tp, array, ssp);
			} else {
				PointingPattern pattern = tp.getPointingPattern();
				// A pattern without phase centres gets one at offset (0, 0), so the source itself
				// is pointed at.
				if (pattern.getPhaseCenterCoordinatesCount() == 0) {
					pattern.addPhaseCenterCoordinates(offset(0, 0));
				}
				fs.setFieldPattern(pattern);
			}
		} else if (intent instanceof CalibrationTargetParameters) {
			// The field source made at the top is dropped and the one from fixedSource is returned
			// instead.
			fs = fixedSource((CalibrationTargetParameters) intent);
		} else if (intent instanceof QuerySource) {
			QuerySource query = (QuerySource) intent;
			fs.setIsQuery(true);
			fs.setQuerySource(alma.obsprep.bo.schedblock.QuerySource.createQuerySource(query));
			fs.setName(query.getIntendedUse() + " query");
			fs.setSourceName(fs.getName());
			// Without a query centre, the source coordinates stay as createFieldSource left them.
			if (query.getQueryCenter() != null) {
				fs.setSourceCoordinates(query.getQueryCenter().deepCopy());
			}
			fs.setFieldPattern(singlePointing());
		} else {
			throw new WizardSBGenerationException("No field source can be made for " + intent);
		}
		return fs;
	}

	/** The field source of a calibrator chosen by the user, pointed at once. */
	public static FieldSource fixedSource(CalibrationTargetParameters ctp) {
		FieldSource fs = FieldSource.createFieldSource();
		fs.setName(ctp.getIntendedUse() + ": " + ctp.getSourceName());
		fs.setSourceName(ctp.getSourceName());
		fs.setSourceCoordinates(ctp.getSourceCoordinates().deepCopy());
		fs.setSourceVelocity(ctp.getSourceVelocity().deepCopy());
		fs.setNonSiderealMotion(ctp.getNonSiderealMotion());
		if (ctp.getSolarSystemObject() != null) {
			fs.setSolarSystemObject(ctp.getSolarSystemObject());
		}
		fs.setFieldPattern(singlePointing());
		return fs;
	}

	/** A single pointing on the source. */
	public static PointingPattern singlePointing() {
		PointingPattern pattern = PointingPattern.createPointingPattern();
		pattern.addPhaseCenterCoordinates(offset(0, 0));
		return pattern;
	}

	/**
	 * These are offset coordinates, not absolute ones: longitude is arcseconds east and latitude
	 * arcseconds north of the source.
	 */
	private static SkyCoordinates offset(double eastArcsec, double northArcsec) {
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		offset.setLongitude(Longitude.createLongitude(eastArcsec, Angle.UNIT_ARCSEC));
		offset.setLatitude(Latitude.createLatitude(northArcsec, Angle.UNIT_ARCSEC));
		return offset;
	}

	/**
	 * Total power scans the rectangle; the interferometers point at a grid over it, the long side
	 * turned by the position angle from north.
	 */
	private static void setRectangle(FieldSource fs, TargetParameters tp, RequestedArray array, SpectralSetupParameters ssp) {
		Rectangle r = tp.getSingleRectangle();
		// A centre given in absolute coordinates is turned into offsets from the target's source
		// coordinates, so both patterns below are relative to the source.
		SkyCoordinates centre = r.getCentre().isOffsetCoordinates() ? r.getCentre() : r.getCentre().getOffsetCoordinates(tp.getSourceCoordinates());
		double east0 = centre.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
		double north0 = centre.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
		double length = r.getLong().getContentInUnits(Angle.UNIT_ARCSEC);
		double width = r.getShort().getContentInUnits(Angle.UNIT_ARCSEC);
		// The position angle is read in radians for Math.sin and Math.cos below; all lengths stay
		// in arcseconds.
		double pa = r.getPALong().getContentInUnits(Angle.UNIT_RAD);
		// Total power gets one rectangle pattern with the rectangle's centre, orientation and
		// size, and no discrete pointings.
		if (RequestedArray.TP.equals(array)) {
			RectanglePattern pattern = RectanglePattern.createRectanglePattern();
			pattern.setPatternCenterCoordinates(offset(east0, north0));
			pattern.setOrientation(r.getPALong().deepCopy());
			pattern.getLongitudeLength().setContentAndUnit(length, Angle.UNIT_ARCSEC);
			pattern.getLatitudeLength().setContentAndUnit(width, Angle.UNIT_ARCSEC);
			fs.setFieldPattern(pattern);
			return;
		}
		UserAngle spacing = r.getSpacing().deepCopy();
		// The representative sky frequency and the array's antenna are set on the copy before it
		// is converted to arcseconds, so the rectangle's own spacing is untouched.
		spacing.setObservingFrequency(ssp.getRepresentativeFrequencySky());
		spacing.setAntenna(array.getAntenna());
		double step = spacing.getContentInUnits(Angle.UNIT_ARCSEC);
		// A zero or negative step would make the pointing counts below meaningless, so it is
		// rejected.
		if (step <= 0) {
			throw new WizardSBGenerationException("The pointing spacing of the rectangle of " + tp.getSourceName() + " is not positive");
		}
		// Example: 60 arcsec long with a 20 arcsec step gives 60/20 = 3; minus 1e-9 it ceils to 3,
		// and plus one gives 4 pointings spanning the full 60 arcsec. The 1e-9 stops a ratio that
		// floating point leaves slightly above 3 from adding a fifth. A zero length gives one
		// pointing.
		int nLong = (int) Math.ceil(length / step - 1e-9) + 1;
		int nShort = (int) Math.ceil(width / step - 1e-9) + 1;
		// For example, a 13 by 12 grid needs 156 pointings and is refused.
		if (nLong * nShort > MAX_POINTINGS) {
			throw new WizardSBGenerationException("The rectangle of " + tp.getSourceName() + " needs " + nLong * nShort
					+ " pointings, more than " + MAX_POINTINGS);
		}
		PointingPattern pattern = PointingPattern.createPointingPattern();
		for (int i = 0; i < nLong; i++) {
			for (int j = 0; j < nShort; j++) {
				// x runs along the long side and y along the short side, each centred on zero:
				// with 4 pointings and a 20 arcsec step, x is -30, -10, 10 and 30.
				double x = (i - (nLong - 1) / 2.0) * step;
				double y = (j - (nShort - 1) / 2.0) * step;
				// At pa = 0 the long side runs north and the short side east. At pa = 90 degrees x
				// goes east and y goes south, so the grid turns from north through east. The inner
				// loop walks the short side first.
				pattern.addPhaseCenterCoordinates(offset(east0 + x * Math.sin(pa) + y * Math.cos(pa), north0 + x * Math.cos(pa) - y * Math.sin(pa)));
			}
		}
		fs.setFieldPattern(pattern);
	}
}
