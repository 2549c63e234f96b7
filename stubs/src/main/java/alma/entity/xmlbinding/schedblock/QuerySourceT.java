// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class QuerySourceT {
	private String intendedUse;
	private Boolean use;
	private Integer maxSources;
	private SkyCoordinatesT queryCenter;
	private AngleT searchRadius;
	private FluxT minFlux;
	private FluxT maxFlux;
	private FrequencyT minFrequency;
	private FrequencyT maxFrequency;
	private TimeT minTimeSinceObserved;
	private TimeT maxTimeSinceObserved;

	public String getIntendedUse() {
		return intendedUse;
	}

	public void setIntendedUse(String intendedUse) {
		this.intendedUse = intendedUse;
	}

	public Boolean getUse() {
		return use;
	}

	public void setUse(Boolean use) {
		this.use = use;
	}

	public Integer getMaxSources() {
		return maxSources;
	}

	public void setMaxSources(Integer maxSources) {
		this.maxSources = maxSources;
	}

	public SkyCoordinatesT getQueryCenter() {
		return queryCenter;
	}

	public void setQueryCenter(SkyCoordinatesT queryCenter) {
		this.queryCenter = queryCenter;
	}

	public AngleT getSearchRadius() {
		return searchRadius;
	}

	public void setSearchRadius(AngleT searchRadius) {
		this.searchRadius = searchRadius;
	}

	public FluxT getMinFlux() {
		return minFlux;
	}

	public void setMinFlux(FluxT minFlux) {
		this.minFlux = minFlux;
	}

	public FluxT getMaxFlux() {
		return maxFlux;
	}

	public void setMaxFlux(FluxT maxFlux) {
		this.maxFlux = maxFlux;
	}

	public FrequencyT getMinFrequency() {
		return minFrequency;
	}

	public void setMinFrequency(FrequencyT minFrequency) {
		this.minFrequency = minFrequency;
	}

	public FrequencyT getMaxFrequency() {
		return maxFrequency;
	}

	public void setMaxFrequency(FrequencyT maxFrequency) {
		this.maxFrequency = maxFrequency;
	}

	public TimeT getMinTimeSinceObserved() {
		return minTimeSinceObserved;
	}

	public void setMinTimeSinceObserved(TimeT minTimeSinceObserved) {
		this.minTimeSinceObserved = minTimeSinceObserved;
	}

	public TimeT getMaxTimeSinceObserved() {
		return maxTimeSinceObserved;
	}

	public void setMaxTimeSinceObserved(TimeT maxTimeSinceObserved) {
		this.maxTimeSinceObserved = maxTimeSinceObserved;
	}
}
