package alma.obsprep.services.etc.editor;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Hosts {@link SensitivityCalculatorApplet} as an applet viewer does: the applet in a window of
 * its own, initialised and started.
 */
public class SensitivityCalculatorAppletViewer {

	public static void main(String[] args) {
		// Built on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			SensitivityCalculatorApplet applet = new SensitivityCalculatorApplet();
			JFrame frame = new JFrame("Sensitivity Calculator");
			// Closing the window ends the program.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(applet);
			// init and start as a browser would, before pack, so the layout sees the applet's
			// components.
			applet.init();
			applet.start();
			frame.pack();
			frame.setVisible(true);
		});
	}
}
