package alma.obsprep.services.experts;

import alma.common.sourcecatalog.CalibratorCatalog;
import alma.common.sourcecatalog.CatalogQueryParameters;
import alma.common.sourcecatalog.Measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds calibrators: queries the source catalogue that is chosen for access.
 */
public class CalibratorExpert {

	/**
	 * The catalogues that can be queried: the observatory's catalogue, and its copy for use
	 * without the network, which is offered only when offline access is enabled.
	 */
	public enum SourceCatalog {
		ALMA("ALMA Source Catalogue"),
		ALMA_OFFLINE("ALMA Source Catalogue (offline copy)");

		/**
		 * Static and volatile: one switch for every caller, and seen by all threads once set.
		 */
		private static volatile boolean offlineCatalogAccess = false;
		private final String name;

		private SourceCatalog(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public static void setEnableOfflineCatalogAccess(boolean enable) {
			offlineCatalogAccess = enable;
		}

		/** The catalogues that the user may choose from. */
		public static List<SourceCatalog> available() {
			List<SourceCatalog> list = new ArrayList<SourceCatalog>();
			list.add(ALMA);
			// The observatory's catalogue is always offered, and always first.
			if (offlineCatalogAccess)
				list.add(ALMA_OFFLINE);
			return list;
		}

		/** The catalogue of the given name; the observatory's catalogue for a null or unknown name. */
		public static SourceCatalog byName(String name) {
			// A null name matches no constant, so it falls through to ALMA.
			for (SourceCatalog c : values())
				if (c.name.equals(name))
					return c;
			return ALMA;
		}
	}

	private static final CalibratorExpert instance = new CalibratorExpert();

	/**
	 * Volatile, since one thread may choose the catalogue while another queries.
	 */
	private volatile SourceCatalog catalogue = SourceCatalog.ALMA;

	public static CalibratorExpert getInstance() {
		return instance;
	}

	public void setCatalogueAccess(SourceCatalog catalogue) {
		this.catalogue = catalogue;
	}

	/**
	 * The measurements of the catalogue's sources that match the query, source by source, the
	 * nearest to the query's centre first.
	 * @throws IllegalArgumentException when the chosen catalogue cannot be reached
	 */
	public List<Measurement> query(CatalogQueryParameters query) {
		// Checked on every query, so disabling offline access after choosing the offline copy
		// makes the next query throw.
		if (catalogue == SourceCatalog.ALMA_OFFLINE && !SourceCatalog.available().contains(catalogue))
			throw new IllegalArgumentException("Connection error: offline catalogue access is not enabled");
		return CalibratorCatalog.query(query);
	}
}
