/*
 * Shows a ProblemTableModel in a table and keeps a count label in step with it through a table
 * model listener. Each setModel call swaps in the new model together with a fresh selection model.
 * That selection model drives the Previous and Next buttons through its cyclic step. On a settled
 * selection it also passes the fourth column's value to the showResource callback.
 */
package alma.obsprep.ot.gui.feedback;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The feedback panel of the main window: the problems of the last validation in a table, with
 * buttons that step cyclically through them. Selecting a problem hands its resource to the
 * window, which shows it.
 */
public class FeedbackPanel extends JPanel {

	private final JTable table = new JTable();
	private final JLabel summary = new JLabel();
	private final Consumer<Object> showResource;
	/**
	 * Replaced by each setModel, so step always works on the current model.
	 */
	private ProblemTableSelectionModel selection;

	/**
	 * A single listener object, so setModel can remove it from the old model.
	 */
	private final TableModelListener countListener = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			updateSummary();
		}
	};

	public FeedbackPanel(Consumer<Object> showResource) {
		super(new BorderLayout());
		setName("FeedbackPanel");
		this.showResource = showResource;
		table.setName("FeedbackPanel.problemTable");
		table.setFillsViewportHeight(true);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(stepButton("Previous", false));
		buttons.add(stepButton("Next", true));
		buttons.add(summary);
		add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		// Starts with a new ProblemTableModel, so the table, selection and summary exist before
		// any outside call to setModel.
		setModel(new ProblemTableModel());
	}

	private JButton stepButton(String text, final boolean forward) {
		JButton b = new JButton(new AbstractAction(text) {
			public void actionPerformed(ActionEvent e) {
				step(forward);
			}
		});
		b.setName("FeedbackPanel." + text);
		return b;
	}

	/** Shows the problems of the given model (the primary project's). */
	public void setModel(ProblemTableModel model) {
		// The JTable starts with a default model that never had the listener, so removal is
		// skipped on the first call.
		if (table.getModel() instanceof ProblemTableModel) {
			table.getModel().removeTableModelListener(countListener);
		}
		table.setModel(model);
		model.addTableModelListener(countListener);
		selection = new ProblemTableSelectionModel(model);
		selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selection.addListSelectionListener(e -> {
			int row = selection.getLeadSelectionIndex();
			// Adjusting events are ignored so a change acts once; the range check skips a lead
			// index of -1 or one left beyond the current row count.
			if (!e.getValueIsAdjusting() && row >= 0 && row < model.getRowCount()) {
				showResource.accept(model.getValueAt(row, 3));
			}
		});
		table.setSelectionModel(selection);
		// The first column is kept narrow: 60 pixels wide and at most 80.
		table.getColumnModel().getColumn(0).setPreferredWidth(60);
		table.getColumnModel().getColumn(0).setMaxWidth(80);
		updateSummary();
	}

	/** Selects the next (or previous) problem, going round at the ends. */
	public void step(boolean forward) {
		// A negative index leaves the selection unchanged.
		int next = selection.nextIndexInCycle(forward);
		if (next >= 0) {
			selection.setSelectionInterval(next, next);
			table.scrollRectToVisible(table.getCellRect(next, 0, true));
		}
	}

	public JTable getTable() {
		return table;
	}

	private void updateSummary() {
		int n = table.getModel().getRowCount();
		// Zero rows give "0 entries" and one row gives "1 entry".
		summary.setText(n == 1 ? "1 entry" : n + " entries");
	}
}
