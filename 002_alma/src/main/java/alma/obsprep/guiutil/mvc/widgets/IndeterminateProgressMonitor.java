package alma.obsprep.guiutil.mvc.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A dialog with a busy bar that follows a SwingWorker: added as the worker's property change
 * listener, it shows when the worker starts and closes when it is done. Its Cancel button fires
 * the property "IPM_CANCELLED" to the listeners of this dialog.
 */
public class IndeterminateProgressMonitor extends JDialog implements PropertyChangeListener {

	public static final String CANCELLED = "IPM_CANCELLED";

	/**
	 * done is never reset, so a dialog serves one run of a worker.
	 */
	private boolean done = false;

	public IndeterminateProgressMonitor(Component parent, String title, String message, ModalityType modality) {
		// The dialog belongs to the parent's window, or to no window if parent is null.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title, modality);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// finish() runs first, so that a later STARTED event cannot show the dialog again.
				finish();
				firePropertyChange(CANCELLED, false, true);
			}
		});
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(message), BorderLayout.NORTH);
		panel.add(bar, BorderLayout.CENTER);
		panel.add(cancel, BorderLayout.SOUTH);
		setContentPane(panel);
		// The close box does nothing; only Cancel or the worker's DONE closes the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only state changes matter here; "progress" events are ignored.
		if (!"state".equals(evt.getPropertyName()))
			return;
		if (evt.getNewValue() == SwingWorker.StateValue.STARTED) {
			// a modal dialog blocks, so it is shown after this event
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// If the worker finished before this ran, the dialog is not shown; otherwise a
					// modal dialog would open after the work is done and block.
					if (!done)
						setVisible(true);
				}
			});
		} else if (evt.getNewValue() == SwingWorker.StateValue.DONE) {
			finish();
		}
	}

	private void finish() {
		// done is set before dispose(), so a show that is still queued sees it.
		done = true;
		dispose();
	}
}
