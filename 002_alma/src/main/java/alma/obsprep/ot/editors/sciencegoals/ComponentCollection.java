package alma.obsprep.ot.editors.sciencegoals;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Components to be laid out side by side in one row (see
 * {@link AbstractTargetEditor#addComponentArray}), each with the gap (in pixels) left of it.
 */
public class ComponentCollection {

	/**
	 * The gap in pixels when none is given.
	 */
	private static final int DEFAULT_GAP = 4;

	private final List<Component> components = new ArrayList<Component>();
	private final List<Integer> gaps = new ArrayList<Integer>();

	public void remember(Component component) {
		remember(component, DEFAULT_GAP);
	}

	/**
	 * Both lists grow together, so the same index gives a component and its gap.
	 */
	public void remember(Component component, int gap) {
		components.add(component);
		gaps.add(gap);
	}

	public int size() {
		return components.size();
	}

	/**
	 * The address is the index in the order remembered; one out of range throws
	 * IndexOutOfBoundsException.
	 */
	public Component get(int address) {
		return components.get(address);
	}

	public int getGap(int address) {
		return gaps.get(address);
	}
}
