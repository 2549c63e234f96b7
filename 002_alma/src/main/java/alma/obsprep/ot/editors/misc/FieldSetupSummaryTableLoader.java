package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.util.Convert;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Flux;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads targets from a text file, one a line, as the target export writes them: name, RA, Dec
 * (J2000, sexagesimal or degrees), and optionally proper motions (mas/yr), velocity (km/s),
 * reference frame, Doppler type, peak continuum and line flux (mJy), continuum and line
 * polarization (%) and line width (km/s). A header ending with a line that starts with "--",
 * blank lines and lines starting with "#" are skipped.
 */
public class FieldSetupSummaryTableLoader {

	private static final DialogId DIALOG_BAD_LINE = new DialogId("FieldSetupSummaryTableLoader.BadLine", "Cannot load the targets");

	private final List<TargetParameters> list = new ArrayList<TargetParameters>();

	/** The targets of the last file loaded. */
	public List<TargetParameters> getList() {
		return list;
	}

	/**
	 * Reads the targets of the file, whose fields are divided by the separator. A line that
	 * cannot be read is reported to the user, and then no target is kept and false returned.
	 */
	public boolean loadList(File file, String separator) throws IOException {
		// Cleared first, so old targets never survive a new load, whether or not it succeeds.
		list.clear();
		List<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			for (String line = in.readLine(); line != null; line = in.readLine())
				lines.add(line);
		}
		// Reading starts after the last line that begins with "--". With "--" at indexes 0 and 3,
		// reading starts at index 4. With no such line, every line is read.
		int first = 0;
		for (int i = 0; i < lines.size(); i++)
			if (lines.get(i).startsWith("--"))
				first = i + 1;
		for (int i = first; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				// Pattern.quote makes the separator literal, so "|" or "." is not read as a regex.
				// split drops trailing empty fields, so a 13-field line that ends in empty fields
				// is rejected as too short.
				list.add(parse(line.split(Pattern.quote(separator))));
			} catch (InvalidCoordException | RuntimeException e) {
				list.clear();
				// i + 1 is the line number in the file, header lines included.
				GUIUtilities.warning(DIALOG_BAD_LINE, "Line " + (i + 1) + " of " + file.getName() + " cannot be read:\n"
						+ line + "\n" + e.getMessage());
				return false;
			}
		}
		return true;
	}

	private static TargetParameters parse(String[] f) throws InvalidCoordException {
		// 3 fields give the name and position only; 13 fields give all the properties.
		if (f.length != 3 && f.length != 13)
			throw new IllegalArgumentException("Expected 3 or 13 fields, found " + f.length);
		TargetParameters t = TargetParameters.createTargetParameters();
		t.setSourceName(f[0].trim());
		t.getSourceCoordinates().setAbsoluteCoordinatesInJ2000Deg(new Point2D.Double(
				angle(f[1], true), angle(f[2], false)));
		if (f.length == 13) {
			t.getPmRA().setContentAndUnit(number(f[3]), AngularVelocity.UNIT_MAS_YR);
			t.getPmDec().setContentAndUnit(number(f[4]), AngularVelocity.UNIT_MAS_YR);
			Velocity v = t.getSourceVelocity();
			v.getCenterVelocity().setContentAndUnit(number(f[5]), Speed.UNIT_KM_S);
			v.setReferenceSystem(f[6].trim());
			v.setDopplerCalcType(f[7].trim());
			ExpectedProperties p = t.getExpectedProperties();
			p.getExpectedPeakFluxDensity().setContentAndUnit(number(f[8]), Flux.UNIT_MJY);
			p.getExpectedPeakLineFluxDensity().setContentAndUnit(number(f[9]), Flux.UNIT_MJY);
			p.setDesiredPolarizationPercentage(number(f[10]));
			p.setDesiredLinePolarizationPercentage(number(f[11]));
			p.getExpectedLineWidth().setUserContentAndUserUnit(number(f[12]), Speed.UNIT_KM_S);
		}
		return t;
	}

	/** Degrees, from sexagesimal text (RA in hours) or a number of degrees. */
	private static double angle(String text, boolean ra) throws InvalidCoordException {
		String s = text.trim();
		// A plain number is taken as degrees even for RA, so "12" means 12 degrees, not 12 hours.
		// Any other text is read as sexagesimal.
		if (s.matches("[+-]?\\d+(\\.\\d*)?([eE][+-]?\\d+)?"))
			return Double.parseDouble(s);
		return ra ? Convert.HHMMSSToDeg(s) : Convert.DDMMSSToDeg(s);
	}

	private static double number(String text) {
		return Double.parseDouble(text.trim());
	}
}
