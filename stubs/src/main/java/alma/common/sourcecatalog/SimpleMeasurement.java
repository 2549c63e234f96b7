// Stand-in for the calibrator catalogue library's plain measurement, filled in by chained setters.
package alma.common.sourcecatalog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleMeasurement implements Measurement {
    private int sourceId;
    private final List<String> names = new ArrayList<String>();
    private Double ra;
    private Double dec;
    private Double frequency;
    private Double flux;
    private Date date;

    /** Adds a name of the source. */
    public SimpleMeasurement name(String name) {
        names.add(name);
        return this;
    }

    public SimpleMeasurement sourceId(int id) {
        sourceId = id;
        return this;
    }

    public SimpleMeasurement position(double raDeg, double decDeg) {
        ra = raDeg;
        dec = decDeg;
        return this;
    }

    public SimpleMeasurement frequency(double hz) {
        frequency = hz;
        return this;
    }

    public SimpleMeasurement flux(double jy) {
        flux = jy;
        return this;
    }

    public SimpleMeasurement date(Date d) {
        date = d;
        return this;
    }

    public int getSourceId() { return sourceId; }
    public List<String> getNames() { return names; }
    public Double getRa() { return ra; }
    public Double getDec() { return dec; }
    public Double getFrequency() { return frequency; }
    public Double getFlux() { return flux; }
    public Date getDate() { return date; }
}
