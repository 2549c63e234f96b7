package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.gui.preferences.AbstractPanel;
import alma.obsprep.ot.gui.preferences.AdvancedPanel;
import alma.obsprep.ot.gui.preferences.ConnectionPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The preferences dialog: one tab per panel. The panels show the user's preferences when the
 * dialog opens; Apply and OK write them back, keep them and make them take effect.
 */
public class PreferencesDialog extends JDialog {

	private final ObservingToolController otController;
	private final ObservingToolGui otGui;
	private final List<AbstractPanel> panels = new ArrayList<AbstractPanel>();
	private final JTabbedPane tabs = new JTabbedPane();

	public PreferencesDialog(ObservingToolController otController, ObservingToolGui otGui) {
		super(otGui, "Preferences");
		setName("PreferencesDialog");
		this.otController = otController;
		this.otGui = otGui;
		// These titles are the ones showTab accepts; the File menu opens "Advanced".
		addPanel("Advanced", new AdvancedPanel(otController, otGui, this));
		addPanel("OT Connection", new ConnectionPanel(otController, this));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(button("OK", () -> {
			apply();
			// OK applies, then hides. Cancel only hides, and the next showTab rereads the panels,
			// dropping unapplied edits.
			setVisible(false);
		}));
		buttons.add(button("Apply", this::apply));
		buttons.add(button("Cancel", () -> setVisible(false)));
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private void addPanel(String title, AbstractPanel panel) {
		panels.add(panel);
		tabs.addTab(title, panel);
	}

	private JButton button(String text, final Runnable r) {
		JButton b = new JButton(new AbstractAction(text) {
			public void actionPerformed(ActionEvent e) {
				r.run();
			}
		});
		b.setName("PreferencesDialog." + text);
		return b;
	}

	/** Shows the dialog with the tab of the given title, filled from the user's preferences. */
	public void showTab(String title) {
		for (AbstractPanel panel : panels) {
			// Edits that were never applied are overwritten here.
			panel.readPreferences(otController.getPreferences());
		}
		// The title must be one of the tabs added in the constructor.
		tabs.setSelectedIndex(tabs.indexOfTab(title));
		pack();
		setLocationRelativeTo(otGui);
		setVisible(true);
	}

	/** Writes the panels into the preferences, keeps them and makes them take effect. */
	public void apply() {
		for (AbstractPanel panel : panels) {
			// All panels write into the same preferences object, in the order they were added.
			panel.writePreferences(otController.getPreferences());
		}
		// This saves the preferences, updates the window and tells the listeners.
		otController.preferencesChanged();
	}

	/**
	 * Makes a change of the advanced user option take effect at once: the panels and the window
	 * follow the new advanced options. This runs when the click on the option is done: the login
	 * dialog that it may open would else take the focus from the box while it is pressed, and
	 * that unticks it.
	 */
	public void advancedOptionQuickApply() {
		SwingUtilities.invokeLater(() -> {
			ObservingToolController.AdvancedOptions advanced = otController.advancedOptions();
			for (AbstractPanel panel : panels) {
				panel.readAdvancedOptions(advanced);
			}
			otGui.applyAdvancedOptions(advanced);
			// Packed again because the panels may have shown or hidden parts.
			pack();
		});
	}
}
