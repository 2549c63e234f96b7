// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class ObservatoryGoalT extends AbstractScienceGoalT {
	private String purpose;
	private boolean useQuery;
	private TimeT integrationTime;
	private SpectralSetupParametersT spectralSetupParameters;
	private CalibrationSetupParametersT calibrationSetupParameters;
	private QuerySourceT observatoryGoalQueryParameters;
	private ObservatoryGoalTargetParametersT[] observatoryGoalTargetParameters;

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public boolean getUseQuery() {
		return useQuery;
	}

	public void setUseQuery(boolean useQuery) {
		this.useQuery = useQuery;
	}

	public TimeT getIntegrationTime() {
		return integrationTime;
	}

	public void setIntegrationTime(TimeT integrationTime) {
		this.integrationTime = integrationTime;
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

	public QuerySourceT getObservatoryGoalQueryParameters() {
		return observatoryGoalQueryParameters;
	}

	public void setObservatoryGoalQueryParameters(QuerySourceT observatoryGoalQueryParameters) {
		this.observatoryGoalQueryParameters = observatoryGoalQueryParameters;
	}

	public ObservatoryGoalTargetParametersT[] getObservatoryGoalTargetParameters() {
		return observatoryGoalTargetParameters;
	}

	public void setObservatoryGoalTargetParameters(ObservatoryGoalTargetParametersT[] observatoryGoalTargetParameters) {
		this.observatoryGoalTargetParameters = observatoryGoalTargetParameters;
	}
}
