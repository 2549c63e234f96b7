// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.entity.xmlbinding.valuetypes.UserSensitivityT;

public class PerformanceParametersT {
	private Boolean useACA;
	private Boolean useTP;
	private boolean isTimeConstrained;
	private boolean needsMoreTime;
	private String timingConstraintsType;
	private String desiredSensitivityFrequencyMeasure;
	private UserAngleT desiredAngularResolution;
	private AngleT desiredLargestScale;
	private UserSensitivityT desiredSensitivity;
	private UserSensitivityT desiredACASensitivity;
	private UserSensitivityT desiredTPSensitivity;
	private UserFrequencyT desiredSensitivityReferenceFrequencyWidth;
	private TimeT desiredTime;
	private MonitoringConstraintT[] monitoringConstraint;
	private TemporalParametersT[] temporalParameters;
	private VisitConstraintT[] visitConstraint;

	public Boolean getUseACA() {
		return useACA;
	}

	public void setUseACA(Boolean useACA) {
		this.useACA = useACA;
	}

	public Boolean getUseTP() {
		return useTP;
	}

	public void setUseTP(Boolean useTP) {
		this.useTP = useTP;
	}

	public boolean getIsTimeConstrained() {
		return isTimeConstrained;
	}

	public void setIsTimeConstrained(boolean isTimeConstrained) {
		this.isTimeConstrained = isTimeConstrained;
	}

	public boolean getNeedsMoreTime() {
		return needsMoreTime;
	}

	public void setNeedsMoreTime(boolean needsMoreTime) {
		this.needsMoreTime = needsMoreTime;
	}

	public String getTimingConstraintsType() {
		return timingConstraintsType;
	}

	public void setTimingConstraintsType(String timingConstraintsType) {
		this.timingConstraintsType = timingConstraintsType;
	}

	public String getDesiredSensitivityFrequencyMeasure() {
		return desiredSensitivityFrequencyMeasure;
	}

	public void setDesiredSensitivityFrequencyMeasure(String desiredSensitivityFrequencyMeasure) {
		this.desiredSensitivityFrequencyMeasure = desiredSensitivityFrequencyMeasure;
	}

	public UserAngleT getDesiredAngularResolution() {
		return desiredAngularResolution;
	}

	public void setDesiredAngularResolution(UserAngleT desiredAngularResolution) {
		this.desiredAngularResolution = desiredAngularResolution;
	}

	public AngleT getDesiredLargestScale() {
		return desiredLargestScale;
	}

	public void setDesiredLargestScale(AngleT desiredLargestScale) {
		this.desiredLargestScale = desiredLargestScale;
	}

	public UserSensitivityT getDesiredSensitivity() {
		return desiredSensitivity;
	}

	public void setDesiredSensitivity(UserSensitivityT desiredSensitivity) {
		this.desiredSensitivity = desiredSensitivity;
	}

	public UserSensitivityT getDesiredACASensitivity() {
		return desiredACASensitivity;
	}

	public void setDesiredACASensitivity(UserSensitivityT desiredACASensitivity) {
		this.desiredACASensitivity = desiredACASensitivity;
	}

	public UserSensitivityT getDesiredTPSensitivity() {
		return desiredTPSensitivity;
	}

	public void setDesiredTPSensitivity(UserSensitivityT desiredTPSensitivity) {
		this.desiredTPSensitivity = desiredTPSensitivity;
	}

	public UserFrequencyT getDesiredSensitivityReferenceFrequencyWidth() {
		return desiredSensitivityReferenceFrequencyWidth;
	}

	public void setDesiredSensitivityReferenceFrequencyWidth(UserFrequencyT desiredSensitivityReferenceFrequencyWidth) {
		this.desiredSensitivityReferenceFrequencyWidth = desiredSensitivityReferenceFrequencyWidth;
	}

	public TimeT getDesiredTime() {
		return desiredTime;
	}

	public void setDesiredTime(TimeT desiredTime) {
		this.desiredTime = desiredTime;
	}

	public MonitoringConstraintT[] getMonitoringConstraint() {
		return monitoringConstraint;
	}

	public void setMonitoringConstraint(MonitoringConstraintT[] monitoringConstraint) {
		this.monitoringConstraint = monitoringConstraint;
	}

	public TemporalParametersT[] getTemporalParameters() {
		return temporalParameters;
	}

	public void setTemporalParameters(TemporalParametersT[] temporalParameters) {
		this.temporalParameters = temporalParameters;
	}

	public VisitConstraintT[] getVisitConstraint() {
		return visitConstraint;
	}

	public void setVisitConstraint(VisitConstraintT[] visitConstraint) {
		this.visitConstraint = visitConstraint;
	}
}
