package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "View|Overview" menu item, which triggers an OT change in the 'Overview' panel.
 */

public class ViewOverview extends AbstractAction {

	private ObservingToolController ctrl;
	
	public ViewOverview(ObservingToolController ctrl) {
		super();
		this.ctrl = ctrl;
	}
	
	
	public void actionPerformed(ActionEvent evt) {
		// Toggles the Overview panel; the GUI is looked up from the controller on each invocation.
		ctrl.getGui().toggleOverviewPanel();
	}

}
