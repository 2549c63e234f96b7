/*
 * Wraps a QuerySourceT binding object describing a query of the calibrator catalogue: an intended
 * use, an on/off flag, a source limit and a set of search bounds. Intended use, use and maxSources
 * are stored directly on the binding object. The centre, the radius, and the flux, frequency and
 * time-since-observed bounds are named parts, each bound held as a minimum and maximum pair. The
 * INTENDEDUSE constants are the known uses listed by getKnownIntendedUseList, and setIntendedUse
 * passes any string on unchecked.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.QuerySourceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * The data part of {@link QuerySource}: a query of the calibrator catalogue for an intended use.
 */
public abstract class QuerySourceData extends BusinessObject {

	/**
	 * Ten known intended uses. These strings are the stored values, so two of them contain a space
	 * ("Check Source" and "Sideband Ratio").
	 */
	public static final String INTENDEDUSE_AMPLITUDE = "Amplitude";
	public static final String INTENDEDUSE_ATMOSPHERIC = "Atmospheric";
	public static final String INTENDEDUSE_BANDPASS = "Bandpass";
	public static final String INTENDEDUSE_DELAY = "Delay";
	public static final String INTENDEDUSE_CHECKSOURCE = "Check Source";
	public static final String INTENDEDUSE_FOCUS = "Focus";
	public static final String INTENDEDUSE_PHASE = "Phase";
	public static final String INTENDEDUSE_POINTING = "Pointing";
	public static final String INTENDEDUSE_POLARIZATION = "Polarization";
	public static final String INTENDEDUSE_SIDEBANDRATIO = "Sideband Ratio";

	public QuerySourceData(QuerySourceT castorObject) {
		super(castorObject);
	}

	@Override
	public QuerySourceT getCastorObject() {
		return (QuerySourceT) super.getCastorObject();
	}

	public static QuerySource createQuerySource() {
		return create(QuerySource.class);
	}

	@Override
	public QuerySource deepCopy() {
		return (QuerySource) super.deepCopy();
	}

	public static String[] getKnownIntendedUseList() {
		// Lists all ten constants, in declaration order, in a new array on each call.
		return new String[] { INTENDEDUSE_AMPLITUDE, INTENDEDUSE_ATMOSPHERIC, INTENDEDUSE_BANDPASS, INTENDEDUSE_DELAY, INTENDEDUSE_CHECKSOURCE, INTENDEDUSE_FOCUS, INTENDEDUSE_PHASE, INTENDEDUSE_POINTING, INTENDEDUSE_POLARIZATION, INTENDEDUSE_SIDEBANDRATIO };
	}

	public String getIntendedUse() {
		return getCastorObject().getIntendedUse();
	}

	public void setIntendedUse(String intendedUse) {
		getCastorObject().setIntendedUse(intendedUse);
	}

	public boolean getUse() {
		return getCastorObject().getUse();
	}

	public void setUse(boolean use) {
		getCastorObject().setUse(use);
	}

	/**
	 * A primitive int taken straight from the binding object; no range check on the count is made
	 * here.
	 */
	public int getMaxSources() {
		return getCastorObject().getMaxSources();
	}

	public void setMaxSources(int maxSources) {
		getCastorObject().setMaxSources(maxSources);
	}

	public SkyCoordinates getQueryCenter() {
		return getPart("queryCenter", SkyCoordinates.class);
	}

	public void setQueryCenter(SkyCoordinates queryCenter) {
		setPart("queryCenter", queryCenter);
	}

	public Angle getSearchRadius() {
		return getPart("searchRadius", Angle.class);
	}

	public void setSearchRadius(Angle searchRadius) {
		setPart("searchRadius", searchRadius);
	}

	/**
	 * Each bound is its own part, so the minimum and maximum flux are stored independently and not
	 * compared here.
	 */
	public Flux getMinFlux() {
		return getPart("minFlux", Flux.class);
	}

	public void setMinFlux(Flux minFlux) {
		setPart("minFlux", minFlux);
	}

	public Flux getMaxFlux() {
		return getPart("maxFlux", Flux.class);
	}

	public void setMaxFlux(Flux maxFlux) {
		setPart("maxFlux", maxFlux);
	}

	public Frequency getMinFrequency() {
		return getPart("minFrequency", Frequency.class);
	}

	public void setMinFrequency(Frequency minFrequency) {
		setPart("minFrequency", minFrequency);
	}

	public Frequency getMaxFrequency() {
		return getPart("maxFrequency", Frequency.class);
	}

	public void setMaxFrequency(Frequency maxFrequency) {
		setPart("maxFrequency", maxFrequency);
	}

	/**
	 * Bounds on how long ago a source was observed, stored under "minTimeSinceObserved" and
	 * "maxTimeSinceObserved". The pair is not checked for order here.
	 */
	public Time getMinTimeSinceObserved() {
		return getPart("minTimeSinceObserved", Time.class);
	}

	public void setMinTimeSinceObserved(Time minTimeSinceObserved) {
		setPart("minTimeSinceObserved", minTimeSinceObserved);
	}

	public Time getMaxTimeSinceObserved() {
		return getPart("maxTimeSinceObserved", Time.class);
	}

	public void setMaxTimeSinceObserved(Time maxTimeSinceObserved) {
		setPart("maxTimeSinceObserved", maxTimeSinceObserved);
	}
}
