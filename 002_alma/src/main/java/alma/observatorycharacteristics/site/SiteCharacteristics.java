package alma.observatorycharacteristics.site;

import alma.obsprep.bo.enumerations.ObservatorySite;
import alma.valuetypes.Latitude;

/**
 * The characteristics of the observatory's site.
 */
public class SiteCharacteristics {

	/**
	 * Made when the class loads, for the one site, so getInstance needs no lock.
	 */
	private static final SiteCharacteristics instance = new SiteCharacteristics(ObservatorySite.SITE_CHAJNANTOR);

	private final ObservatorySite site;

	private SiteCharacteristics(ObservatorySite site) {
		this.site = site;
	}

	public static SiteCharacteristics getInstance() {
		return instance;
	}

	/** The site's latitude; a new object on each call. */
	public Latitude getObsLatitude() {
		return site.getObservatoryLatitude();
	}
}
