/*
 * Edits a schedule block's expert parameters as a two-column table, keyword and value. The table
 * is filled by update for KEYWORDVALUE_TABLE_FID, which copies the model's list into the table
 * model. The copy is a new list but holds the same ExpertParameter objects, so an edit typed into
 * a cell changes the model's parameters directly through setValueAt. The Add and Delete buttons
 * only send their field ids; for Delete, widgetUpdated first closes any open cell edit and then
 * sends the index of the selected row.
 */
package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.schedblock.ExpertParameter;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.misc.ExpertParametersModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

/**
 * A table of the keywords and values of expert parameters, with buttons to add and delete one.
 */
public class ExpertParametersEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/**
	 * The table's field and the two button fields are public, so the model can refer to them.
	 */
	public static final FieldID KEYWORDVALUE_TABLE_FID = new FieldID(ExpertParametersEditor.class, "keywordValueTable");
	public static final FieldID ADD_FID = new FieldID(ExpertParametersEditor.class, "add");
	public static final FieldID DELETE_FID = new FieldID(ExpertParametersEditor.class, "delete");

	/**
	 * One table model per editor. It is replaced only by its contents, so the table keeps this
	 * same model for its whole life.
	 */
	private final KeywordValueTableModel rows = new KeywordValueTableModel();
	private final Table table = new Table(rows);

	public ExpertParametersEditor(ExpertParametersModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		setTitle("Expert Parameters");
		table.setName("ExpertParametersEditor.table");
		// Preferred viewport of 300 by 60 pixels; the scroll pane shows any further rows.
		table.setPreferredScrollableViewportSize(new Dimension(300, 60));
		register(table, KEYWORDVALUE_TABLE_FID);
		add(new ScrollWhenFocusedPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		// Each pair gives a button's field id and its label, so both buttons are made and bound
		// the same way.
		for (Object[] b : new Object[][] { { ADD_FID, "Add" }, { DELETE_FID, "Delete" } }) {
			JButton button = new JButton((String) b[1]);
			initEvents(button, (FieldID) b[0]);
			buttons.add(button);
		}
		add(buttons, BorderLayout.SOUTH);
	}

	/** The delete button sends the selected row. */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		if (fid == DELETE_FID) {
			// An open edit is stopped first so that the text being typed is stored in its
			// parameter through setValueAt before the row is sent for deletion.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			// getSelectedRow gives -1 when no row is selected, and that -1 is sent as it is.
			return Integer.valueOf(table.getSelectedRow());
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(FieldID fid, Object value) {
		if (fid == KEYWORDVALUE_TABLE_FID) {
			// The value must be a List of ExpertParameter; the cast is unchecked, and a null value
			// makes the ArrayList constructor throw.
			rows.parameters = new ArrayList<ExpertParameter>((List<ExpertParameter>) value);
			// Redraws every row, because the row count may have changed.
			rows.fireTableDataChanged();
		} else {
			super.update(fid, value);
		}
	}

	private static class KeywordValueTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private List<ExpertParameter> parameters = new ArrayList<ExpertParameter>();

		public int getRowCount() {
			return parameters.size();
		}

		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int column) {
			// Column 0 is the keyword; every other index counts as the value.
			return column == 0 ? "Keyword" : "Value";
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Every cell can be edited, including the keyword.
			return true;
		}

		public Object getValueAt(int row, int column) {
			ExpertParameter p = parameters.get(row);
			return column == 0 ? p.getKeyword() : p.getValue();
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			ExpertParameter p = parameters.get(row);
			if (column == 0) {
				// The keyword is trimmed but the value is kept as typed; for example " gain " is
				// stored as "gain".
				p.setKeyword(value.toString().trim());
			} else {
				p.setValue(value.toString());
			}
		}
	}
}
