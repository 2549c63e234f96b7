/*
 * Lists the observatory sites, each with the label that toString shows and its latitude in
 * degrees.
 */
package alma.obsprep.bo.enumerations;

import alma.valuetypes.Latitude;

/**
 * The observatory sites, with their geodetic latitude.
 */
public enum ObservatorySite {

	SITE_CHAJNANTOR("Chajnantor", -23.029);

	private final String label;

	private final double latitudeDeg;

	private ObservatorySite(String label, double latitudeDeg) {
		this.label = label;
		this.latitudeDeg = latitudeDeg;
	}

	/**
	 * Builds a new Latitude from the stored degrees on each call.
	 */
	public Latitude getObservatoryLatitude() {
		return Latitude.createLatitude(latitudeDeg, Latitude.UNIT_DEG);
	}

	@Override
	public String toString() {
		return label;
	}
}
