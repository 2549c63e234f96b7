/*
 * Declares how integration times are resolved from a spectral setup. The three determine methods
 * also take the requested array, while the six get methods fix the array kind (TP, 7m or 12m) and
 * the FDM or TDM variant in their names and take only the spectral setup. Every method can fail
 * with the checked IntegrationTimeUndeterminedException when no time can be found.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Time;

public interface IntegrationTimeResolverInterface {

    /**
     * The flag is a boxed Boolean, so null can reach implementations, and unboxing it would throw
     * NullPointerException.
     */
    Time determineIntegrationTimes(Boolean useAverageForTPFDMIntegrationTime, SpectralSetupParameters spectralSetupParameters, RequestedArray requestedArray) throws IntegrationTimeUndeterminedException;
    Time determineFDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters, RequestedArray requestedArray) throws IntegrationTimeUndeterminedException;
    Time determineTDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters, RequestedArray requestedArray) throws IntegrationTimeUndeterminedException;

    /**
     * Per-array getters take no RequestedArray because the method name already fixes which array
     * is meant.
     */
    Time getTPFDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters) throws IntegrationTimeUndeterminedException;
    Time get7mFDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters) throws IntegrationTimeUndeterminedException;
    Time get12mFDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters) throws IntegrationTimeUndeterminedException;

    Time getTPTDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters) throws IntegrationTimeUndeterminedException;
    Time get7mTDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters) throws IntegrationTimeUndeterminedException;
    Time get12mTDMIntegrationTimes(SpectralSetupParameters spectralSetupParameters) throws IntegrationTimeUndeterminedException;

    /**
     * Checked and carrying only a reason message, so callers of every method above must catch or
     * declare it.
     */
    class IntegrationTimeUndeterminedException extends Exception {
        public IntegrationTimeUndeterminedException(String reason) {
            super(reason);
        }
    }
}
