/*
 * A JPanel that passes warning additions and clears up to its parent when that parent is itself a
 * WarningList. Nested panels thus relay warnings up the chain.
 */
package alma.obsprep.services.etc.editor;

import java.awt.Container;

import javax.swing.JPanel;

/**
 * A JPanel that implements the WarningList interface by forwarding to its parent
 *
 */
class WarningAwarePanel extends JPanel implements WarningList {

	private static final long serialVersionUID = -7725977208091020117L;

	/**
	 * With no parent, or a parent that is not a WarningList, the warning is dropped without
	 * notice.
	 */
	public void addWarningToList(String key, String value) {

		Container parent = getParent();
		if (parent instanceof WarningList)
			((WarningList) parent).addWarningToList(key, value);
	}

	public void clearWarnings(String key) {

		Container parent = getParent();
		if (parent instanceof WarningList)
			((WarningList) parent).clearWarnings(key);

	}

}
