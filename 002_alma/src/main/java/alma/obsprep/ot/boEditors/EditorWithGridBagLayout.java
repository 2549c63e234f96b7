package alma.obsprep.ot.boEditors;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.VelocityEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

/**
 * An editor whose widgets are laid out with GridBagLayout in groups, one below the other.
 * build(name) calls addComponents(name), which makes each group: a panel with its own layout and
 * constraints (createNewGroup, createNewLayout, createNewConstraints) filled row by row by the
 * add... methods (a label on the left and its widget on the right, or one component over the whole
 * row), and then added to the editor with addGroup or addNonCollapsingGroup.
 */
public abstract class EditorWithGridBagLayout extends Editor {

	private static final long serialVersionUID = 1L;

	/** The layout and constraints of the editor itself, set by build(name). */
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;

	/**
	 * The header buttons of the collapsible groups, in the order added. Expand All and Collapse
	 * All click through them.
	 */
	private final List<JToggleButton> collapsers = new ArrayList<JToggleButton>();
	/** True while a value of the model is being shown, so that it is not sent back. */
	private boolean showing = false;

	public EditorWithGridBagLayout() {
		super();
	}

	/** Makes the groups of the editor: called by build(name). */
	protected abstract void addComponents(String name);

	/**
	 * Lays the editor out: addComponents(name), then, when wanted, the buttons that expand or
	 * collapse all groups, and a filler below that keeps the groups at the top.
	 */
	protected void build(String name) {
		// The layout and constraints must exist before addComponents, because the add... methods
		// place rows with them.
		layout = new GridBagLayout();
		setLayout(layout);
		constraints = createNewConstraints();
		addComponents(name);
		// addComponents may replace the editor's layout. The buttons and the filler are then left
		// out, since they are placed with this GridBagLayout.
		if (getLayout() != layout)
			return;
		// The buttons are made only when there is at least one collapsible group.
		if (wantGlobalButtons() && !collapsers.isEmpty()) {
			JPanel buttons = new JPanel();
			buttons.add(makeCollapseAllButton("Expand All", true));
			buttons.add(makeCollapseAllButton("Collapse All", false));
			addComponent(buttons);
		}
		// A copy, so the filler's weight does not carry over to constraints. Its gridy is the row
		// below everything added.
		GridBagConstraints c = (GridBagConstraints) constraints.clone();
		c.gridx = 0;
		// The filler takes all spare height, which keeps the groups at the top.
		c.weighty = 1;
		add(Box.createGlue(), c);
	}

	/** Whether an editor with collapsible groups gets the Expand All and Collapse All buttons. */
	protected boolean wantGlobalButtons() {
		return true;
	}

