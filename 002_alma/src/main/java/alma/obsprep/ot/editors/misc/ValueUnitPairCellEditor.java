package alma.obsprep.ot.editors.misc;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Edits a value with a unit in a table cell: the number in a text field, the unit in a combo box.
 * The edited value is a new object of the editor's value type (whatever type the cell held), so
 * the table model may copy it into its own. A text that is no number, or a number below the
 * editor's minimum (in the unit chosen), keeps the editor open and marks the field red.
 */
public abstract class ValueUnitPairCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final JPanel panel = new JPanel(new BorderLayout());
	private final JTextField input = new JTextField(8);
	private final JComboBox units;
	/**
	 * The lowest number accepted, compared as typed with no unit conversion. With 0, "-1" is
	 * refused in every unit.
	 */
	private final double min;

	protected ValueUnitPairCellEditor(String[] unitList, double min) {
		this.min = min;
		units = new JComboBox(new DefaultComboBoxModel(unitList));
		panel.add(input, BorderLayout.CENTER);
		panel.add(units, BorderLayout.EAST);
		input.addActionListener(e -> stopCellEditing());
	}

	/** A new value of the editor's type. */
	protected abstract AbstractDoubleWithUnit<?> create(double content, String unit);

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		input.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		// The panel is reused for every cell, so the red border and message left by a failed edit
		// are cleared here.
		input.setToolTipText(null);
		if (value instanceof AbstractDoubleWithUnit) {
			AbstractDoubleWithUnit<?> v = (AbstractDoubleWithUnit<?>) value;
			input.setText(Double.toString(v.getContent()));
			// If the unit is not in the list, the non-editable combo box keeps its previous
			// selection.
			units.setSelectedItem(v.getUnit());
		} else {
			// For any other value, including null, the field starts empty and the combo box keeps
			// its last unit.
			input.setText("");
		}
		return panel;
	}

	public Object getCellEditorValue() {
		// Parses the text again. JTable asks for this value only after stopCellEditing has
		// accepted the text.
		return create(DoubleVerifier.parseDouble(input.getText()), (String) units.getSelectedItem());
	}

	@Override
	public boolean stopCellEditing() {
		String problem = null;
		try {
			// DoubleVerifier's NumberFormatException message becomes the field's tooltip.
			if (DoubleVerifier.parseDouble(input.getText()) < min)
				problem = "must not be less than " + min;
		} catch (NumberFormatException e) {
			problem = e.getMessage();
		}
		if (problem != null) {
			input.setBorder(BorderFactory.createLineBorder(Color.RED));
			input.setToolTipText(problem);
			return false;
		}
		return super.stopCellEditing();
	}

	public static class AngleEditor extends ValueUnitPairCellEditor {
		private static final long serialVersionUID = 1L;

		public AngleEditor() {
			// -Double.MAX_VALUE lets any finite number pass; Double.MIN_VALUE would refuse zero
			// and negatives.
			super(Angle.getKnownUnitList(), -Double.MAX_VALUE);
		}

		protected Angle create(double content, String unit) {
			return Angle.createAngle(content, unit);
		}
	}

	public static class AngularVelocityEditor extends ValueUnitPairCellEditor {
		private static final long serialVersionUID = 1L;

		public AngularVelocityEditor() {
			super(AngularVelocity.getKnownUnitList(), -Double.MAX_VALUE);
		}

		protected AngularVelocity create(double content, String unit) {
			return AngularVelocity.createAngularVelocity(content, unit);
		}
	}

	public static class FrequencyEditor extends ValueUnitPairCellEditor {
		private static final long serialVersionUID = 1L;

		public FrequencyEditor() {
			// 0 accepts zero but refuses negative numbers.
			super(Frequency.getKnownUnitList(), 0);
		}

		protected Frequency create(double content, String unit) {
			return Frequency.createFrequency(content, unit);
		}
	}

	public static class SensitivityEditor extends ValueUnitPairCellEditor {
		private static final long serialVersionUID = 1L;

		public SensitivityEditor() {
			super(Sensitivity.getKnownUnitList(), 0);
		}

		protected Sensitivity create(double content, String unit) {
			return Sensitivity.createSensitivity(content, unit);
		}
	}

	public static class TimeEditor extends ValueUnitPairCellEditor {
		private static final long serialVersionUID = 1L;

		public TimeEditor() {
			super(Time.getKnownUnitList(), 0);
		}

		protected Time create(double content, String unit) {
			return Time.createTime(content, unit);
		}
	}
}
