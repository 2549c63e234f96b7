/*
 * Wraps calibration requirement data; a newly created one gets arcsecond units for pointing
 * accuracy after the parent initialisation.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.CalibrationRequirementsData;
import alma.valuetypes.Angle;

public class CalibrationRequirements extends CalibrationRequirementsData {
	public CalibrationRequirements (alma.entity.xmlbinding.obsproject.CalibrationRequirementsT data) {
		super(data);
	}
	@Override
	protected void initAsNew() {
		super.initAsNew();
		getPointingAccuracy().setUnit(Angle.UNIT_ARCSEC);
	}
}