	private JButton makeCollapseAllButton(String text, final boolean expanded) {
		JButton button = new JButton(text);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clicking, not setSelected, runs the header's listener, so the group is really
				// hidden or shown. Only the headers not yet in the wanted state are clicked.
				for (JToggleButton b : collapsers)
					if (b.isSelected() != expanded)
						b.doClick();
			}
		});
		return button;
	}

	// ---- groups ----

	public JPanel createNewGroup() {
		return new JPanel();
	}

	/**
	 * The layout given to the add... methods must be the one of the parent they add to.
	 */
	public GridBagLayout createNewLayout(JPanel group) {
		GridBagLayout l = new GridBagLayout();
		group.setLayout(l);
		return l;
	}

	/** Row 0, column 0, filling the width, left-aligned. */
	public GridBagConstraints createNewConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		// 2 pixels above and below each cell, 4 at the sides.
		c.insets = new Insets(2, 4, 2, 4);
		return c;
	}

	/** Puts a titled border round the group and adds it below the others. */
	protected void addNonCollapsingGroup(JComponent group, String title) {
		group.setBorder(BorderFactory.createTitledBorder(title));
		addComponent(group);
	}

	/** Puts a titled border round the group and adds it to the parent at the given row. */
	protected void addNonCollapsingGroup(int row, Container parent, GridBagLayout l, GridBagConstraints c,
			JComponent group, String title) {
		group.setBorder(BorderFactory.createTitledBorder(title));
		// Unlike addComponent, this leaves c.gridy as it is: the caller picks the row.
		GridBagConstraints k = (GridBagConstraints) c.clone();
		k.gridy = row;
		l.setConstraints(group, k);
		parent.add(group);
	}

	/**
	 * Adds the group below the others. A collapsible group gets a header button that hides and
	 * shows it. Returns what was added: the group or the panel round it.
	 */
	protected JPanel addGroup(final JPanel group, String title, boolean collapsible) {
		if (!collapsible) {
			addNonCollapsingGroup(group, title);
			return group;
		}
		JPanel box = new JPanel(new BorderLayout());
		box.setBorder(BorderFactory.createEtchedBorder());
		// Starts selected, so the group starts shown.
		final JToggleButton header = new JToggleButton(title, true);
		header.setHorizontalAlignment(JToggleButton.LEFT);
		header.setToolTipText("Show or hide " + title);
		header.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				group.setVisible(header.isSelected());
				// Makes the editor lay itself out again without the hidden group.
				revalidate();
			}
		});
		collapsers.add(header);
		box.add(header, BorderLayout.NORTH);
		box.add(group, BorderLayout.CENTER);
		addComponent(box);
		return box;
	}

	// ---- rows ----

	/** Adds the component over the whole row of the editor. */
	protected void addComponent(Component component) {
		addComponent(this, layout, constraints, component);
	}

	/** Adds the component over the whole next row, with the fill and weights of c. */
	protected void addComponent(Container parent, GridBagLayout l, GridBagConstraints c, Component component) {
		// A copy, so c keeps its own gridwidth. Only c.gridy changes, one row per call.
		GridBagConstraints k = (GridBagConstraints) c.clone();
		k.gridx = 0;
		k.gridwidth = GridBagConstraints.REMAINDER;
		// The constraints go to the layout first. add is then called without constraints, so they
		// stand.
		l.setConstraints(component, k);
		parent.add(component);
		c.gridy++;
	}

	/** Adds a row: the label on the left, the component filling the right. Returns the label. */
	protected JLabel addLabeledComponent(Container parent, GridBagLayout l, GridBagConstraints c, String label,
			Component component) {
		JLabel jlabel = makeLabel(label);
		GridBagConstraints k = (GridBagConstraints) c.clone();
		k.gridx = 0;
		// The label takes one column, does not stretch and keeps its own size.
		k.gridwidth = 1;
		k.weightx = 0;
		k.fill = GridBagConstraints.NONE;
		k.anchor = GridBagConstraints.WEST;
		l.setConstraints(jlabel, k);
		parent.add(jlabel);
		// The component spans from column 1 to the end of the row, with c's fill and weights.
		k = (GridBagConstraints) c.clone();
		k.gridx = 1;
		k.gridwidth = GridBagConstraints.REMAINDER;
		l.setConstraints(component, k);
		parent.add(component);
		c.gridy++;
		addLabeledWidget(jlabel, component);
		return jlabel;
	}

	protected JLabel addLabel(JPanel parent, GridBagLayout l, GridBagConstraints c, String text) {
		JLabel label = makeLabel(text);
		addComponent(parent, l, c, label);
		return label;
	}

	/** A label that shows the field; the text is shown until the model publishes it. */
	protected JLabel addLabel(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid, String text,
			String toolTip) {
		JLabel label = addLabel(parent, l, c, text);
		label.setToolTipText(toolTip);
		register(label, fid);
		return label;
	}

	protected void addVerticalSpace(JPanel parent, GridBagLayout l, GridBagConstraints c) {
		// 8 pixels high.
		addComponent(parent, l, c, Box.createVerticalStrut(8));
	}

	protected JTextField addTextComponent(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid,
			String label, String toolTip) {
		// 20 columns sets the preferred width.
		JTextField field = makeTextField(fid, true, toolTip);
		addLabeledComponent(parent, l, c, label, field);
		return field;
	}

	protected JCheckBox addBooleanComponent(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid,
			String label, String toolTip) {
		JCheckBox box = new JCheckBox();
		box.setToolTipText(toolTip);
		initEvents(box, fid);
		addLabeledComponent(parent, l, c, label, box);
		return box;
	}

	protected JComboBox addComboBox(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid, String label,
			String toolTip, Object[] items) {
		JComboBox box = new JComboBox(items);
		box.setToolTipText(toolTip);
		initEvents(box, fid);
		addLabeledComponent(parent, l, c, label, box);
		return box;
	}

	/** A wrapping text area of the given size (in pixels), in a scroll pane over the whole row. */
	protected JTextArea addJTextArea(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid, int width,
			int height, String text, String toolTip) {
		JTextArea area = new JTextArea(text);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setToolTipText(toolTip);
		initEvents(area, fid);
		ScrollWhenFocusedPane pane = new ScrollWhenFocusedPane(area);
		pane.setPreferredSize(new Dimension(width, height));
		// Half the preferred size, with integer division: 401 by 101 gives 200 by 50.
		pane.setMinimumSize(new Dimension(width / 2, height / 2));
		addComponent(parent, l, c, pane);
		return area;
	}

	protected JTextArea addOTTextArea(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid, int width,
			int height, String text, String toolTip, boolean editable) {
		JTextArea area = addJTextArea(parent, l, c, fid, width, height, text, toolTip);
		area.setEditable(editable);
		return area;
	}

	/**
	 * A labelled table with the given columns that shows the rows (an Object[][]) published for
	 * the field.
	 */
	protected Table addTable(JPanel parent, GridBagLayout l, GridBagConstraints c, FieldID fid, String label,
			String toolTip, final boolean editable, String[] columnNames) {
		// The table starts with no rows. set2 fills it because this model is a DefaultTableModel.
		Table table = new Table(new DefaultTableModel(columnNames, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Either every cell is editable or none is.
				return editable;
			}
		});
		table.setToolTipText(toolTip);
		register(table, fid);
		addLabeledComponent(parent, l, c, label, new ScrollWhenFocusedPane(table));
		return table;
	}

	/** A value unit pair editor of the model, nested in this one. */
	protected ValueUnitPairEditor addValueUnitPair(JPanel parent, GridBagLayout l, GridBagConstraints c,
			ValueUnitPairModel model, String label, String toolTip) {
		ValueUnitPairEditor editor = new ValueUnitPairEditor(model);
		editor.setToolTipText(toolTip);
		registerSubView(editor);
		addLabeledComponent(parent, l, c, label, editor);
		return editor;
	}

	// ---- widgets ----

	protected JLabel makeLabel(String text) {
		return new JLabel(text);
	}

	/** A button that sends its field to the model when pressed. */
	protected JButton makeButton(FieldID fid, String text, String toolTip) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		initEvents(button, fid);
		return button;
	}

	protected JTextField makeTextField(FieldID fid, boolean editable, String toolTip) {
		JTextField field = new JTextField(20);
		field.setEditable(editable);
		field.setToolTipText(toolTip);
		initEvents(field, fid);
		return field;
	}

	/** An editor of the coordinates, nested in this one. */
	protected SkyCoordsEditor makeSkyCoordsEditor(SkyCoordsModel model, String toolTip) {
		SkyCoordsEditor editor = new SkyCoordsEditor(model);
		editor.setToolTipText(toolTip);
		registerSubView(editor);
		return editor;
	}

	/** An editor of the velocity, nested in this one. */
	protected VelocityEditor makeVelocityEditor(VelocityModel model, String toolTip) {
		VelocityEditor editor = new VelocityEditor(model);
		editor.setToolTipText(toolTip);
		registerSubView(editor);
		return editor;
	}

	/** A date and time picker that shows the field and sends the ISO time picked to the editor's model. */
	protected IsoDatePicker makeIsoDateTimePanel(final Editor editor, final FieldID fid, String toolTip) {
		final IsoDatePicker picker = new IsoDatePicker();
		picker.setToolTipText(toolTip);
		register(picker, fid);
		picker.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing is sent while set2 shows a value, nor before the editor has a model.
				// showing is this editor's flag, even when editor is another one.
				if (!showing && editor.getModel() != null)
					editor.getController().widgetUpdated(editor, fid, picker.getIsoDateTime());
			}
		});
		return picker;
	}

	/** Also shows the ISO time of a date picker and the rows (Object[][]) of a table made by addTable. */
	@Override
	protected void set2(Component widget, Object value) {
		// Restores the earlier state rather than false, so a nested set2 does not end the outer
		// guard early.
		boolean was = showing;
		showing = true;
		try {
			if (widget instanceof IsoDatePicker) {
				((IsoDatePicker) widget).setIsoDateTime(value == null ? null : value.toString());
			} else if (widget instanceof JTable && value instanceof Object[][]
					&& ((JTable) widget).getModel() instanceof DefaultTableModel) {
				DefaultTableModel rows = (DefaultTableModel) ((JTable) widget).getModel();
				// The old rows are dropped first, so an empty array leaves the table empty. A null
				// value is not an Object[][] and goes to super.set2.
				rows.setRowCount(0);
				for (Object[] row : (Object[][]) value)
					rows.addRow(row);
			} else {
				super.set2(widget, value);
			}
		} finally {
			showing = was;
		}
	}

	/** Packs the dialog, no larger than the screen it is on, and centres it there. */
	protected void resizeDialog(Window dialog) {
		dialog.pack();
		GraphicsConfiguration gc = dialog.getGraphicsConfiguration();
		Rectangle screen = gc.getBounds();
		Insets insets = dialog.getToolkit().getScreenInsets(gc);
		// For example, on a 1920 by 1080 screen with a 40-pixel bar at the bottom, a dialog 1200
		// high gets h = 1040 and its top at y = 20.
		int w = Math.min(dialog.getWidth(), screen.width - insets.left - insets.right);
		int h = Math.min(dialog.getHeight(), screen.height - insets.top - insets.bottom);
		dialog.setBounds(screen.x + (screen.width - w) / 2, screen.y + (screen.height - h) / 2, w, h);
	}

	/** Shows the component in a frame of the given size that ends the program when closed. */
	public static JFrame runTestApp(JComponent component, int width, int height) {
		JFrame frame = TestUtilities.runTestApp(component);
		frame.setSize(width, height);
		return frame;
	}

	public static JFrame runTestApp(JComponent component) {
		return TestUtilities.runTestApp(component);
	}
}
