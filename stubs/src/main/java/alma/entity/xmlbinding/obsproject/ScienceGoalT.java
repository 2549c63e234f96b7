// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entities.commonentity.EntityRefT;

public class ScienceGoalT extends AbstractScienceGoalT {
	private String mode;
	private Boolean standAloneACA;
	private String goalType;
	private EntityRefT parentScienceGoalRef;
	private PerformanceParametersT performanceParameters;
	private SpectralSetupParametersT spectralSetupParameters;
	private CalibrationSetupParametersT calibrationSetupParameters;
	private TargetParametersT[] targetParameters;
	private TechnicalJustificationT[] technicalJustification;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public Boolean getStandAloneACA() {
		return standAloneACA;
	}

	public void setStandAloneACA(Boolean standAloneACA) {
		this.standAloneACA = standAloneACA;
	}

	public String getGoalType() {
		return goalType;
	}

	public void setGoalType(String goalType) {
		this.goalType = goalType;
	}

	public EntityRefT getParentScienceGoalRef() {
		return parentScienceGoalRef;
	}

	public void setParentScienceGoalRef(EntityRefT parentScienceGoalRef) {
		this.parentScienceGoalRef = parentScienceGoalRef;
	}

	public PerformanceParametersT getPerformanceParameters() {
		return performanceParameters;
	}

	public void setPerformanceParameters(PerformanceParametersT performanceParameters) {
		this.performanceParameters = performanceParameters;
	}

	public SpectralSetupParametersT getSpectralSetupParameters() {
		return spectralSetupParameters;
	}

	public void setSpectralSetupParameters(SpectralSetupParametersT spectralSetupParameters) {
		this.spectralSetupParameters = spectralSetupParameters;
	}

	public CalibrationSetupParametersT getCalibrationSetupParameters() {
		return calibrationSetupParameters;
	}

	public void setCalibrationSetupParameters(CalibrationSetupParametersT calibrationSetupParameters) {
		this.calibrationSetupParameters = calibrationSetupParameters;
	}

	public TargetParametersT[] getTargetParameters() {
		return targetParameters;
	}

	public void setTargetParameters(TargetParametersT[] targetParameters) {
		this.targetParameters = targetParameters;
	}

	public TechnicalJustificationT[] getTechnicalJustification() {
		return technicalJustification;
	}

	public void setTechnicalJustification(TechnicalJustificationT[] technicalJustification) {
		this.technicalJustification = technicalJustification;
	}
}
