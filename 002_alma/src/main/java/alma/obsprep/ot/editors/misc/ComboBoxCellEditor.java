package alma.obsprep.ot.editors.misc;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Edits a table cell with a combo box whose list opens as soon as editing starts, so that one
 * more click picks the value.
 */
public class ComboBoxCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public ComboBoxCellEditor(final JComboBox comboBox) {
		super(comboBox);
		comboBox.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent event) {
				// Deferred because the combo box is only being added to the table when this fires.
				// isShowing is checked again because editing may have stopped by the time this
				// runs.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (comboBox.isShowing())
							comboBox.showPopup();
					}
				});
			}

			public void ancestorRemoved(AncestorEvent event) {
			}

			public void ancestorMoved(AncestorEvent event) {
			}
		});
	}
}
