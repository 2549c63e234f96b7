/*
 * Wraps data processing parameters, giving new objects a continuum type and zeroed defaults and
 * accepting a UserAngle resolution.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.DataProcessingParametersData;
import alma.valuetypes.Angle;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Temperature;
import alma.valuetypes.UserAngle;
import alma.valuetypes.Velocity;

public class DataProcessingParameters extends DataProcessingParametersData {
	public DataProcessingParameters (alma.entity.xmlbinding.obsproject.DataProcessingParametersT data) {
		super(data);
	}
	public void setAngularResolution (UserAngle userAngle) {
		// Converts through arcseconds, so the stored Angle is in arcseconds whatever unit the
		// UserAngle had.
		setAngularResolution(Angle.createAngle(userAngle.getContentInUnits(UserAngle.UNIT_ARCSEC), Angle.UNIT_ARCSEC));
	}
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// New objects start as continuum with arcsecond resolution units, a default velocity
		// resolution and sensitivity goals of 0 K and 0 Jy.
		setProjectType(PROJECTTYPE_CONTINUUM);
		getAngularResolution().setUnit(Angle.UNIT_ARCSEC);
		setVelocityResolution(Velocity.createVelocity());
		setTBSensitivityGoal(Temperature.createTemperature(0.0, Temperature.UNIT_K));
		setRMSGoal(Sensitivity.createSensitivity(0.0, Sensitivity.UNIT_JY));
	}
}
