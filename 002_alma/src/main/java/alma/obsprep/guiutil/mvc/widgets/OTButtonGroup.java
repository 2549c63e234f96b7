package alma.obsprep.guiutil.mvc.widgets;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A row (or grid) of radio buttons of which at most one is selected; its value is the label of
 * the selected button.
 */
public class OTButtonGroup extends JPanel {

	private final ButtonGroup group = new ButtonGroup();
	private final List<JRadioButton> buttons = new ArrayList<JRadioButton>();

	/** All buttons in one row. */
	public OTButtonGroup(String[] labels) {
		// The number of columns equals the number of labels, so every button sits in one row. The
		// labels must not be empty, because GridLayout refuses zero rows together with zero
		// columns.
		this(labels, labels.length);
	}

	/** The buttons in the given number of columns. */
	public OTButtonGroup(String[] labels, int columns) {
		// Zero rows lets GridLayout add rows as needed. For example, 5 labels in 2 columns fill 3
		// rows.
		super(new GridLayout(0, columns));
		for (String label : labels) {
			JRadioButton button = new JRadioButton(label);
			// The model keeps the label as its action command, so getSelectedItem can return it
			// from the group's selection alone.
			button.setActionCommand(label);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each button click is re-fired with this panel as the source, so listeners
					// see the group rather than the single button.
					for (ActionListener l : listenerList.getListeners(ActionListener.class))
						l.actionPerformed(new ActionEvent(OTButtonGroup.this, e.getID(), e.getActionCommand()));
				}
			});
			// The ButtonGroup deselects the other buttons, so at most one stays selected.
			group.add(button);
			buttons.add(button);
			add(button);
		}
	}

	/** The label of the selected button, or null. */
	public String getSelectedItem() {
		ButtonModel selected = group.getSelection();
		return selected == null ? null : selected.getActionCommand();
	}

	/** Selects the button with this label; any other value clears the selection. */
	public void setSelectedItem(Object item) {
		for (JRadioButton button : buttons) {
			// A null item is compared as the text "null". With duplicate labels the first button
			// wins.
			if (button.getText().equals(String.valueOf(item))) {
				// Selecting a button from code fires no action event, so the group's listeners are
				// not told.
				button.setSelected(true);
				return;
			}
		}
		// After this, getSelectedItem returns null.
		group.clearSelection();
	}

	/** The button with this label, or null. */
	public JRadioButton find(String label) {
		for (JRadioButton button : buttons)
			if (button.getText().equals(label))
				return button;
		return null;
	}

	/** Told when the user selects a button. */
	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Swing does not pass a container's enabled state on to its children, so each button is
		// set too.
		super.setEnabled(enabled);
		for (JRadioButton button : buttons)
			button.setEnabled(enabled);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		for (JRadioButton button : buttons)
			button.setToolTipText(text);
	}
}
