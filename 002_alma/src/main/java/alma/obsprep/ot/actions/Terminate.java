package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.util.GUIUtilities;

import javax.swing.tree.TreePath;

/**
 *  The "Terminate" action: marks the currently selected broken SchedBlock
 *  as fully observed.
 */

public class Terminate extends OTAction
		implements TerminateInteractor, EventReceiver {

	/**
	 * Identifies the confirmation dialog shown by confirmTerminate().
	 */
	private static DialogId DIALOG_TERMINATE = new DialogId("Terminate.Confirm");

    
	/** Reference to the selected BO in the GUI */
	private BusinessObject    m_selectedBO = null;
	/** Reference to the parent BO of the BO in the GUI */
	private BusinessObject    m_parentBO = null;
	/** Reference to the selected node in the GUI */
	private ProjectTreeNode   m_selectedNode = null;
	/** Reference to the parent node of the node in the GUI */
	private ProjectTreeNode   m_parentNode = null;
	/**
	 * Used only to reselect the parent node after a terminate.
	 */
	private final ProjectTree	 projectTree;

	
	// ctor ---------------------------------------------
	
	/**
	 * Ctor.
	 */
	public Terminate(ProjectTree projectTree) {
		super();
        this.projectTree = projectTree;
		setPerformer(new TerminatePerformer(this));

		// Since the enable state is dependant
		// on the state of the ProjectTree, we need to
		// track the selected node.
        
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
        
		// Initial state
		setEnabled(false);
	}

	
	// implementation of EventReceiver ---------------------------------------------
	public void receiveEvent(Event rcvdEvent) {
		
		// The event source must be a ProjectTreeNode holding a BusinessObject; anything else fails
		// the cast.
		m_selectedNode = (ProjectTreeNode)rcvdEvent.getSource();
		m_selectedBO = (BusinessObject)m_selectedNode.getUserObject();
		// A root node has no parent, so the parent fields are reset rather than left over from the
		// previous selection.
		m_parentNode = (ProjectTreeNode)m_selectedNode.getParent();
		if (m_parentNode != null) {
			m_parentBO = (BusinessObject)m_parentNode.getUserObject();
		}
		else {
			m_parentBO = null;
		}
		// The enable state is recomputed on every selection change.
		setEnabled(enabledFor(m_selectedBO));
	}

	
	// implementation of TerminateInteractor ---------------------------------------------
	
	public BusinessObject getSelectedBO() {
		return m_selectedBO;
	}

	public BusinessObject getParentBO() {
		return m_parentBO;
	}

    
    public void error(String msg) { 
        GUIUtilities.error(null, msg); 
    }
    
    
    public void info(String msg) {
        GUIUtilities.info(null, msg);
    }
    
    
    /**
     * Confirm the operation
     */
    public boolean confirmTerminate() {
		// Assumes a selection exists; the performer calls this only after checking that it is a
		// broken SchedBlock.
		String msg = String.format("<html>Do you want to terminate<br><br>&nbsp;&nbsp;&nbsp;%s?</html>",
		                           m_selectedBO.toTreeString(1, false, false));
		return GUIUtilities.confirm(DIALOG_TERMINATE, msg);
	}
	
	/**
	 * Select the tree node representing the passed object, if any.
	 */
	public void updateDisplay(BusinessObject parentBO) {
		// A null parent, or one with no node in the tree, leaves the selection as it is.
		if (parentBO != null) {
			ProjectTreeNode node = projectTree.findNodeRepresentingBo(parentBO);
			if (node != null) {
				TreePath tp = new TreePath(node.getPath());
				projectTree.select(tp);
			}
		}
	}	
	
	// utility methods ---------------------------------------------

	/**
	 * Should this Action be enabled for the passed object?
	 */
	private boolean enabledFor(BusinessObject selectedBO) {
		// Only a SchedBlock in BROKEN status can be terminated; TerminatePerformer repeats this
		// test.
		if ((selectedBO instanceof SchedBlock)                    &&
		    (((SchedBlock)selectedBO).getStatus().equals(SchedBlock.STATUS_BROKEN))  ) {
			return true;
		}
		else {
			return false;
		}
		
	}
	
}
