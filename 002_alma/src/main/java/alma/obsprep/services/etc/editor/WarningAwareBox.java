/*
 * A Swing Box that passes warning additions and clears up to its parent when that parent is itself
 * a WarningList. Nested boxes and panels thus relay warnings up the chain.
 */
package alma.obsprep.services.etc.editor;

import java.awt.Container;

import javax.swing.Box;

/**
 * A Box that implements the WarningList interface by forwarding to its parent
 *
 */
class WarningAwareBox extends Box implements WarningList {

	private static final long serialVersionUID = -7725977208091020117L;

	public WarningAwareBox(int i) {
		super(i);
	}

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
