/*
 * Modal dialog that looks users up and lets the user pick one of them. The Search button and Enter
 * in the text field both call search, which disables the dialog, opens a progress monitor and
 * starts a UserLookupTask with the chosen type and the typed text split into words. setUsers
 * replaces the rows of the table. OK is enabled only while a row is selected, and it stores that
 * row's user before disposing, so getSelectedUser returns null after Cancel or after the dialog is
 * closed.
 */
package alma.obsprep.ot.editors.investigator;

import alma.obsprep.ot.editors.investigator.tasks.UserLookupTask;
import alma.obsprep.services.userlookup.User;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.table.AbstractTableModel;

/**
 * Looks users up in the user lookup service, by name, e-mail address or user id, and lets the
 * user choose one of those found ({@link #getSelectedUser()} once the dialog is closed).
 */
public class InvestigatorSearchDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** What the search strings are compared with. */
	public enum TYPE {
		/**
		 * toString returns the label, which is the text the combo box shows.
		 */
		NAME("Name"), EMAIL("E-mail"), UID("User id");

		private final String label;

		TYPE(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	private static final String[] COLUMNS = { "Name", "E-mail", "User id", "Executive" };

	/**
	 * The items are the TYPE constants, so search can cast the selected item back to TYPE.
	 */
	private final JComboBox<TYPE> type = new JComboBox<TYPE>(TYPE.values());
	private final JTextField text = new JTextField(25);
	private final UserTableModel tableModel = new UserTableModel();
	private final JTable table = new JTable(tableModel);
	private final JButton ok = new JButton("OK");
	/**
	 * A new monitor is made for each search; the field is null before the first search.
	 */
	private ProgressMonitor progressMonitor;
	private User selected;

	public InvestigatorSearchDialog(Window owner) {
		// Application modality means that showing the dialog blocks the caller until OK or Cancel
		// disposes it.
		super(owner, "Search for an Investigator", ModalityType.APPLICATION_MODAL);
		setName("InvestigatorSearchDialog");
		type.setName("InvestigatorSearchDialog.type");
		text.setName("InvestigatorSearchDialog.text");
		table.setName("InvestigatorSearchDialog.table");
		ok.setName("InvestigatorSearchDialog.ok");
		JButton search = new JButton("Search");
		search.setName("InvestigatorSearchDialog.search");
		JButton cancel = new JButton("Cancel");
		search.addActionListener(e -> search());
		text.addActionListener(e -> search());
		ok.addActionListener(e -> {
			// OK is enabled only while a row is selected, and the table allows a single selection,
			// so this reads exactly one user.
			selected = tableModel.users.get(table.getSelectedRow());
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		// OK stays disabled until the selection listener below sees a selected row.
		ok.setEnabled(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(e -> ok.setEnabled(table.getSelectedRow() >= 0));

		JPanel query = new JPanel(new FlowLayout(FlowLayout.LEFT));
		query.add(type);
		query.add(text);
		query.add(search);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new java.awt.Dimension(560, 160));
		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(query, BorderLayout.NORTH);
		content.add(scroll, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Starts a search for the words of the text field (several e-mails or ids may be given). */
	private void search() {
		// The text is trimmed first, so a blank entry starts no search and the split below gets no
		// empty first word.
		String words = text.getText().trim();
		if (words.isEmpty()) {
			return;
		}
		setEnabled(false);
		// The range runs from 0 to 1, and the search words are shown as the monitor's note.
		progressMonitor = new ProgressMonitor(this, "Searching the user lookup service", words, 0, 1);
		// Splitting on runs of whitespace, commas and semicolons turns "ann; bob  carl" into the
		// three words ann, bob and carl.
		new UserLookupTask(this, (TYPE) type.getSelectedItem(), words.split("[\\s,;]+")).execute();
	}

	public ProgressMonitor getProgressMonitor() {
		return progressMonitor;
	}

	/** Shows the users found. */
	public void setUsers(List<User> users) {
		// The list is copied, so later changes to the caller's list leave the rows unchanged.
		tableModel.users = new ArrayList<User>(users);
		tableModel.fireTableDataChanged();
	}

	/** The user chosen with OK; null if the dialog was cancelled. */
	public User getSelectedUser() {
		return selected;
	}

	private static class UserTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		/**
		 * The field is package-visible, so the dialog replaces and reads it directly; the rows
		 * follow its order.
		 */
		List<User> users = new ArrayList<User>();

		public int getRowCount() {
			return users.size();
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		/**
		 * Columns follow the order of COLUMNS; index 3 and any higher index return the executive.
		 */
		public Object getValueAt(int row, int column) {
			User u = users.get(row);
			switch (column) {
			case 0:
				return u.getFullName();
			case 1:
				return u.getEmail();
			case 2:
				return u.getUid();
			default:
				return u.getExecutive();
			}
		}
	}
}
