/*
 * A panel around a table of switching states, whose editing rules come from overridable hooks that
 * the constructor calls. If the table model is a SwitchingStateTableModel, Add and Delete buttons
 * change the model at the selected row. The Double editor refuses text that is not a number of
 * zero or more: it marks the field red and keeps the cell open.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.ot.editors.spectralvisual.ResourceColumnRenderer;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.schedblock.SwitchingStateTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table of the states of a switching cycle, with buttons to add a state after the selected one
 * and to delete the selected one when its model is a {@link SwitchingStateTableModel}. Numbers
 * (Double columns) must not be negative: the cell stays open, marked red, until one is entered.
 */
public abstract class AbstractSwitchingStateTable extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so that subclasses and their overrides of the setup hooks can reach the table.
	 */
	protected final JTable table;

	public AbstractSwitchingStateTable(TableModel dm) {
		super(new BorderLayout());
		table = new Table(dm);
		// Each subclass gets a table named after its own simple class name.
		table.setName(getClass().getSimpleName());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns stay in model order, so the column classes used to pick editors and renderers
		// keep their places.
		table.getTableHeader().setReorderingAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(400, 80));
		// These hooks run from the constructor, before any field of a subclass is set, so
		// overrides must not rely on subclass fields.
		setupTableCellEditors();
		setupTableCellRenderers();
		add(new ScrollWhenFocusedPane(table), BorderLayout.CENTER);
		// A model of any other type gets no buttons, so its rows cannot be added or removed from
		// this panel.
		if (dm instanceof SwitchingStateTableModel) {
			final SwitchingStateTableModel states = (SwitchingStateTableModel) dm;
			JPanel buttons = new JPanel();
			JButton add = new JButton("Add");
			// The new state goes right after the selected one: with row 2 selected it is added at
			// 3, and with no selection (-1) it is added at 0.
			add.addActionListener(e -> states.addState(table.getSelectedRow() + 1));
			JButton delete = new JButton("Delete");
			delete.addActionListener(e -> {
				// Delete with no selection does nothing.
				if (table.getSelectedRow() >= 0) {
					states.removeState(table.getSelectedRow());
				}
			});
			buttons.add(add);
			buttons.add(delete);
			add(buttons, BorderLayout.SOUTH);
		}
	}

	protected void setupTableCellEditors() {
		table.setDefaultEditor(Double.class, new DefaultCellEditor(new JTextField()) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean stopCellEditing() {
				JTextField field = (JTextField) getComponent();
				try {
					// The text is trimmed before parsing, so " 2.5 " is accepted, while "-1",
					// "abc" and "NaN" (NaN >= 0 is false) are all refused.
					if (Double.parseDouble(field.getText().trim()) >= 0) {
						field.setBorder(BorderFactory.createLineBorder(Color.GRAY));
						return super.stopCellEditing();
					}
				} catch (NumberFormatException e) {
					// refused below
				}
				// Returning false leaves the editor open on the refused text, with the red border
				// showing why.
				field.setBorder(BorderFactory.createLineBorder(Color.RED));
				return false;
			}

			@Override
			public Object getCellEditorValue() {
				// Parses the same trimmed text that stopCellEditing accepted, so when the edit is
				// committed this yields the number shown.
				return Double.valueOf(((JTextField) getComponent()).getText().trim());
			}
		});
	}

	protected void setupTableCellRenderers() {
		// A single renderer instance draws the Object, Double and Integer columns.
		ResourceColumnRenderer renderer = new ResourceColumnRenderer();
		table.setDefaultRenderer(Object.class, renderer);
		table.setDefaultRenderer(Double.class, renderer);
		table.setDefaultRenderer(Integer.class, renderer);
	}
}
