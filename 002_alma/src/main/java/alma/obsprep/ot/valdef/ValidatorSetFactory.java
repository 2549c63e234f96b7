/*
 * Builds a ValidatorSet with four checks. Each check registers for one business object class
 * through ValidatorSet.add and reports its failures into the problem list as errors. Limits come
 * from the AlmaCapabilities singleton, looked up inside each lambda when it runs. Capabilities are
 * therefore only touched when a matching object is validated, not when the set is built.
 */
package alma.obsprep.ot.valdef;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.problems.DefaultProblem;
import alma.valuetypes.Angle;


/**
 * Makes the validator sets of the program.
 */
public class ValidatorSetFactory {

	/**
	 * The checks that the business objects and the telescope's capabilities know of: the time
	 * allocation to executives, calibrators that never rise above the elevation limit, the
	 * receiver band and number of spectral windows of a spectral setup, and the range of the
	 * desired angular resolution.
	 */
	public static ValidatorSet createStandardValidatorSet() {
		ValidatorSet set = new ValidatorSet();
		set.add(TimeAllocationBreakdown.class, (breakdown, problems) -> {
			// The executive test comes first, and the total is tested only if it passes, so a
			// breakdown gets at most one of these two errors.
			if (!breakdown.testExecutives()) {
				problems.add(DefaultProblem.createError("The time allocation does not list each executive once",
						"Recompute the proposal feedback", breakdown));
			} else if (!breakdown.testTotal()) {
				problems.add(DefaultProblem.createError("The executives' time fractions do not add up to 1",
						"Recompute the proposal feedback", breakdown));
			}
		});
		set.add(CalibrationTargetParameters.class, (calibrator, problems) -> {
			// The test is the calibrator's own flag; the elevation limit is read from capabilities
			// in degrees only to fill the message.
			if (calibrator.isMaxElevationNeverVisible()) {
				problems.add(DefaultProblem.createError(calibrator.getNameOrDefault()
						+ " never rises above the elevation limit of "
						+ capabilities().getElLimit().getContentInUnits(Angle.UNIT_DEG) + " deg",
						"Choose a calibrator that can be observed from the site", calibrator));
			}
		});
		set.add(SpectralSetupParameters.class, (setup, problems) -> {
			int max = capabilities().getMaxNumberSw();
			// The window count and the band are checked independently, so one setup can get two
			// errors. A count equal to the maximum passes.
			if (setup.getScienceSpectralWindowCount() > max) {
				problems.add(DefaultProblem.createError("The spectral setup has " + setup.getScienceSpectralWindowCount()
						+ " spectral windows, more than " + max, "Remove spectral windows", setup));
			}
			try {
				ReceiverBand band = setup.getReceiverBand();
				if (!band.isOffered()) {
					problems.add(DefaultProblem.createError("Receiver band " + band.getName() + " is not available",
							"Choose a representative frequency in an available band", setup));
				}
			} catch (ReceiverNotFoundException e) {
				// When no band can be found, the exception's message becomes the error
				// description.
				problems.add(DefaultProblem.createError(e.getMessage(),
						"Choose a representative frequency within a receiver band", setup));
			}
		});
		set.add(PerformanceParameters.class, (params, problems) -> {
			double arcsec = params.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
			double min = capabilities().getMinResolution().getContentInUnits(Angle.UNIT_ARCSEC);
			double max = capabilities().getMaxResolution().getContentInUnits(Angle.UNIT_ARCSEC);
			// All three values are in arcsec and the bounds are inclusive: with min 0.01 and max
			// 10, 0.01 and 10 pass while 10.5 fails.
			if (arcsec < min || arcsec > max) {
				problems.add(DefaultProblem.createError("The desired angular resolution of " + arcsec
						+ " arcsec is outside the range " + min + " to " + max + " arcsec",
						"Change the desired angular resolution", params));
			}
		});
		return set;
	}

	/**
	 * Fetched on every call and never cached in this class.
	 */
	private static AlmaCapabilities capabilities() {
		return AlmaCapabilities.getInstance();
	}
}
