package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;

import java.awt.Component;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** The program's main window in a test: menu items and buttons are found by name and clicked. */
class MainWindow {

	final ObservingToolGui gui;

	MainWindow() throws Exception {
		// A lambda cannot assign the field, so the window travels out in a one-element array.
		ObservingToolGui[] made = new ObservingToolGui[1];
		Widgets.onEdt(() -> {
			made[0] = new ObservingToolController().getGui();
			made[0].setVisible(true);
		});
		gui = made[0];
	}

	/** The menu item or button of the given name. */
	AbstractButton button(String name) {
		// Menu items are not in the root pane's component tree, so each menu's own items are
		// searched by name. Items of nested submenus are not reached.
		for (Component c : Widgets.all(gui.getRootPane(), Component.class)) {
			if (c instanceof JMenu) {
				for (Component item : ((JMenu) c).getMenuComponents()) {
					if (name.equals(item.getName())) {
						// A named component that is not a button ends in ClassCastException.
						return (AbstractButton) item;
					}
				}
			} else if (name.equals(c.getName())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no " + name);
	}

	void click(String name) throws Exception {
		Widgets.onEdt(button(name)::doClick);
	}

	/** Selects the goal in the project tree and clicks Tool > Generate SBs; waits for its unit set. */
	void generate(AbstractScienceGoal goal) throws Exception {
		Widgets.onEdt(() -> {
			ProjectTree tree = gui.getPrimaryTree();
			// The tree is refreshed so that it has a node for a goal just added.
			tree.refresh();
			tree.select(new TreePath(tree.findNodeRepresentingBo(goal).getPath()));
		});
		click("Tool.Generate SBs");
		// Polls up to 200 x 50 ms = 10 s, and returns without error if the unit set never appears.
		for (int i = 0; i < 200 && goal.getObsUnitSet() == null; i++) {
			Thread.sleep(50);
		}
	}

	/** Clicks, then answers the question that the click raises in the dialog of the given name. */
	void clickAndAnswer(String name, String dialogName, String answer) throws Exception {
		// Clicked with invokeLater, not onEdt: the click opens a dialog that blocks until
		// answered, so waiting here would hang.
		SwingUtilities.invokeLater(button(name)::doClick);
		Window dialog = null;
		// Looks for up to 5 s. If the dialog never shows, it stays null and the search below fails
		// with NullPointerException.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && dialogName.equals(w.getName())) {
					dialog = w;
				}
			}
		}
		for (JButton b : Widgets.all(dialog, JButton.class)) {
			if (answer.equals(b.getText())) {
				Widgets.onEdt(b::doClick);
			}
		}
		// An empty step waits until the events queued by the answer have run.
		Widgets.onEdt(() -> { });
	}
}
