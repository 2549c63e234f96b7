package alma.obsprep.guiutil.mvc;

import alma.obsprep.guiutil.mvc.verifiers.Verifier;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * A panel that shows the fields of one model. build() makes the widgets and binds each one to a
 * FieldID: initEvents() both ways, register() for output only. A value that the model publishes
 * under a FieldID reaches update(), which shows it in the widgets bound to that FieldID. What the
 * user enters (Enter or focus lost for text, selection for combos, lists, buttons, spinners and
 * sliders) goes through widgetUpdated() to the model, and the model's answer is shown in every
 * editor of the model.
 */
public abstract class Editor extends JPanel implements ModelChangeSubscriber {

	/**
	 * Value of mode for setVerifier: verify on every keystroke as well as when the text is
	 * entered.
	 */
	public static final String KEYSTROKE_VERIFIER = "KEYSTROKE_VERIFIER";
	/**
	 * Value of mode for setVerifier: verify only when the text is entered.
	 */
	public static final String FOCUSLOST_VERIFIER = "FOCUSLOST_VERIFIER";

	private static final Color INVALID_BACKGROUND = new Color(255, 200, 200);
	/** Client property of a text widget: the text that the model last gave it. */
	private static final String SHOWN = "mvc.shown";

	private Model model;
	/**
	 * Binding order is kept, and one field may have several widgets; update() sets all of them and
	 * retrieve() returns the first.
	 */
	private final Map<FieldID, List<Component>> widgets = new LinkedHashMap<FieldID, List<Component>>();
	private final Map<JTextComponent, FieldID> textFields = new LinkedHashMap<JTextComponent, FieldID>();
	private final Map<JTextComponent, Verifier> verifiers = new HashMap<JTextComponent, Verifier>();
	private final Map<JTextComponent, String> verifierModes = new HashMap<JTextComponent, String>();
	/**
	 * Holds each marked widget's background and tooltip from before its first mark, so that
	 * revalidate() can restore them.
	 */
	private final Map<JComponent, Object[]> invalid = new HashMap<JComponent, Object[]>();
	private final List<Editor> subViews = new ArrayList<Editor>();
	/**
	 * Each row is {label, widget}; labelOf() searches it by widget.
	 */
	private final List<Component[]> labeledWidgets = new ArrayList<Component[]>();
	/** Widgets whose changes are not sent to the model (see suspendEvents). */
	private final Set<Component> suspended = new HashSet<Component>();
	private int insetAbove = 2;
	private int insetBelow = 2;
	/** True while the editor itself sets widgets, so that their events are not sent back. */
	private boolean updating = false;

	/**
	 * This constructor leaves setModel() and build() to the subclass, and does not publish.
	 */
	public Editor() {
		super();
	}

	/** Sets the model, builds the widgets and publishes the model into them. */
	public Editor(Model model) {
		this();
		// The model is set before build(), because register() binds each FieldID to the current
		// model.
		setModel(model);
		build();
		// The model publishes after build(), so that the widgets exist to show the values.
		model.publish();
	}

	/** Makes the widgets and binds them to their FieldIDs. */
	protected abstract void build();

	public Model getModel() {
		return model;
	}

	public void setModel(Model model) {
		// The editor leaves the old model's controller so that it gets no more of that model's
		// changes.
		if (this.model != null)
			this.model.getController().removeEditor(this);
		this.model = model;
		if (model != null)
			model.getController().addEditor(this);
	}

	public Controller getController() {
		// This throws NullPointerException when no model is set.
		return model.getController();
	}

