/*
 * Maps a frequency to the first constant, in declaration order, whose FrequencyRange contains it.
 * The bandpass FDM integration-time methods use it for band 7.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

public enum AtmosphericWindow {
    
    GHZ321(321.0, 329.0), // 321 - 329 GHz
    /**
     * The 100000 GHz upper bound leaves this window effectively open-ended above 365 GHz.
     */
    GHZ365(365.0, 100000.0);
    private FrequencyRange window;

    AtmosphericWindow(Double lowerGHz, Double upperGHz) {
        this.window = new FrequencyRange(
                Frequency.createFrequencyGHZ(lowerGHz),
                Frequency.createFrequencyGHZ(upperGHz));        
    }

    private FrequencyRange getWindow() {
        return this.window;
    }

    public static AtmosphericWindow determineAtmosphericWindow(Frequency rfs) throws AtmosphericWindowNotFoundException {
    	for (AtmosphericWindow window : AtmosphericWindow.values()) {
            if (window.getWindow().contains(rfs)) {
                return window;
            }
        }
    	// A frequency outside both ranges, such as 345 GHz, ends here; the bandpass callers treat
    	// this as outside the known windows.
    	throw new AtmosphericWindowNotFoundException("Atmospheric window not found for RF " + rfs.toString());
    }
   
}
