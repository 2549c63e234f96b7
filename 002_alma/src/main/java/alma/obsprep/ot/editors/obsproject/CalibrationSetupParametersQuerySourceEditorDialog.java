package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.services.experts.calibrators.CalibratorExpertEditor;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Edits the criteria of a dynamic calibrator (a calibrator query), which can be tried out with
 * Search. The query is edited in place: after Cancel (or closing the window) wasCancelled is true
 * and the caller puts the query back.
 */
public class CalibrationSetupParametersQuerySourceEditorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays true unless OK is pressed, so Cancel and closing the window both count as cancelled.
	 */
	public boolean wasCancelled = true;

	public CalibrationSetupParametersQuerySourceEditorDialog(CalibratorExpertModel model, Frame parent, boolean modal) {
		super(parent, modal);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		CalibratorExpertEditor editor = new CalibratorExpertEditor(model, true);
		final JButton ok = new JButton("OK");
		ok.setName("CalibrationSetupParametersQuerySourceEditorDialog.ok");
		JButton cancel = new JButton("Cancel");
		cancel.setName("CalibrationSetupParametersQuerySourceEditorDialog.cancel");
		ok.addActionListener(e -> {
			// The edits are committed before the dialog closes, so the caller sees them once
			// wasCancelled is false.
			editor.commit();
			wasCancelled = false;
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// dispose() sends no windowClosing, so this runs only when the user closes the
				// window from its frame.
				wasCancelled = true;
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter presses OK.
		getRootPane().setDefaultButton(ok);
		pack();
	}
}
