package alma.obsprep.ot.gui.toplevel;

import java.awt.Component;

/**
 * Switches one component between read-only and editable; see {@link EditorDisablerController}.
 */
public interface ReadonlyHandler {

	void handleReadOnly(Component component);

	/**
	 * The opposite of handleReadOnly for the same component.
	 */
	void handleNotReadOnly(Component component);
}
