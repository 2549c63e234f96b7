// Stand-in for the calibrator catalogue library's source: its names, position and flux measurements.
package alma.common.sourcecatalog;

import java.util.ArrayList;
import java.util.List;

public class Source {
    private final int sourceId;
    private final List<String> names;
    private final double ra;
    private final double dec;
    private final List<Measurement> measurements = new ArrayList<Measurement>();

    public Source(int sourceId, List<String> names, double raDeg, double decDeg) {
        this.sourceId = sourceId;
        this.names = names;
        this.ra = raDeg;
        this.dec = decDeg;
    }

    public int getSourceId() { return sourceId; }
    public List<String> getNames() { return names; }
    public double getRa() { return ra; }
    public double getDec() { return dec; }
    public List<Measurement> getMeasurements() { return measurements; }
}
