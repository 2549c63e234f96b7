/*
 * Callbacks that TerminatePerformer uses to read the selection, ask for confirmation, report
 * messages and refresh the tree afterwards.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;

public interface TerminateInteractor extends Interactor {

    /**
     * Show an error message.
     */
     public void error(String error);

    /**
     * Shows an information message.
     */
     public void info(String info);

	 public boolean confirmTerminate();

	 public BusinessObject  getSelectedBO();

	 public BusinessObject  getParentBO();

	 /**
	  * In Terminate, a null argument or an object with no tree node leaves the selection
	  * unchanged.
	  */
	 public void updateDisplay(BusinessObject primaryBO);

 }
