/*
 * Contract for producing the project time summary text through info, which reports failure via the
 * nested checked exception or an unknown-entity exception.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.hla.runtime.obsprep.util.UnknownEntityException;

public interface ProjectTimeEstimateSummaryInterface {

    class UnableToGenerateProjectTimeSummaryException extends Exception {

        public UnableToGenerateProjectTimeSummaryException(String message) {
            super(message);
        }
    }

    String info() throws UnableToGenerateProjectTimeSummaryException, UnknownEntityException;
}
