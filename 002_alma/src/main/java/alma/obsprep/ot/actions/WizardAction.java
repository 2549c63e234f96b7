package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.util.GUIUtilities;

/**
 * Triggers the generation of SBs for a single ScienceGoal.
 */
@SuppressWarnings("serial")
public class WizardAction extends OTAction implements WizardInteractor, EventReceiver {

	/** Reference to the selected BO in the GUI */
	protected BusinessObject m_selectedBO = null;

	/** Reference to the parent BO of the BO in the GUI */
	protected BusinessObject m_parentBO = null;

	/** Reference to the selected node in the GUI */
	protected ProjectTreeNode m_selectedNode = null;

	/** Reference to the parent node of the node in the GUI */
	protected ProjectTreeNode m_parentNode = null;

	/**
	 * Checked on each selection: a read-only tree disables the action.
	 */
	private ProjectTree phase2;

	private final ObservingToolGui gui;

	/**
	 * Ctor
	 */
	public WizardAction(ProjectTree  phase2, ObservingToolGui gui) {
		super();
        this.phase2 = phase2;
        this.gui = gui;
		setPerformer(new WizardPerformer(this));
		// Since the enable state is dependant
		// on the state of the ProjectTree, we
		// need to track the selected node.
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		// Initial state
		setEnabled(false);
	}

	public boolean confirmOverwrite() {
		// Only the first goal is considered; getScienceGoals() always returns exactly one element,
		// which may be null.
		AbstractScienceGoal sciGoal = getScienceGoals()[0];

		Log.Logger logger = Log.logger(this);
		// The message is only built when finest logging is on.
		if (logger.finest()) {
			String msg;
			if( sciGoal ==null ) {
				msg = String.format("%s(%h).confirmOverwrite(), params == null", 
						            getClass().getSimpleName(),
                                    this.hashCode());
			} else {
				ObsUnitSet ous = sciGoal.getObsUnitSet();
				if( ous == null ) {
					msg = String.format("%s(%h).confirmOverwrite(), params @ %h, OUS == null", 
				            getClass().getSimpleName(),
	                        this.hashCode(),
	                        sciGoal.hashCode());
				} else {
					msg = String.format("%s(%h).confirmOverwrite(), params @ %h, OUS @ %h", 
				                        getClass().getSimpleName(),
	                                    this.hashCode(),
	                                    sciGoal.hashCode(),
	                                    ous.hashCode());
				}
			}
			logger.finest(msg);
		}

		// Can only prompt for overwrite if this is a
		// resolved science goal (one that has an obs unit set)
		if (sciGoal == null || sciGoal.getObsUnitSet() == null) {
			// Nothing has been generated yet, so there is nothing to overwrite and no prompt is
			// needed.
			return true;
		}

		// Skip the prompt when confirmations are disabled
		if( System.getProperty("alma.obsprep.noconfirmations") != null ) {
			return true;
		}

		return GUIUtilities.confirm(DIALOG_OVERWRITE_PROGRAM, 
		                            "Overwrite the previously generated " +
		                            "ObsUnitSet for this Science Goal?");
	}

	
	public boolean shouldScienceGoalKnowItGotGenerated() {
		// Always true, so generate() is always passed true.
		return true;
	}
	
	/**
	 * Should this Action be enabled for the passed object?
	 */
	private void setEnabledFor(BusinessObject bo) {
		// Enabled when nothing has been generated yet, or when the generated ObsUnitSet is still
		// deletable.
		AbstractScienceGoal sciGoal = getScienceGoal(bo);
		if (sciGoal == null) {
			setEnabled(false);
		}
		else {
			ObsUnitSet ous = sciGoal.gettrueObsUnitSet();
			if (ous == null) {
				setEnabled(true);  // Not yet generated
			}
			else if (ous.isDeletable()) {
				setEnabled(true); // Already generated, but still deletable
			}
			else {
				setEnabled(false); // Already generated and not deletable
			}
		}
	}

	// implementation of EventReceiver
	public void receiveEvent(Event rcvdEvent) {
        // While read-only, the selection fields keep their previous values and only the enable
        // state changes.
        if( phase2.isDndReadonly() ) {
            setEnabled(false);
        } else {
            m_selectedNode = (ProjectTreeNode) rcvdEvent.getSource();
            m_parentNode = (ProjectTreeNode) m_selectedNode.getParent();
            m_selectedBO = (BusinessObject) m_selectedNode.getUserObject();
            if (m_parentNode != null) {
                m_parentBO = (BusinessObject) m_parentNode.getUserObject();
            } else {
                m_parentBO = null;
            }
            setEnabledFor(m_selectedBO);
        }
	}

	private AbstractScienceGoal getScienceGoal(BusinessObject bo) {
		// A selected WorkbookPage stands for its parent goal.
		if (bo instanceof WorkbookPage) {
			bo = bo.getParent();
		}
		AbstractScienceGoal result = null;
		// Only a goal directly under an ObsProgram qualifies; any other object gives null.
		if ((bo instanceof AbstractScienceGoal) &&
				(bo.getParent() instanceof ObsProgram)   ) {
			result = (AbstractScienceGoal)bo;
		}
		return result;
	}

	// implementation of WizardInteractor

	public AbstractScienceGoal[] getScienceGoals() {
		AbstractScienceGoal sciGoal = getScienceGoal(m_selectedBO);
		if (sciGoal == null) {
			String errMsg = String.format("No parameters associated with " +
					"selected object (of type %s)",
					m_selectedBO.getClass().getSimpleName());
			// The dialog is shown, but the returned array still holds the null goal, so callers
			// must skip it.
			GUIUtilities.error(DIALOG_NO_PARAMS, errMsg);
		}
		return new AbstractScienceGoal[] {sciGoal};
	}

	public void error(String msg, Exception ex) {
		// Generation errors are logged at info level only; no dialog appears.
		Log.logger(this).info(msg + " due to: " + ex);
	}

	public void busy(boolean isBusy) {
	    gui.showAsBusy(isBusy);
	}

	public boolean requestConfirmation(String msg) {
		// Always true, so the performer's confirmation step never stops a GUI run.
		return true;
	}

}
