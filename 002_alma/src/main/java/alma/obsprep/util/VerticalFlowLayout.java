/*
 * Stacks the visible components of a container top to bottom, with a fixed gap of VGAP pixels
 * between neighbours, each placed at the left inset. size() answers both the preferred and the
 * minimum size questions, and layoutContainer then sets the bounds. The stretched set is filled by
 * addLayoutComponent and emptied by removeLayoutComponent, and it decides which components get the
 * full inner width.
 */
package alma.obsprep.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashSet;
import java.util.Set;

/**
 * Lays out the components top to bottom at their preferred height, left aligned at their
 * preferred width; a component added with the constraint {@link #STRETCH_WIDTH} takes the whole
 * width of the container.
 */
public class VerticalFlowLayout implements LayoutManager2 {

	public static final String STRETCH_WIDTH = "Stretch Width";

	private static final int VGAP = 2;

	/**
	 * Holds only the components added with the constraint STRETCH_WIDTH; every other component
	 * keeps its preferred width.
	 */
	private final Set<Component> stretched = new HashSet<Component>();

	public void addLayoutComponent(Component comp, Object constraints) {
		if (STRETCH_WIDTH.equals(constraints)) {
			stretched.add(comp);
		}
	}

	public void addLayoutComponent(String name, Component comp) {
		// The name is passed on as the constraint, so adding a component under the name "Stretch
		// Width" also stretches it.
		addLayoutComponent(comp, name);
	}

	public void removeLayoutComponent(Component comp) {
		stretched.remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	private Dimension size(Container parent, boolean minimum) {
		synchronized (parent.getTreeLock()) {
			int w = 0;
			int h = 0;
			int n = 0;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
					w = Math.max(w, d.width);
					h += d.height;
					n++;
				}
			}
			Insets in = parent.getInsets();
			// Gaps fall only between visible components, n - 1 of them. For example, heights 20,
			// 30 and 10 with zero insets give 60 + 2 * 2 = 64. With no visible components,
			// Math.max keeps the gap count at 0.
			return new Dimension(w + in.left + in.right, h + Math.max(0, n - 1) * VGAP + in.top + in.bottom);
		}
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int width = parent.getWidth() - in.left - in.right;
			int y = in.top;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					// A non-stretched component is capped at the inner width, so a wide one is cut
					// off instead of running past the right inset.
					int w = stretched.contains(c) ? width : Math.min(d.width, width);
					c.setBounds(in.left, y, w, d.height);
					// Invisible components are skipped here as in size(), so the computed size and
					// the placed height agree.
					y += d.height + VGAP;
				}
			}
		}
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
