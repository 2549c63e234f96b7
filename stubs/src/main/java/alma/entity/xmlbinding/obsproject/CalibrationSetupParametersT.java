// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class CalibrationSetupParametersT {
	private String selection;
	private CalibrationTargetParametersT[] calibrationTargetParameters;
	private QuerySourceT[] querySource;

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}

	public CalibrationTargetParametersT[] getCalibrationTargetParameters() {
		return calibrationTargetParameters;
	}

	public void setCalibrationTargetParameters(CalibrationTargetParametersT[] calibrationTargetParameters) {
		this.calibrationTargetParameters = calibrationTargetParameters;
	}

	public QuerySourceT[] getQuerySource() {
		return querySource;
	}

	public void setQuerySource(QuerySourceT[] querySource) {
		this.querySource = querySource;
	}
}
