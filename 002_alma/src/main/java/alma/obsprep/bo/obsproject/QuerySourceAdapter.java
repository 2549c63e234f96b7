/*
 * Builds a catalogue query from the criteria of a wrapped query source, and keeps the catalogue
 * location and the list of calibrators found. Every criterion getter and setter passes straight
 * through to the wrapped source, so edits made here change that source; only the catalogue
 * location and the calibrator list live in the adapter. getQuery turns the criteria into
 * CatalogQueryParameters in degrees, janskys, hertz and days, and leaves out any criterion that is
 * zero or negative.
 */
package alma.obsprep.bo.obsproject;

import alma.common.sourcecatalog.CatalogQueryParameters;
import alma.common.sourcecatalog.Measurement;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;

/**
 * A calibrator query as the document of the calibrator expert: the criteria are those of the
 * wrapped query source (edited in it directly), and the adapter adds the catalogue to search and
 * the calibrators found. A criterion of zero (a radius, a maximum flux, frequency or time, a
 * number of sources) does not restrict the search.
 */
public class QuerySourceAdapter implements IQuerySource, ICalibratorExpertDocument {

	/**
	 * The query being edited; it is not replaced after construction.
	 */
	private final IQuerySource source;
	private String catalogueLocation;
	/**
	 * Starts empty and is never null, because setCalibList swaps null for a new empty list.
	 */
	private List<Measurement> calibList = new ArrayList<Measurement>();

	public QuerySourceAdapter(IQuerySource source) {
		this.source = source;
	}

	public CatalogQueryParameters getQuery() {
		CatalogQueryParameters q = new CatalogQueryParameters();
		// A radius of zero or less means no cone search, so the centre is then neither read nor
		// set.
		double radius = getSearchRadius().getContentInUnits(Angle.UNIT_DEG);
		if (radius > 0) {
			Point2D.Double centre = getQueryCenter().getAbsoluteSkyPointInJ2000Deg();
			q.setCenter(centre.x, centre.y);
			q.setSearchRadius(radius);
		}
		// Each bound is passed on only when positive; for example, a maximum flux of 0 Jy means
		// setMaxFlux is never called.
		restrict(getMinFlux().getContentInUnits(Flux.UNIT_JY), q::setMinFlux);
		restrict(getMaxFlux().getContentInUnits(Flux.UNIT_JY), q::setMaxFlux);
		restrict(getMinFrequency().getContentInUnits(Frequency.UNIT_HZ), q::setMinFrequency);
		restrict(getMaxFrequency().getContentInUnits(Frequency.UNIT_HZ), q::setMaxFrequency);
		restrict(getMinTimeSinceObserved().getContentInUnits(Time.UNIT_D), q::setMinTimeSinceObserved);
		restrict(getMaxTimeSinceObserved().getContentInUnits(Time.UNIT_D), q::setMaxTimeSinceObserved);
		// The source count goes in as it is, zero included, unlike the other criteria.
		q.setMaxSources(getMaxSources());
		return q;
	}

	/**
	 * Calls the setter only for a positive criterion, so zero, negative values and NaN are all
	 * skipped.
	 */
	private static void restrict(double criterion, DoubleConsumer setter) {
		if (criterion > 0)
			setter.accept(criterion);
	}

	public String getCatalogueLocation() {
		return catalogueLocation;
	}

	public void setCatalogueLocation(String catalogueLocation) {
		this.catalogueLocation = catalogueLocation;
	}

	/**
	 * Returns the held list itself, so changes made by the caller show here.
	 */
	public List<Measurement> getCalibList() {
		return calibList;
	}

	public void setCalibList(List<Measurement> calibrators) {
		// Stores the given list itself, not a copy, so later changes to it show here.
		calibList = calibrators == null ? new ArrayList<Measurement>() : calibrators;
	}

	/**
	 * Copies only the wrapped source; the catalogue location and the calibrators are not carried
	 * over.
	 */
	public IQuerySource deepCopy() {
		return source.deepCopy();
	}

	public String getIntendedUse() {
		return source.getIntendedUse();
	}

	public void setIntendedUse(String intendedUse) {
		source.setIntendedUse(intendedUse);
	}

	public boolean getUse() {
		return source.getUse();
	}

	public void setUse(boolean use) {
		source.setUse(use);
	}

	public int getMaxSources() {
		return source.getMaxSources();
	}

	public void setMaxSources(int maxSources) {
		source.setMaxSources(maxSources);
	}

	public SkyCoordinates getQueryCenter() {
		return source.getQueryCenter();
	}

	public void setQueryCenter(SkyCoordinates queryCenter) {
		source.setQueryCenter(queryCenter);
	}

	public Angle getSearchRadius() {
		return source.getSearchRadius();
	}

	public void setSearchRadius(Angle searchRadius) {
		source.setSearchRadius(searchRadius);
	}

	public Flux getMinFlux() {
		return source.getMinFlux();
	}

	public void setMinFlux(Flux minFlux) {
		source.setMinFlux(minFlux);
	}

	public Flux getMaxFlux() {
		return source.getMaxFlux();
	}

	public void setMaxFlux(Flux maxFlux) {
		source.setMaxFlux(maxFlux);
	}

	public Frequency getMinFrequency() {
		return source.getMinFrequency();
	}

	public void setMinFrequency(Frequency minFrequency) {
		source.setMinFrequency(minFrequency);
	}

	public Frequency getMaxFrequency() {
		return source.getMaxFrequency();
	}

	public void setMaxFrequency(Frequency maxFrequency) {
		source.setMaxFrequency(maxFrequency);
	}

	public Time getMinTimeSinceObserved() {
		return source.getMinTimeSinceObserved();
	}

	public void setMinTimeSinceObserved(Time minTimeSinceObserved) {
		source.setMinTimeSinceObserved(minTimeSinceObserved);
	}

	public Time getMaxTimeSinceObserved() {
		return source.getMaxTimeSinceObserved();
	}

	public void setMaxTimeSinceObserved(Time maxTimeSinceObserved) {
		source.setMaxTimeSinceObserved(maxTimeSinceObserved);
	}
}
