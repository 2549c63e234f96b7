package alma.obsprep.services.calibration;

/**
 * An atmospheric calibration; it is timed by {@link CalObsProperties#getAtmosphericCalTime()}.
 */
public class AtmosphericCalObs extends CalObs {

	public AtmosphericCalObs() {
		// Has no science goal, so calTime() cannot run on this scan.
		super(null, CalType.Atmospheric);
	}
}
