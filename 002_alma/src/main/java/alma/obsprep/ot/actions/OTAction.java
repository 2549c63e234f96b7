package alma.obsprep.ot.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base of the actions of the main window's menus and tree: invoking one runs its
 * {@link Performer}, on a thread of its own if the performer is {@link Performer.Async2}.
 */
@SuppressWarnings("serial")
public abstract class OTAction extends AbstractAction {

	private Performer performer;

	protected OTAction() {
		super();
	}

	protected OTAction(String name, Icon icon) {
		super(name, icon);
	}

	protected void setPerformer(Performer performer) {
		this.performer = performer;
	}

	/**
	 * A subclass must set the performer in its constructor; a null one fails here.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (performer instanceof Performer.Async2) {
			// The thread is named after the action class, for example "Export". Exceptions from an
			// Async2 performer do not reach the caller.
			Thread worker = new Thread(performer::perform, getClass().getSimpleName());
			worker.start();
		} else {
			// Here perform runs in this call, so its exceptions reach the caller. Add relies on
			// this.
			performer.perform();
		}
	}
}
