/*
 * Wraps a DataProcessingParametersT binding object. It holds a project-type string on the binding
 * object and four typed parts kept by name: angular resolution, velocity resolution, TB
 * sensitivity goal and RMS goal. Three constants name the known project types, but setProjectType
 * accepts any string.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.DataProcessingParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.DataProcessingParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Temperature;
import alma.valuetypes.Velocity;

/**
 * The data part of {@link DataProcessingParameters}: how the data of an ObsUnitSet are processed.
 */
public abstract class DataProcessingParametersData extends BusinessObject {

	/**
	 * Known project-type values, which getKnownProjectTypeList returns in this order.
	 */
	public static final String PROJECTTYPE_CONTINUUM = "Continuum";
	public static final String PROJECTTYPE_SPECTRALLINE = "SpectralLine";
	public static final String PROJECTTYPE_POLARIZATION = "Polarization";

	public DataProcessingParametersData(DataProcessingParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public DataProcessingParametersT getCastorObject() {
		return (DataProcessingParametersT) super.getCastorObject();
	}

	public static DataProcessingParameters createDataProcessingParameters() {
		return create(DataProcessingParameters.class);
	}

	@Override
	public DataProcessingParameters deepCopy() {
		return (DataProcessingParameters) super.deepCopy();
	}

	public static String[] getKnownProjectTypeList() {
		return new String[] { PROJECTTYPE_CONTINUUM, PROJECTTYPE_SPECTRALLINE, PROJECTTYPE_POLARIZATION };
	}

	public String getProjectType() {
		return getCastorObject().getProjectType();
	}

	public void setProjectType(String projectType) {
		getCastorObject().setProjectType(projectType);
	}

	public Angle getAngularResolution() {
		return getPart("angularResolution", Angle.class);
	}

	public void setAngularResolution(Angle angularResolution) {
		setPart("angularResolution", angularResolution);
	}

	public Velocity getVelocityResolution() {
		return getPart("velocityResolution", Velocity.class);
	}

	public void setVelocityResolution(Velocity velocityResolution) {
		setPart("velocityResolution", velocityResolution);
	}

	/**
	 * The part name keeps the capitals of "TBSensitivityGoal", and both accessors must pass
	 * exactly this string.
	 */
	public Temperature getTBSensitivityGoal() {
		return getPart("TBSensitivityGoal", Temperature.class);
	}

	public void setTBSensitivityGoal(Temperature tBSensitivityGoal) {
		setPart("TBSensitivityGoal", tBSensitivityGoal);
	}

	/**
	 * The same holds for "RMSGoal": getter and setter share this exact part name, and the setter's
	 * parameter spelling rMSGoal has no effect on it.
	 */
	public Sensitivity getRMSGoal() {
		return getPart("RMSGoal", Sensitivity.class);
	}

	public void setRMSGoal(Sensitivity rMSGoal) {
		setPart("RMSGoal", rMSGoal);
	}
}
