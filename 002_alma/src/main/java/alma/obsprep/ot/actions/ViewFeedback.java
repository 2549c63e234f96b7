package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "Validate.Feedback" menu item, which triggers OT changing the visible state
 * of the 'Validate Feedback' panel.
 */

public class ViewFeedback extends AbstractAction {

	private ObservingToolController ctrl;
	
	public ViewFeedback(ObservingToolController ctrl) {
		super();
		this.ctrl = ctrl;
	}
	
	
	public void actionPerformed(ActionEvent evt) {
		// Toggles, so each invocation flips the panel's visibility; the GUI is fetched from the
		// controller each time.
		ctrl.getGui().toggleFeedbackPanel();
	}

}
