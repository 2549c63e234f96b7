// Stand-in for the calibrator catalogue library's query: a cone (centre and radius), frequency and flux
// ranges, age of the measurement, name and number of sources. A criterion left unset does not restrict.
package alma.common.sourcecatalog;

public class CatalogQueryParameters {
    Double ra;
    Double dec;
    Double radius;
    Double minFrequency;
    Double maxFrequency;
    Double minFlux;
    Double maxFlux;
    Double minDaysSinceObserved;
    Double maxDaysSinceObserved;
    String name;
    int maxSources;

    /** Centre of the search cone, degrees. */
    public void setCenter(double raDeg, double decDeg) {
        ra = raDeg;
        dec = decDeg;
    }

    /** Radius of the search cone, degrees; used only with a centre. */
    public void setSearchRadius(double deg) { radius = deg; }
    /** Frequencies in Hz. */
    public void setMinFrequency(double hz) { minFrequency = hz; }
    public void setMaxFrequency(double hz) { maxFrequency = hz; }
    /** Flux densities in Jy. */
    public void setMinFlux(double jy) { minFlux = jy; }
    public void setMaxFlux(double jy) { maxFlux = jy; }
    /** Age of a measurement in days. */
    public void setMinTimeSinceObserved(double days) { minDaysSinceObserved = days; }
    public void setMaxTimeSinceObserved(double days) { maxDaysSinceObserved = days; }
    /** Part of a source name, matched ignoring case. */
    public void setName(String part) { name = part; }
    /** Largest number of sources returned; 0 or less for no limit. */
    public void setMaxSources(int n) { maxSources = n; }
}
