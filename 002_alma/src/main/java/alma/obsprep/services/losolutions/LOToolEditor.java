/*
 * Swing editor of the LO tool, in three groups: receiver type with hardware ranges, the baseband
 * table with add and delete buttons and an optional requested LO1, and the calculate button with
 * feedback, summary and solutions table. It exchanges values with LOToolModel through FieldIDs.
 * update receives them, swaps the baseband table between the model's SSB and DSB table models when
 * the receiver type changes, and enables the LO1 editor with the request flag. Table frequencies
 * are shown through DIGITS and typed through FrequencyCellEditor, which refuses to end an edit
 * whose text is not a frequency.
 */
package alma.obsprep.services.losolutions;

import alma.obsprep.guiutil.ColumnResizer;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.valuetypes.Frequency;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The LO tool: the receiver type, the sky frequencies wanted in each baseband (with their
 * sidebands, weights and IFs), an LO1 that may be requested, and the LO solutions that the
 * calculation finds, or why there are none.
 */
public class LOToolEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * update compares ids with ==, so values for these fields must carry these same instances.
	 */
	public static final FieldID RECEIVERTYPE_FID = new FieldID(LOToolEditor.class, "receiverType");
	public static final FieldID HARDWAREINFO_FID = new FieldID(LOToolEditor.class, "hardwareInfo");
	public static final FieldID ADDBUTTON_FID = new FieldID(LOToolEditor.class, "add");
	public static final FieldID DELETEBUTTON_FID = new FieldID(LOToolEditor.class, "delete");
	public static final FieldID CALCBUTTON_FID = new FieldID(LOToolEditor.class, "calculate");
	public static final FieldID FEEDBACK_FID = new FieldID(LOToolEditor.class, "feedback");
	public static final FieldID REQUESTLO1_FID = new FieldID(LOToolEditor.class, "requestLO1");

	/** The receiver types offered; the combo box holds their labels. */
	public enum MyReceiverType {
		/**
		 * The label is both what the combo box shows and what getItem maps back to a constant, so
		 * no two constants may share a label.
		 */
		SSB("Sideband separating (SSB/2SB)", false),
		DSB("Double sideband (DSB)", true);

		final String label;
		final boolean isDsb;

		MyReceiverType(String label, boolean isDsb) {
			this.label = label;
			this.isDsb = isDsb;
		}

		static MyReceiverType getItem(String label) {
			for (MyReceiverType type : values())
				if (type.label.equals(label))
					return type;
			// An unknown label is an error; it never falls back to SSB.
			throw new IllegalArgumentException("Unknown receiver type " + label);
		}

		static String[] labels() {
			// SSB comes first, so it is the first entry of the combo box.
			return new String[] { SSB.label, DSB.label };
		}
	}

	/**
	 * Up to six decimals, trailing zeros dropped, and always a dot: 230.5 gives "230.5" and 100.0
	 * gives "100". The fixed locale keeps the text readable by Double.parseDouble in
	 * FrequencyCellEditor.parse.
	 */
	private static final DecimalFormat DIGITS = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));

	private Table basebandTable;
	private ValueUnitPairEditor lo1Editor;

	public LOToolEditor(LOToolModel model) {
		super();
		setModel(model);
		model.getTuningParametersModel().subscribe(this);
		build();
		// update uses basebandTable and lo1Editor, which exist only once build has run, so publish
		// is left until after it.
		model.publish();
	}

	/** Opens the LO tool, with no basebands yet, in a dialog of its own. */
	public static JDialog showDialog(Window owner) {
		// The model starts without a document; the editor is built against it first, and the empty
		// LOToolParameters is set afterwards.
		LOToolModel model = new LOToolModel(null);
		LOToolEditor editor = new LOToolEditor(model);
		model.setDocument(new LOToolParameters());
		JDialog dialog = new JDialog(owner, "LO Tool");
		dialog.setName("LOToolDialog");
		// Closing disposes the dialog. The JDialog(owner, title) constructor makes it modeless, so
		// setVisible returns at once and the dialog is returned while still open.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(new ScrollWhenFocusedPane(editor));
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		return dialog;
	}

	private LOToolModel getLOToolModel() {
		return (LOToolModel) getModel();
	}

	@Override
	protected void build() {
		build("LO Tool");
	}

	@Override
	protected void addComponents(String name) {
		JPanel receiver = createNewGroup();
		GridBagLayout l = createNewLayout(receiver);
		GridBagConstraints c = createNewConstraints();
		addComboBox(receiver, l, c, RECEIVERTYPE_FID, "Receiver type", "Sideband-separating or double-sideband receiver",
				MyReceiverType.labels()).setName("LOToolEditor.receiverType");
		addOTTextArea(receiver, l, c, HARDWAREINFO_FID, 560, 150, "", "The ranges of the receivers", false);
		addNonCollapsingGroup(receiver, "Receiver");

		JPanel basebands = createNewGroup();
		l = createNewLayout(basebands);
		c = createNewConstraints();
		// The table starts on the SSB model; update swaps it for the DSB model when the receiver
		// type is double sideband.
		basebandTable = new Table(getLOToolModel().getSSBTableModel()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void editingStopped(ChangeEvent e) {
				// an edit may change derived IFs and which cells are shown
				super.editingStopped(e);
				repaint();
			}
		};
		basebandTable.setName("LOToolEditor.basebands");
		// With single selection, getSelectedRow names one row for the add and delete buttons.
		basebandTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		basebandTable.getTableHeader().setReorderingAllowed(false);
		// Frequency cells are typed through the parsing editor and shown by a renderer using the
		// same DIGITS format, so shown and typed text match; a null cell shows as empty.
		basebandTable.setDefaultEditor(Frequency.class, new FrequencyCellEditor());
		basebandTable.setDefaultRenderer(Frequency.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				Frequency f = (Frequency) value;
				setText(f == null ? "" : DIGITS.format(f.getContent()) + " " + f.getUnit());
			}
		});
		// Sideband cells are edited from combo boxes listing each wrapper value, so no other value
		// can be entered.
		basebandTable.setDefaultEditor(SidebandPreferenceWrapper.class,
				new DefaultCellEditor(new JComboBox(SidebandPreferenceWrapper.values())));
		basebandTable.setDefaultEditor(SidebandSelectWrapper.class,
				new DefaultCellEditor(new JComboBox(SidebandSelectWrapper.values())));
		ScrollWhenFocusedPane pane = new ScrollWhenFocusedPane(basebandTable);
		pane.setPreferredSize(new Dimension(640, 110));
		addComponent(basebands, l, c, pane);
		JPanel buttons = new JPanel();
		buttons.add(makeButton(ADDBUTTON_FID, "Add Baseband", "Add a baseband below the selected one"));
		buttons.add(makeButton(DELETEBUTTON_FID, "Delete Baseband", "Delete the selected baseband"));
		addComponent(basebands, l, c, buttons);
		addBooleanComponent(basebands, l, c, REQUESTLO1_FID, "Request LO1", "Fix the LO1; the IFs then follow from it")
				.setName("LOToolEditor.requestLO1");
		lo1Editor = addValueUnitPair(basebands, l, c, getLOToolModel().getLO1Model(), "Requested LO1",
				"The LO1 frequency wanted");
		// The LO1 editor starts disabled and is then enabled or disabled by update as the Request
		// LO1 box changes.
		setEnabled(lo1Editor, false);
		addNonCollapsingGroup(basebands, "Basebands");

		JPanel results = createNewGroup();
		l = createNewLayout(results);
		c = createNewConstraints();
		// The clone with fill NONE keeps the button at its natural size, while c still fills for
		// the components after it.
		GridBagConstraints k = (GridBagConstraints) c.clone();
		k.fill = GridBagConstraints.NONE;
		addComponent(results, l, k, makeButton(CALCBUTTON_FID, "Calculate LO Solutions", "Find the LO solutions"));
		// c takes k's row so that the two constraint objects stay in step after the button is
		// placed.
		c.gridy = k.gridy;
		JLabel feedback = addLabel(results, l, c, FEEDBACK_FID, " ", "Why no solution was found");
		feedback.setName("LOToolEditor.feedback");
		feedback.setForeground(Color.RED);
		addLabel(results, l, c, LOToolTuningParametersModel.SUMMARY_FID, " ", "The solutions found")
				.setName("LOToolEditor.summary");
		Table solutions = addTable(results, l, c, LOToolTuningParametersModel.SOLUTIONS_FID, "Solutions",
				"The LO solutions, the best first", false, LOToolTuningParametersModel.COLUMNS);
		solutions.setName("LOToolEditor.solutions");
		solutions.setPreferredScrollableViewportSize(new Dimension(560, 160));
		addNonCollapsingGroup(results, "LO Solutions");
	}

	@Override
	public void update(FieldID fid, Object value) {
		if (fid == RECEIVERTYPE_FID) {
			// The receiver type arrives either as a Boolean, true meaning DSB, or as a combo
			// label. Both become a label for super.update; any other string makes getItem throw.
			boolean dsb = value instanceof Boolean ? (Boolean) value : MyReceiverType.getItem((String) value).isDsb;
			super.update(fid, dsb ? MyReceiverType.DSB.label : MyReceiverType.SSB.label);
			AbstractTableModel table = dsb ? getLOToolModel().getDSBTableModel() : getLOToolModel().getSSBTableModel();
			// The model is swapped and its columns resized to its long values only on a real
			// change, so a repeated update with the same type leaves the columns alone.
			if (basebandTable.getModel() != table) {
				basebandTable.setModel(table);
				ColumnResizer.initColumnSizes(basebandTable, dsb ? getLOToolModel().getDSBTableModel().getLongValues()
						: getLOToolModel().getSSBTableModel().getLongValues());
			}
			// Returning here keeps super.update from getting the raw value a second time.
			return;
		}
		if (fid == REQUESTLO1_FID)
			setEnabled(lo1Editor, Boolean.TRUE.equals(value));
		super.update(fid, value);
	}

	/** The selected baseband row, or -1. */
	public int getSelectedRow() {
		// JTable reports -1 when no row is selected.
		return basebandTable.getSelectedRow();
	}

	/** Edits a frequency as a number, optionally followed by its unit (GHz when none is given). */
	private static class FrequencyCellEditor extends DefaultCellEditor {

		private static final long serialVersionUID = 1L;

		FrequencyCellEditor() {
			super(new JTextField());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
			Frequency f = (Frequency) value;
			// The black border replaces a red one left by an earlier refused edit.
			field.setText(f == null ? "" : DIGITS.format(f.getContent()) + " " + f.getUnit());
			field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			return field;
		}

		@Override
		public Object getCellEditorValue() {
			// parse gives null for bad text, but stopCellEditing refuses to commit such text, so a
			// committed value is a Frequency.
			return parse((String) super.getCellEditorValue());
		}

		@Override
		public boolean stopCellEditing() {
			// Bad text keeps the editor open with a red border instead of storing null.
			if (parse((String) super.getCellEditorValue()) == null) {
				((JTextField) getComponent()).setBorder(BorderFactory.createLineBorder(Color.RED));
				return false;
			}
			return super.stopCellEditing();
		}

		static Frequency parse(String text) {
			// Accepts one number and at most one unit. "230.5" is read in GHz; a second token is
			// matched case-insensitively against the known units and stored in their spelling. A
			// third token, an unknown unit or a non-number gives null.
			String[] parts = text.trim().split("\\s+");
			try {
				// Empty text splits into one empty token, which parseDouble rejects, so an empty
				// cell cannot be committed.
				double content = Double.parseDouble(parts[0]);
				String unit = parts.length > 1 ? parts[1] : Frequency.UNIT_GHZ;
				for (String known : Frequency.getKnownUnitList())
					if (known.equalsIgnoreCase(unit) && parts.length <= 2)
						return Frequency.createFrequency(content, known);
			} catch (NumberFormatException e) {
				// not a number
			}
			return null;
		}
	}
}
