package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;

import javax.swing.JTextField;

/**
 * Verifies the representative frequency for the scheduling block.
 * 
 * Note that although we are getting a receiver band object, we are making the
 * range check dependant on the rf min and max for the band, not on the min and
 * max LO limits
 * 
 */
public class SchedBlockRepresentativeFrequencyVerifier extends ValueUnitPairVerifier {

    protected ReceiverBand receiverBand; // may be null if RB is not set yet

    /**
     * Constructor.
     * 
     * @param vupe
     *            the Editor we're verifying
     * @param b
     *            the ReceiverBand to be used to determine valid frequency range
     */
    public SchedBlockRepresentativeFrequencyVerifier(ValueUnitPairEditor vupe, ReceiverBand b) {
        super(vupe);

        setReceiverBand(b);
    }

    /**
     * We really just want the frequency range, so we narrow the method to return
     * a Double.
     * 
     */
    @Override
    public Object validate(JTextField output) throws OutOfRangeException, NumberFormatException {
        // The cast assumes the superclass returns a Double; anything else throws
        // ClassCastException, which verify turns into an invalid field.
        return (Double) super.validate(output);
    }

    /**
     * Allows the frequency band to be changed.
     * 
     * @param band
     */
    public void setReceiverBand(ReceiverBand band) {
        // A null band leaves the previous limits in place instead of clearing them; both RF limits
        // are inclusive.
        if (null != band) {
            setMinMax(band.getRFMin(), band.getRFMax(), true, true);
        }
    }
}
