package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * The Performer executes the Action (even in the absence of a GUI).
 */
public class TerminatePerformer extends Performer {

	/**
	 * Ctor.
	 */
	public TerminatePerformer(TerminateInteractor gui) {
		super(gui);
	}

	/**
	 * Performs the action.
	 */
	public void perform() {

		// This is our mini-MVC interface
		TerminateInteractor  gui = (TerminateInteractor)getGui();
		// The order of the tests below matters: the dialog appears only for a broken SchedBlock,
		// so confirmTerminate() never sees any other selection.
		BusinessObject  selectedBO = gui.getSelectedBO();
		
		int numSBs = 0;

		// Ensure that the GUI should really be enabled
		if ( (selectedBO instanceof SchedBlock)                        &&
		     (((SchedBlock)selectedBO).getStatus().equals(SchedBlock.STATUS_BROKEN) ) &&
			 (gui.confirmTerminate())                                       ) {
			performOnceConfirmed(gui, (SchedBlock)selectedBO);
		}

	}
	
	private void performOnceConfirmed(TerminateInteractor gui, SchedBlock sblock) {

		// The status is set first; the parent is reselected and the deed logged only afterwards.
		sblock.setStatus(SchedBlock.STATUS_FULLYOBSERVED);

		// Cause a re-display
		gui.updateDisplay(gui.getParentBO());

		// Record the deed
		ActionLog.performed("Terminate", sblock);
		
	} 
	
	
}
