/*
 * Callbacks that WizardPerformer uses to confirm generation and overwriting, get the science
 * goals, report errors and toggle busy; the DialogId constants key the related dialogs.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.ot.gui.toplevel.DialogId;

/**
 * The interface to the GUI & 'toplevel' model.
 *
 * @see WizardAction
 */
public interface WizardInteractor extends Interactor {

	DialogId      DIALOG_OVERWRITE_PROGRAM = 
		new DialogId("ScienceWizard.OverwriteProgram");

	DialogId      DIALOG_NO_PARAMS = 
		new DialogId("ScienceWizard.NoParams");

	DialogId      DIALOG_NO_PROPOSAL = 
		new DialogId("ScienceWizard.NoProposal");

	public  boolean confirmOverwrite();

	boolean requestConfirmation(String msg);
	
	boolean shouldScienceGoalKnowItGotGenerated();

	/**
	 * Entries may be null; the performer skips them.
	 */
	public  AbstractScienceGoal[]  getScienceGoals(); 

	public void error(String msg, Exception exc);

	public void busy(boolean isBusy);
}
