package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ProblemLogger;
import alma.obsprep.ot.valdef.ValidatorSet;
import alma.obsprep.util.MiscUtils;

/**
 * The Performer executes the Action even in the absence of a GUI.
 */
public class ValidatePerformer extends Performer {

	/**
	 * Ctor.
	 * 
	 * @param interactor
	 *            the interface to (non) GUI.
	 */
	public ValidatePerformer(ValidateInteractor interactor) {
		super(interactor);
	}

	/**
	 * Performs the action.
	 */
	public void perform() {

		// Memory load is sampled before and after the run. For example, 40 then 46 logs "6% of the
		// available memory"; an unchanged or lower load logs nothing.
		int preMemory = MiscUtils.currentMemoryLoad();
		
		// This is our mini-MVC interface
		ValidateInteractor gui = (ValidateInteractor) getGui();

		// Model
		ObsProject primaryProject = gui.getObsProject();
		
        // show the results
        gui.setFeedbackVisible();
        
        // Push pending editor values into the BOs
        gui.saveCurrentValues();
            
        // Make up stuff to pass to the Controller
		ValidatorSet valSet = gui.getValidators();
		ProblemListModel problemModel = gui.getProblemListModel();
		
			// Hook up listener that logs State Changes
		ProblemLogger logger = new ProblemLogger(problemModel);
		// The logger listens only while validate() runs and is removed before the models are
		// republished.
		problemModel.addProblemListListener(logger);

			// And validate.
		valSet.validate(primaryProject, problemModel);

			// Remove listener that logs State Changes
		problemModel.removeProblemListListener(logger);

		// Urge all interested Models to fire a ModelChange event
		for( Model model : gui.getModelsToRefresh() ) {
		    model.publish();
		}

		// Log how much memory this validation run took
		int postMemory = MiscUtils.currentMemoryLoad();
		int diff = postMemory - preMemory;
		if( diff > 0 ) {
			Log.logger(this).fine("This validation run required " + 
					              diff  +
								  "% of the available memory");
			
		}
	}
}