	/** Shows the widget's field and sends what the user enters in it to the model. */
	protected void initEvents(final Component widget, final FieldID fid) {
		register(widget, fid);
		if (widget instanceof JTextComponent) {
			final JTextComponent text = (JTextComponent) widget;
			textFields.put(text, fid);
			// The current text counts as already shown, so committing it unchanged sends nothing.
			text.putClientProperty(SHOWN, text.getText());
			if (text instanceof JTextField) {
				((JTextField) text).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						commit(text);
					}
				});
			}
			text.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// A temporary loss, such as to a popup, keeps the edit open.
					if (!e.isTemporary())
						commit(text);
				}
			});
			text.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					keystroke(text);
				}

				public void removeUpdate(DocumentEvent e) {
					keystroke(text);
				}

				// Attribute changes leave the text unchanged, so there is nothing to verify.
				public void changedUpdate(DocumentEvent e) {
				}
			});
		} else if (widget instanceof JComboBox) {
			final JComboBox box = (JComboBox) widget;
			box.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// an emptied combo has no selection to send
					if (box.getSelectedItem() != null && !suspended.contains(box))
						send(fid, box.getSelectedItem());
				}
			});
		} else if (widget instanceof OTButtonGroup) {
			final OTButtonGroup group = (OTButtonGroup) widget;
			group.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					send(fid, group.getSelectedItem());
				}
			});
		} else if (widget instanceof AbstractButton) {
			final AbstractButton button = (AbstractButton) widget;
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A toggle button sends its state; any other button sends its action command.
					if (button instanceof JToggleButton)
						send(fid, Boolean.valueOf(button.isSelected()));
					else
						send(fid, e.getActionCommand());
				}
			});
		} else if (widget instanceof JSpinner) {
			final JSpinner spinner = (JSpinner) widget;
			spinner.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					send(fid, spinner.getValue());
				}
			});
		} else if (widget instanceof JSlider) {
			final JSlider slider = (JSlider) widget;
			slider.addChangeListener(new ChangeListener() {
				// This fires on every move, including during a drag.
				public void stateChanged(ChangeEvent e) {
					send(fid, Integer.valueOf(slider.getValue()));
				}
			});
		} else if (widget instanceof JList) {
			final JList list = (JList) widget;
			list.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// The value is sent once the selection settles, and is null when nothing is
					// selected.
					if (!e.getValueIsAdjusting())
						send(fid, list.getSelectedValue());
				}
			});
		}
	}

	/**
	 * As initEvents(widget, fid) for a text widget, whose text is checked by the verifier before
	 * it goes to the model: with KEYSTROKE_VERIFIER on every keystroke as well, with
	 * FOCUSLOST_VERIFIER only when it is entered.
	 */
	protected void initEvents(Component widget, FieldID fid, String mode, Verifier verifier) {
		initEvents(widget, fid);
		// The widget must be a JTextComponent; the cast fails only after it has already been
		// bound.
		setVerifier((JTextComponent) widget, mode, verifier);
	}

	/** Sets (or replaces) the verifier of a text widget bound with initEvents. */
	protected void setVerifier(JTextComponent widget, String mode, Verifier verifier) {
		verifiers.put(widget, verifier);
		// With any mode other than KEYSTROKE_VERIFIER, the text is verified only on commit.
		verifierModes.put(widget, mode);
	}

	/** Stops sending the changes of the widget to the model, until resumeEvents(widget). */
	public void suspendEvents(Component widget) {
		suspended.add(widget);
	}

	public void resumeEvents(Component widget) {
		suspended.remove(widget);
	}

	/** Shows the field in the widget, but sends nothing from it. */
	protected void register(Component widget, FieldID fid) {
		List<Component> list = widgets.get(fid);
		if (list == null) {
			list = new ArrayList<Component>();
			widgets.put(fid, list);
		}
		list.add(widget);
		// With a null model, the FieldID keeps the model it had before.
		fid.bind(widget, model);
	}

	/** The widget bound to the field, or null. */
	protected Component retrieve(FieldID fid) {
		List<Component> list = widgets.get(fid);
		return list == null ? null : list.get(0);
	}

	/** Adds an editor nested in this one: it is enabled, disabled and committed with it. */
	protected void registerSubView(Editor editor) {
		subViews.add(editor);
	}

	/** A value of the model: by default it is shown with update(). */
	public void modelChanged(Model source, FieldID fid, Object value) {
		// Override this to react to a field in some other way than showing it.
		update(fid, value);
	}

	/** Shows the value in the widgets bound to the field. */
	public void update(FieldID fid, Object value) {
		List<Component> list = widgets.get(fid);
		if (list != null)
			for (Component widget : list)
				set2(widget, value);
	}

	/**
	 * Called with what the user entered before it goes to the model; returns the value to send.
	 * By default the value itself.
	 */
	public Object widgetUpdated(FieldID fid, Object value) {
		// Override this to convert or correct the value before it is sent.
		return value;
	}

	/**
	 * Adapts the editor to the view (standard, VLBI or solar) of the science goal editor that shows
	 * it; by default the editor is the same in every view.
	 */
	public void configureEditorForView(SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews view) {
	}

	/** Sets the value of a widget without sending it back to the model. */
	protected void set2(Component widget, Object value) {
		// The previous flag is restored, not cleared, so a nested set2() does not end the guard
		// early; finally restores it if a widget throws.
		boolean was = updating;
		updating = true;
		try {
			if (widget instanceof JLabel) {
				((JLabel) widget).setText(value == null ? "" : value.toString());
			} else if (widget instanceof JTextComponent) {
				JTextComponent text = (JTextComponent) widget;
				String s = value == null ? "" : value.toString();
				// Setting equal text would only fire document events for nothing.
				if (!s.equals(text.getText()))
					text.setText(s);
				// This remembers what the model showed, so that commit() sends only what the user
				// changed.
				text.putClientProperty(SHOWN, s);
				// A value from the model replaces any invalid text, so the mark goes.
				revalidate(text);
			} else if (widget instanceof JComboBox) {
				((JComboBox) widget).setSelectedItem(value);
			} else if (widget instanceof OTButtonGroup) {
				((OTButtonGroup) widget).setSelectedItem(value);
			} else if (widget instanceof JToggleButton) {
				if (value instanceof Boolean)
					((JToggleButton) widget).setSelected(((Boolean) value).booleanValue());
			} else if (widget instanceof JSpinner) {
				// A spinner's model does not take null, so null leaves the spinner as it is.
				if (value != null)
					((JSpinner) widget).setValue(value);
			} else if (widget instanceof JSlider) {
				if (value instanceof Number)
					((JSlider) widget).setValue(((Number) value).intValue());
			} else if (widget instanceof JList) {
				((JList) widget).setSelectedValue(value, true);
			} else if (widget instanceof JTable) {
				// A table's field value is its whole TableModel.
				if (value instanceof TableModel)
					((JTable) widget).setModel((TableModel) value);
			}
		} finally {
			updating = was;
		}
	}

	/** Sends the text of every text widget that the user changed but did not enter yet. */
	public void commit() {
		for (JTextComponent text : textFields.keySet())
			commit(text);
		for (Editor sub : subViews)
			sub.commit();
	}

	private void commit(JTextComponent text) {
		// Nothing is sent while the editor sets widgets or has no model.
		if (updating || model == null)
			return;
		String s = text.getText();
		// This avoids resending unchanged text on every focus loss.
		if (s.equals(text.getClientProperty(SHOWN)))
			return;
		Object value = s;
		Verifier verifier = verifiers.get(text);
		if (verifier != null) {
			Object out = verifier.verify();
			// Text still marked by invalidate() after verifying is kept on screen and not sent.
			if (invalid.containsKey(text))
				return;
			// some verifiers accept without returning a value
			if (out != null)
				value = out;
		}
		send(textFields.get(text), value);
	}

	private void keystroke(JTextComponent text) {
		if (!updating && KEYSTROKE_VERIFIER.equals(verifierModes.get(text)))
			verifiers.get(text).verify();
	}

	private void send(FieldID fid, Object value) {
		// Values set by set2() are not echoed back to the model.
		if (!updating && model != null)
			getController().widgetUpdated(this, fid, value);
	}

	/** Marks the widget as holding a wrong value; the message becomes its tooltip. */
	public void invalidate(JComponent widget, String message) {
		// Only the first mark saves the original look; a repeated mark replaces only the message.
		if (!invalid.containsKey(widget))
			invalid.put(widget, new Object[] { widget.getBackground(), widget.getToolTipText() });
		widget.setBackground(INVALID_BACKGROUND);
		widget.setToolTipText(message);
	}

	/** Clears the mark of invalidate(). */
	public void revalidate(JComponent widget) {
		// For a widget that is not marked this does nothing.
		Object[] old = invalid.remove(widget);
		if (old != null) {
			widget.setBackground((Color) old[0]);
			widget.setToolTipText((String) old[1]);
		}
	}

	/** Adds a row to be laid out by layoutLabeledWidgets(). */
	protected void addLabeledWidget(Component label, Component widget) {
		labeledWidgets.add(new Component[] { label, widget });
	}

	/** Lays out the rows of addLabeledWidget(): labels on the left, widgets filling the right. */
	protected void layoutLabeledWidgets() {
		// Call this once all rows are added; rows added later are not laid out.
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		for (Component[] row : labeledWidgets) {
			// The insets are read here, so setInsetAboveComponent/BelowComponent must come first.
			c.insets = new Insets(insetAbove, 4, insetBelow, 4);
			c.gridx = 0;
			// The label column takes no extra width; all of it goes to the widgets.
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.LINE_START;
			add(row[0], c);
			c.gridx = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(row[1], c);
			c.gridy++;
		}
	}

	protected void setInsetAboveComponent(int inset) {
		insetAbove = inset;
	}

	protected void setInsetBelowComponent(int inset) {
		insetBelow = inset;
	}

	public void setTitle(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/** Enables the widget and its label. */
	protected void setEnabled(Component widget, boolean enabled) {
		widget.setEnabled(enabled);
		// A label is found only for widgets added with addLabeledWidget().
		Component label = labelOf(widget);
		if (label != null)
			label.setEnabled(enabled);
	}

	/** Shows or hides the widget and its label. */
	protected void setVisible(Component widget, boolean visible) {
		widget.setVisible(visible);
		Component label = labelOf(widget);
		if (label != null)
			label.setVisible(visible);
	}

	private Component labelOf(Component widget) {
		for (Component[] row : labeledWidgets)
			if (row[1] == widget)
				return row[0];
		return null;
	}

	/** Enables or disables all widgets and nested editors. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only bound widgets and nested editors change; labels keep their state.
		for (List<Component> list : widgets.values())
			for (Component widget : list)
				widget.setEnabled(enabled);
		for (Editor sub : subViews)
			sub.setEnabled(enabled);
	}
}
