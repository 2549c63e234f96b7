// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public abstract class AbstractCorrelatorConfigurationT {
	private TimeT integrationDuration;
	private TimeT channelAverageDuration;
	private Boolean enable180DegreeWalshFunction;
	private Boolean enable90DegreeWalshFunction;
	private String cAM;
	private String lOOffsettingMode;

	public TimeT getIntegrationDuration() {
		return integrationDuration;
	}

	public void setIntegrationDuration(TimeT integrationDuration) {
		this.integrationDuration = integrationDuration;
	}

	public TimeT getChannelAverageDuration() {
		return channelAverageDuration;
	}

	public void setChannelAverageDuration(TimeT channelAverageDuration) {
		this.channelAverageDuration = channelAverageDuration;
	}

	public Boolean getEnable180DegreeWalshFunction() {
		return enable180DegreeWalshFunction;
	}

	public void setEnable180DegreeWalshFunction(Boolean enable180DegreeWalshFunction) {
		this.enable180DegreeWalshFunction = enable180DegreeWalshFunction;
	}

	public Boolean getEnable90DegreeWalshFunction() {
		return enable90DegreeWalshFunction;
	}

	public void setEnable90DegreeWalshFunction(Boolean enable90DegreeWalshFunction) {
		this.enable90DegreeWalshFunction = enable90DegreeWalshFunction;
	}

	public String getCAM() {
		return cAM;
	}

	public void setCAM(String cAM) {
		this.cAM = cAM;
	}

	public String getLOOffsettingMode() {
		return lOOffsettingMode;
	}

	public void setLOOffsettingMode(String lOOffsettingMode) {
		this.lOOffsettingMode = lOOffsettingMode;
	}
}
