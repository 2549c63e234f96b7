package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;

/**
 * A row of the calibrator table of a goal: a dynamic calibrator (a catalogue query made when the
 * project is executed) or a fixed one (a given target).
 */
public class CalibratorTableElement {

	/**
	 * Each constructor sets one of these two fields and leaves the other null. getIntendedUse and
	 * getCalibrator rely on that.
	 */
	private final QuerySource querySource;
	private final CalibrationTargetParameters targetParameters;

	public CalibratorTableElement(QuerySource querySource) {
		this.querySource = querySource;
		this.targetParameters = null;
	}

	public CalibratorTableElement(CalibrationTargetParameters targetParameters) {
		this.querySource = null;
		this.targetParameters = targetParameters;
	}

	/** The query of a dynamic calibrator, or null. */
	public QuerySource getQuerySource() {
		return querySource;
	}

	/** The target of a fixed calibrator, or null. */
	public CalibrationTargetParameters getCalibrationTargetParameters() {
		return targetParameters;
	}

	public String getIntendedUse() {
		return querySource != null ? querySource.getIntendedUse() : targetParameters.getIntendedUse();
	}

	/** The query or the target. */
	public Object getCalibrator() {
		return querySource != null ? querySource : targetParameters;
	}
}
