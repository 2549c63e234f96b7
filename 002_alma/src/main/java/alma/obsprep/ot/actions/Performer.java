package alma.obsprep.ot.actions;

/**
 * Does the work of an action, with or without a GUI: all it needs from the user comes through its
 * {@link Interactor}.
 */
public abstract class Performer {

	/**
	 * Marks a performer that {@link OTAction} runs on a thread of its own, so the window stays
	 * responsive (and can show itself busy) while it works.
	 */
	public interface Async2 {
	}

	/**
	 * Subclasses cast this to their own interactor, so it must be the matching type.
	 */
	private final Interactor gui;

	protected Performer(Interactor gui) {
		this.gui = gui;
	}

	public Interactor getGui() {
		return gui;
	}

	/** Performs the action. */
	public abstract void perform();
}
