package alma.obsprep.bo.obsproject;

import alma.common.sourcecatalog.CatalogQueryParameters;
import alma.common.sourcecatalog.Measurement;

import java.util.List;

/**
 * What the calibrator expert queries the catalogue for, and where its results go.
 */
public interface ICalibratorExpertDocument {

	CatalogQueryParameters getQuery();

	/** The name of the catalogue to query. */
	String getCatalogueLocation();

	/**
	 * Where the catalogue's answer to getQuery goes.
	 */
	void setCalibList(List<Measurement> calibrators);
}
