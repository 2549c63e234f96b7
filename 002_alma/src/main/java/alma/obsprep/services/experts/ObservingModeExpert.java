package alma.obsprep.services.experts;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.obsproject.CalibratedAbstractScienceGoal;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Knows what the observing modes need, such as the calibrations of a goal.
 */
public class ObservingModeExpert {

	private static final ObservingModeExpert instance = new ObservingModeExpert();

	public static ObservingModeExpert getInstance() {
		return instance;
	}

	/**
	 * The calibrations of a goal, as intended uses: those of the calibrators and queries that the
	 * user chose in the calibration setup, or the default ones when the system chooses.
	 */
	public static Collection<String> getCalibratorIntents(CalibratedAbstractScienceGoal goal) {
		CalibrationSetupParameters setup = goal.getCalibrationSetupParameters();
		// When the system chooses, the user's calibrators and queries are ignored.
		if (!setup.isUserDefinedCalibration())
			return getDefaultCalibratorIntents(goal);
		// A set in insertion order: repeated intents appear once, calibrators' uses before
		// queries'.
		Collection<String> intents = new LinkedHashSet<String>();
		for (CalibrationTargetParameters ctp : setup.getCalibrationTargetParameters())
			intents.add(ctp.getIntendedUse());
		for (QuerySource q : setup.getQuerySource())
			if (q.getUse())
				intents.add(q.getIntendedUse());
		return intents;
	}

	/** Marks the block as one of the standard mode: its name and the mode type of its document. */
	public void updateSchedBlock(SchedBlock sb, String mode) {
		sb.setStandardMode(true);
		sb.setModeName(mode);
		sb.setModeType(modeValue(mode, "modeType"));
	}

	/** The control script that observes a block of the standard mode. */
	public String getControlScriptForMode(String mode) {
		return modeValue(mode, "controlScript");
	}

	/** The text of the element of the standard mode's document; IllegalArgumentException for an unknown mode. */
	private static String modeValue(String mode, String element) {
		for (ObservingModeProperties p : AlmaCapabilities.getInstance().getObservingModeList()) {
			Document doc = p.getDocument();
			// Entries whose document is still null are passed over; if none match, the mode counts
			// as unknown.
			if (p.getMode().equals(mode) && doc != null) {
				NodeList nodes = doc.getElementsByTagName(element);
				// Only the first such element counts; a document without the element gives an
				// empty string.
				return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
			}
		}
		throw new IllegalArgumentException("Unknown standard observing mode: " + mode);
	}

	/**
	 * The calibrations that a goal needs by default, as intended uses of calibrators: atmospheric
	 * and pointing always; for a science goal and a calibrator survey also bandpass and amplitude,
	 * phase for a science goal, and polarization when full polarization products are asked for.
	 * Other observatory goals (such as radiometric pointing) need no more. The collection is new
	 * and may be changed.
	 */
	public static Collection<String> getDefaultCalibratorIntents(CalibratedAbstractScienceGoal goal) {
		Collection<String> intents = new ArrayList<String>();
		boolean observatoryGoal = goal instanceof ObservatoryGoal;
		// The cast runs only for observatory goals, thanks to the short-circuit.
		if (!observatoryGoal || ObservatoryGoal.PURPOSE_CALIBRATORSURVEY.equals(((ObservatoryGoal) goal).getPurpose())) {
			intents.add(QuerySource.INTENDEDUSE_AMPLITUDE);
			intents.add(QuerySource.INTENDEDUSE_BANDPASS);
			// A calibrator survey gets bandpass and amplitude but no phase.
			if (!observatoryGoal)
				intents.add(QuerySource.INTENDEDUSE_PHASE);
			SpectralSetupParameters spectral = goal.gettrueSpectralSetupParameters();
			// A goal without spectral setup gets no polarization.
			if (spectral != null && SpectralSetupParameters.POLARISATION_FULL.equals(spectral.getPolarisation()))
				intents.add(QuerySource.INTENDEDUSE_POLARIZATION);
		}
		// Added for every goal, after any others.
		intents.add(QuerySource.INTENDEDUSE_POINTING);
		intents.add(QuerySource.INTENDEDUSE_ATMOSPHERIC);
		return intents;
	}
}
