/*
 * Menu action that runs validation through ValidatePerformer. It supplies the primary project from
 * the top-level GUI, a fresh standard validator set, that project's problem list, and the editor
 * models to republish afterwards. Before validating, pending editor contents are pushed into the
 * business objects. If that fails, a warning is logged and validation still goes ahead.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.MultipageViewException;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSet;
import alma.obsprep.ot.valdef.ValidatorSetFactory;
import alma.obsprep.util.GUIUtilities;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;

/**
 * The "Edit|Validate" menu item, which triggers OT validation.
 */
public class Validate extends OTAction implements ValidateInteractor {

	private static final long serialVersionUID = -7611908642319473691L;

	private ObservingToolGui gui;

	/**
	 * Ctor
	 */
	public Validate(ObservingToolGui gui) {
		super();
		this.gui = gui;
		setPerformer(new ValidatePerformer(this));
	}

	public Validate(String s, Icon icon) {
		super(s, icon);
	}

	/**
	 * Overridden, so the action reports itself enabled whatever setEnabled was given.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	public ObsProject getObsProject() {
		return gui.getPrimaryProject();
	}

	/**
	 * Builds a new standard set on every call rather than reusing one.
	 */
	public ValidatorSet getValidators() {
		return ValidatorSetFactory.createStandardValidatorSet();
	}

	/**
	 * The problem list is looked up per project, so it follows whichever project is primary at
	 * call time.
	 */
	public ProblemListModel getProblemListModel() {
		ObsProject op = getObsProject();
		return gui.getProblemModel(op);
	}

	public void error(Exception ex) {
		ex.printStackTrace();
		GUIUtilities.error(null, "Failure while validating", ex);
	}

	public void info(String msg) {
		GUIUtilities.info(null, msg);
	}

    public void setFeedbackVisible() {
        gui.viewFeedbackPanel();
    }


    /**
     * ValidatePerformer calls publish on each returned model after validation, so only these two
     * editor models are refreshed.
     */
    public Collection<Model> getModelsToRefresh() {
        Collection<Model> toRefresh = new ArrayList<Model>();
        toRefresh.add( gui.getEditors().modelFor(ObsProposal.class) );
        toRefresh.add( gui.getEditors().modelFor(TargetParameters.class) );
        return toRefresh;
    }
    
    public void saveCurrentValues() {
        try {
            gui.updateEditor();
        } catch (MultipageViewException exc) {
            Log.logger(this).warning("Unable to save editor contents before validation because of "+exc.getMessage());
        }
    }
}
