// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.entity.xmlbinding.valuetypes.TemperatureT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

public class DataProcessingParametersT {
	private String projectType;
	private AngleT angularResolution;
	private VelocityT velocityResolution;
	private TemperatureT tBSensitivityGoal;
	private SensitivityT rMSGoal;

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public AngleT getAngularResolution() {
		return angularResolution;
	}

	public void setAngularResolution(AngleT angularResolution) {
		this.angularResolution = angularResolution;
	}

	public VelocityT getVelocityResolution() {
		return velocityResolution;
	}

	public void setVelocityResolution(VelocityT velocityResolution) {
		this.velocityResolution = velocityResolution;
	}

	public TemperatureT getTBSensitivityGoal() {
		return tBSensitivityGoal;
	}

	public void setTBSensitivityGoal(TemperatureT tBSensitivityGoal) {
		this.tBSensitivityGoal = tBSensitivityGoal;
	}

	public SensitivityT getRMSGoal() {
		return rMSGoal;
	}

	public void setRMSGoal(SensitivityT rMSGoal) {
		this.rMSGoal = rMSGoal;
	}
}
