// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class ObservatoryGoalTargetParametersT extends AbstractTargetParametersT {
	private boolean isMosaic;
	private CalibrationTargetPropertiesT[] calibrationTargetProperties;

	public boolean getIsMosaic() {
		return isMosaic;
	}

	public void setIsMosaic(boolean isMosaic) {
		this.isMosaic = isMosaic;
	}

	public CalibrationTargetPropertiesT[] getCalibrationTargetProperties() {
		return calibrationTargetProperties;
	}

	public void setCalibrationTargetProperties(CalibrationTargetPropertiesT[] calibrationTargetProperties) {
		this.calibrationTargetProperties = calibrationTargetProperties;
	}
}
