package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.OpticalPointingScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.data.OpticalPointingScienceGoalData;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.AbstractWizard;
import alma.obsprep.ot.boEditors.Wizard;
import alma.obsprep.ot.models.misc.SummaryTableRow;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;

/**
 * A goal of optical pointing: a list of stars, read from a file, observed with the optical camera.
 * It is a {@link SummaryTableRow} of the star list's summary.
 */
public class OpticalPointingScienceGoal extends OpticalPointingScienceGoalData {

	public OpticalPointingScienceGoal(OpticalPointingScienceGoalT castorObject) {
		super(castorObject);
	}

	/** The number of stars. */
	public int getRowCount() {
		// One summary row per star, so the row count is the target count.
		return getTargetParametersCount();
	}

	@Override
	public Wizard getWizard() {
		if (wizard == null) {
			wizard = AbstractWizard.createWizard(this);
		}
		return wizard;
	}

	@Override
	public Collection<BusinessObject> instantiated() {
		return getObsUnitSet() == null ? Collections.<BusinessObject> emptyList()
				: Collections.<BusinessObject> singletonList(getObsUnitSet());
	}

	/**
	 * Writes the stars as comma separated lines after a header: name, J2000 right ascension and
	 * declination, proper motions (mas/yr), parallax (mas) and magnitude.
	 */
	public void saveToFile(File file) throws IOException {
		// The writer is closed even when a star fails. The file is rewritten from the start, and
		// the lines written before a failure stay in it.
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			out.println("# Name, RA(J2000), Dec(J2000), PMRA(mas/yr), PMDec(mas/yr), Parallax(mas), Magnitude");
			for (TargetParameters star : getTargetParameters()) {
				SkyCoordinates c = star.getSourceCoordinates().getJ2000SkyCoordinates();
				try {
					// One line per star, fields separated by ", ". Right ascension is in HHMMSS
					// form and declination in DDMMSS form.
					out.println(star.getSourceName() + ", " + c.getLongitude().toHHMMSS() + ", " + c.getLatitude().toDDMMSS() + ", "
							+ star.getPmRA().getContentInUnits(AngularVelocity.UNIT_MAS_YR) + ", "
							+ star.getPmDec().getContentInUnits(AngularVelocity.UNIT_MAS_YR) + ", "
							+ star.getParallax().getContentInUnits(Angle.UNIT_MAS) + ", " + star.getMagnitude());
				} catch (OutOfRangeException | InvalidCoordException e) {
					// Coordinate errors are rethrown as IOException, so callers handle one
					// exception type. The cause is kept.
					throw new IOException("The coordinates of " + star.getSourceName() + " cannot be written", e);
				}
			}
		}
	}
}
