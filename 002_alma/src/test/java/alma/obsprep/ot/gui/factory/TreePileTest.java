/*
 * Runs TreePile's own main, finds the frame it shows, and checks that trees added with the "add at
 * bottom" button stack downward and can be closed one at a time. Three clicks make three trees,
 * whose screen y positions must strictly increase in component order. Closing the second tree must
 * leave the projects titled 0 and 2, and the frame is disposed at the end. Every Swing call goes
 * through Widgets.onEdt, and the pile is validated before positions or labels are read.
 */
package alma.obsprep.ot.gui.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.guiutil.mvc.Widgets;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/** TreePile's main: the trees added there show one below the other in the multi-split pane. */
class TreePileTest {

	@Test
	void addedTreesShowStackedAndCloseOneByOne() throws Exception {
		TreePile.main(new String[0]);
		// An empty task on the event thread waits for the work main queued, so the frame is
		// showing before the frames are searched.
		Widgets.onEdt(() -> { });
		JFrame wnd = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && !Widgets.all(f, TreePile.class).isEmpty()) {
				wnd = (JFrame) f;
			}
		}
		TreePile pile = Widgets.all(wnd, TreePile.class).get(0);
		// The pile sits in a JSplitPane, and moving its divider to 200 fixes the space it gets
		// before trees are added.
		Widgets.onEdt(() -> ((JSplitPane) pile.getParent()).setDividerLocation(200));
		for (JButton b : Widgets.all(wnd, JButton.class)) {
			if ("add at bottom".equals(b.getText())) {
				for (int i = 0; i < 3; i++) {
					Widgets.onEdt(b::doClick);
				}
			}
		}
		Widgets.onEdt(() -> pile.validate());
		List<JTree> trees = Widgets.all(pile, JTree.class);
		assertEquals(3, trees.size());
		// Starting at -1 lets the first tree pass at any on-screen y of zero or more; each later
		// tree must lie strictly lower than the one before.
		int lastY = -1;
		for (JTree tree : trees) {
			assertTrue(tree.isShowing());
			int y = tree.getLocationOnScreen().y;
			assertTrue(y > lastY);
			lastY = y;
		}

		List<JButton> closers = new ArrayList<JButton>();
		for (JButton b : Widgets.all(pile, JButton.class)) {
			if ("Close".equals(b.getToolTipText())) {
				closers.add(b);
			}
		}
		// The second "Close" button belongs to the tree of project 1, so projects 0 and 2 should
		// remain.
		Widgets.onEdt(closers.get(1)::doClick);
		Widgets.onEdt(() -> pile.validate());
		List<String> titles = new ArrayList<String>();
		for (JLabel l : Widgets.all(pile, JLabel.class)) {
			titles.add(l.getText());
		}
		assertEquals(List.of("This is the 0. project", "This is the 2. project"), titles);
		assertEquals(2, Widgets.all(pile, JTree.class).size());
		Widgets.onEdt(((JFrame) pile.getTopLevelAncestor())::dispose);
	}
}
