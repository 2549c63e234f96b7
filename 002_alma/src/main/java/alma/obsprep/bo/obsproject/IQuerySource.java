package alma.obsprep.bo.obsproject;

import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * A query of the calibrator catalogue: around which position, how far, and for sources of which
 * fluxes, frequencies and times since they were observed.
 */
public interface IQuerySource {

	/**
	 * An independent copy, so it can be edited without touching the query it came from.
	 */
	IQuerySource deepCopy();

	String getIntendedUse();

	void setIntendedUse(String intendedUse);

	boolean getUse();

	void setUse(boolean use);

	/**
	 * The cap on how many sources the query returns.
	 */
	int getMaxSources();

	void setMaxSources(int maxSources);

	SkyCoordinates getQueryCenter();

	void setQueryCenter(SkyCoordinates queryCenter);

	Angle getSearchRadius();

	void setSearchRadius(Angle searchRadius);

	/**
	 * Together with getMaxFlux, this bounds the range of fluxes searched.
	 */
	Flux getMinFlux();

	void setMinFlux(Flux minFlux);

	Flux getMaxFlux();

	void setMaxFlux(Flux maxFlux);

	Frequency getMinFrequency();

	void setMinFrequency(Frequency minFrequency);

	Frequency getMaxFrequency();

	void setMaxFrequency(Frequency maxFrequency);

	/**
	 * Together with the maximum, this bounds how long ago a source may have been observed.
	 */
	Time getMinTimeSinceObserved();

	void setMinTimeSinceObserved(Time minTimeSinceObserved);

	Time getMaxTimeSinceObserved();

	void setMaxTimeSinceObserved(Time maxTimeSinceObserved);
}
