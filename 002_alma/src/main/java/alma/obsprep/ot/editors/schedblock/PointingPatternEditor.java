/*
 * Edits a pointing pattern through a table of phase centres that uses the model's own table model,
 * together with a unit combo box and a sexagesimal check box. Each widget is tied to one of the
 * three ids declared here. This class does not call publish, unlike the editors that extend
 * EditorWithGridBagLayout.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.schedblock.PointingPatternModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A table of the phase centres of a pointing pattern, typed in place, with the unit of the offsets
 * and whether absolute positions are sexagesimal.
 */
public class PointingPatternEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/**
	 * Each id is built from this class and a key, and each key is used for exactly one widget
	 * below.
	 */
	public static final FieldID POINTING_PATTERN_TABLE_FID = new FieldID(PointingPatternEditor.class, "table");
	public static final FieldID OFFSET_UNIT_FID = new FieldID(PointingPatternEditor.class, "offsetUnit");
	public static final FieldID SEXAGESIMAL_FID = new FieldID(PointingPatternEditor.class, "sexagesimal");

	public PointingPatternEditor(PointingPatternModel model) {
		super(model);
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		PointingPatternModel model = (PointingPatternModel) getModel();
		// The table shares the model's table model, so values typed into cells land directly in
		// the model.
		Table table = new Table(model.getTableModel());
		table.setName("PointingPatternEditor.table");
		// Column order stays fixed, which keeps the phase-centre columns where the model defines
		// them.
		table.getTableHeader().setReorderingAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(300, 100));
		register(table, POINTING_PATTERN_TABLE_FID);
		add(new ScrollWhenFocusedPane(table), BorderLayout.CENTER);
		JPanel options = new JPanel();
		// The unit choices come from the model's OFFSET_UNITS array.
		JComboBox units = new JComboBox(PointingPatternModel.OFFSET_UNITS);
		// initEvents ties the combo box to OFFSET_UNIT_FID, and the same call on the check box
		// below ties it to SEXAGESIMAL_FID.
		initEvents(units, OFFSET_UNIT_FID);
		JCheckBox sexagesimal = new JCheckBox("Sexagesimal");
		sexagesimal.setToolTipText("Show absolute positions as hours and degrees, minutes and seconds");
		initEvents(sexagesimal, SEXAGESIMAL_FID);
		options.add(new JLabel("Offset unit"));
		options.add(units);
		options.add(sexagesimal);
		add(options, BorderLayout.SOUTH);
	}
}
