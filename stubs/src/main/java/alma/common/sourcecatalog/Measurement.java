// Stand-in for the calibrator catalogue library's flux measurement of a source.
package alma.common.sourcecatalog;

import java.util.Date;
import java.util.List;

public interface Measurement {
    int getSourceId();

    List<String> getNames();

    /** Right ascension in degrees, or null. */
    Double getRa();

    /** Declination in degrees, or null. */
    Double getDec();

    /** Frequency in Hz, or null. */
    Double getFrequency();

    /** Flux density in Jy, or null. */
    Double getFlux();

    Date getDate();
}
