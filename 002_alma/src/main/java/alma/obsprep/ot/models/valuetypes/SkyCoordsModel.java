package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

/**
 * Model of a {@link SkyCoordinates}: its system and its two coordinates as text. An absolute
 * position in J2000 or ICRS is shown as right ascension and declination (sexagesimal), one in
 * another system in degrees, and an offset in arcseconds. A new system converts an absolute
 * position into it.
 */
public class SkyCoordsModel extends Model {

	public static final FieldID SYSTEM_FID = new FieldID(SkyCoordsModel.class, "system");
	public static final FieldID LONGITUDE_FID = new FieldID(SkyCoordsModel.class, "longitude");
	public static final FieldID LATITUDE_FID = new FieldID(SkyCoordsModel.class, "latitude");
	public static final FieldID LONGITUDE_LABEL_FID = new FieldID(SkyCoordsModel.class, "longitudeLabel");
	public static final FieldID LATITUDE_LABEL_FID = new FieldID(SkyCoordsModel.class, "latitudeLabel");

	public SkyCoordsModel(SkyCoordinates coordinates) {
		super(coordinates);
	}

	public SkyCoordinates getSkyCoordinates() {
		return (SkyCoordinates) getDocument();
	}

	/** True when the coordinates are shown as right ascension and declination. */
	public boolean isSexagesimal() {
		SkyCoordinates c = getSkyCoordinates();
		// An offset is never sexagesimal, even in J2000 or ICRS.
		return c != null && !c.isOffsetCoordinates()
				&& (SkyCoordinates.SYSTEM_J2000.equals(c.getSystem()) || SkyCoordinates.SYSTEM_ICRS.equals(c.getSystem()));
	}

	/** The unit in which coordinates that are not sexagesimal are shown. */
	private String unit() {
		return getSkyCoordinates().isOffsetCoordinates() ? Angle.UNIT_ARCSEC : Angle.UNIT_DEG;
	}

	@Override
	public void publish() {
		SkyCoordinates c = getSkyCoordinates();
		if (c == null)
			return;
		publish(SYSTEM_FID, c.getSystem());
		if (isSexagesimal()) {
			publish(LONGITUDE_LABEL_FID, "RA");
			publish(LATITUDE_LABEL_FID, "Dec");
		} else {
			// Here equatorial can only be an offset, since an absolute J2000 or ICRS position is
			// sexagesimal. Galactic is tested first.
			boolean equatorial = SkyCoordinates.SYSTEM_J2000.equals(c.getSystem()) || SkyCoordinates.SYSTEM_ICRS.equals(c.getSystem());
			String[] names = c.isGalactic() ? new String[] { "l", "b" }
					: equatorial ? new String[] { "RA", "Dec" } : new String[] { "Longitude", "Latitude" };
			if (c.isOffsetCoordinates())
				names = new String[] { names[0] + " offset", names[1] + " offset" };
			publish(LONGITUDE_LABEL_FID, names[0] + " (" + unit() + ")");
			publish(LATITUDE_LABEL_FID, names[1] + " (" + unit() + ")");
		}
		publish(LONGITUDE_FID, format(c.getLongitude(), true));
		publish(LATITUDE_FID, format(c.getLatitude(), false));
	}

	private String format(Angle angle, boolean longitude) {
		if (isSexagesimal()) {
			try {
				double deg = angle.getContentInUnits(Angle.UNIT_DEG);
				// Longitude as hours, minutes and seconds; latitude as degrees, minutes and
				// seconds.
				return longitude ? Convert.degToHHMMSS(deg) : Convert.degToDDMMSS(deg);
			} catch (OutOfRangeException | InvalidCoordException e) {
				// shown in degrees below
			}
		}
		// A sexagesimal angle that could not be converted falls back to degrees; other angles use
		// arcseconds for offsets and degrees otherwise.
		return TextUtils.format(angle.getContentInUnits(isSexagesimal() ? Angle.UNIT_DEG : unit()), 0, 8);
	}

	/**
	 * Stores a system or a coordinate (text); returns what is to be shown. A coordinate that
	 * cannot be read leaves the stored one, which is shown again.
	 */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		SkyCoordinates c = getSkyCoordinates();
		if (c == null)
			return value;
		if (fid == SYSTEM_FID) {
			try {
				c.convertToSystem((String) value);
			} catch (IllegalStateException e) {
				// a system that positions are not converted into: only the name changes
				c.setSystem((String) value);
			}
			// A new system can change the labels, the format and the values, so everything is
			// published again.
			publish();
			return value;
		}
		if (fid == LONGITUDE_FID || fid == LATITUDE_FID) {
			boolean longitude = fid == LONGITUDE_FID;
			// The angle is changed in place, inside the document.
			Angle angle = longitude ? c.getLongitude() : c.getLatitude();
			String text = value.toString().trim();
			try {
				// Parsed the way it is shown: RA as hours, Dec as degrees, offsets in arcseconds.
				if (isSexagesimal())
					angle.setContentAndUnit(longitude ? Convert.HHMMSSToDeg(text) : Convert.DDMMSSToDeg(text), Angle.UNIT_DEG);
				else
					angle.setContentAndUnit(Double.parseDouble(text), unit());
			} catch (InvalidCoordException | NumberFormatException e) {
				// the stored coordinate is shown again
			}
			// The stored angle is returned formatted, so a good entry comes back in the shown form
			// and a bad one reverts.
			return format(angle, longitude);
		}
		return value;
	}
}
