package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSet;

import java.util.Collection;

/**
 * What ValidatePerformer needs from the GUI, so validation can also run without one.
 */
public interface ValidateInteractor extends Interactor {

	public ObsProject getObsProject();

	/**
	 * This method throws no Exception.
	 */
	public void error(Exception ex);

	/**
	 * This method throws no Exception.
	 */
	public void info(String msg);

	public ValidatorSet getValidators();

	public ProblemListModel getProblemListModel();


    /**
     * Called at the start of the run, before validation, not after it.
     */
    public void setFeedbackVisible();


    /** Returns the list of Models that need to be pinged at the end of validation.
     */
    public Collection<Model> getModelsToRefresh();
    
    
    /** Saves all temporary changes before validation. */
    public void saveCurrentValues();
}
