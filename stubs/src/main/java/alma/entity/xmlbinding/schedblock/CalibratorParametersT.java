// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public abstract class CalibratorParametersT extends ObservingParametersT {
	private TimeT cycleTime;
	private TimeT defaultIntegrationTime;
	private TimeT subScanDuration;
	private String dataOrigin;
	private Boolean forceAtmCal;
	private Boolean forceExecution;

	public TimeT getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(TimeT cycleTime) {
		this.cycleTime = cycleTime;
	}

	public TimeT getDefaultIntegrationTime() {
		return defaultIntegrationTime;
	}

	public void setDefaultIntegrationTime(TimeT defaultIntegrationTime) {
		this.defaultIntegrationTime = defaultIntegrationTime;
	}

	public TimeT getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(TimeT subScanDuration) {
		this.subScanDuration = subScanDuration;
	}

	public String getDataOrigin() {
		return dataOrigin;
	}

	public void setDataOrigin(String dataOrigin) {
		this.dataOrigin = dataOrigin;
	}

	public Boolean getForceAtmCal() {
		return forceAtmCal;
	}

	public void setForceAtmCal(Boolean forceAtmCal) {
		this.forceAtmCal = forceAtmCal;
	}

	public Boolean getForceExecution() {
		return forceExecution;
	}

	public void setForceExecution(Boolean forceExecution) {
		this.forceExecution = forceExecution;
	}
}
