package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.boEditors.ValueUnitPairVerifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.sciencegoals.SfiScanSetupModel;

import javax.swing.JTextField;

/**
 * 
 * The repFreq must be in the spectrum scan interval. To determine this we have
 * to compute the tunings for the scan (in other words getting the model) and
 * check the start and end frequencies
 * 
 * 
 */
public class SpectralScanRepresentativeFrequencyVerifier extends ValueUnitPairVerifier {

    protected SfiScanSetupModel spectralScanModel; // may be null

    public SpectralScanRepresentativeFrequencyVerifier(ValueUnitPairEditor vupe, SfiScanSetupModel m) {
        super(vupe);

        spectralScanModel = m;
    }

    @Override
    public Object validate(JTextField output) throws OutOfRangeException, NumberFormatException {
        // verify treats a null return as valid. So with no model, no tuning solution or no
        // achieved scan range yet, the value is accepted unchecked.
        if (spectralScanModel == null) {
            return null;
        }
        // The first step is to get the frequencies with the field
        Double startFreq = spectralScanModel.getStartFrequencyModel().getVUP().getContent();
        Double endFreq = spectralScanModel.getEndFrequencyModel().getVUP().getContent();

        // A zero start or end means the scan range is not set yet; both values are unboxed, so a
        // null content throws NullPointerException.
        if (startFreq == 0 || endFreq == 0) {
            throw new OutOfRangeException("Rep. freq. should be in the scan range");
        }

        SpectralScan.SpectralScanTunings tunings = null;
        try {
            tunings = spectralScanModel.getTunings();
        } catch (UnableToFindSolutionException e) {
            // no tuning solution, so the value cannot be validated
            return null;
        }
        try {
            // The limits are recomputed on every call from the achieved scan range rather than the
            // requested start and end. They are given in GHz, are inclusive at both ends and
            // replace any earlier limits.
            setMinMax(tunings.getAchievedScanRange().min().getContentInGHz(), tunings.getAchievedScanRange().max()
                    .getContentInGHz(), true, true);

        } catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
            // the achieved scan range is not valid yet
            return null;
        }

        return (Double) super.validate(output);
    }

}
