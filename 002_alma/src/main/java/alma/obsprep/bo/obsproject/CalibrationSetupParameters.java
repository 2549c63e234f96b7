package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.CalibrationSetupParametersData;

public class CalibrationSetupParameters extends CalibrationSetupParametersData {
	public CalibrationSetupParameters (alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT data) {
		super(data);
	}
	/**
	 * This does not call super.initAsNew(), so only the selection is set for a new object.
	 */
	protected void initAsNew() {
		setSelection(DEFAULT_SELECTION);
	}
	
	static public final String DEFAULT_SELECTION = SELECTION_SYSTEM;
	
	/** Check the calibrators and query sources for the specified intended use.
	 * @param intendedUse
	 * @return true if there is a calibrator for the specified intended use.
	 */
	public boolean hasCalibration (String intendedUse) {
		// Both explicit calibrators and query sources count as covering the intended use.
		for (CalibrationTargetParameters ctp : getCalibrationTargetParameters()) {
			// A null intendedUse on any entry throws NullPointerException.
			if (ctp.getIntendedUse().equals(intendedUse)) return true;
		}
		for (QuerySource qs : getQuerySource()) {
			if (qs.getIntendedUse().equals(intendedUse)) return true;
		}
		return false;
	}
	
	public boolean isSystemDefinedCalibration() {
		// The constant is compared first, so a null selection yields false rather than throwing.
		return SELECTION_SYSTEM.equals(getSelection());
	}
	public boolean isUserDefinedCalibration() {
		return SELECTION_USER.equals(getSelection());
	}
}
