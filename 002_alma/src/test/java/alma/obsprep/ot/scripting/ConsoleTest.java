/*
 * Runs Console.main and finds the frame titled "GUI console" among all frames. It takes the text
 * area inside that frame's scroll pane and checks the iteration lines that main writes there, from
 * 0 through 24.
 */
package alma.obsprep.ot.scripting;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class ConsoleTest {

	@Test
	void linesWrittenByMainAppearInTheWindow() throws Exception {
		Console.main(new String[0]);
		JFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			if ("GUI console".equals(f.getTitle())) {
				frame = (JFrame) f;
			}
		}
		JTextArea area = (JTextArea) ((JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
		long end = System.currentTimeMillis() + 5000;
		// The lines can appear after main returns, so the loop polls every 50 ms for up to five
		// seconds. On a timeout the asserts below fail and show the text that was seen.
		while (!area.getText().contains("Iteration: 24") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(frame.isShowing());
		assertTrue(area.getText().startsWith("Iteration: 0\nIteration: 1\n"), area.getText());
		assertTrue(area.getText().endsWith("Iteration: 24\n"), area.getText());
		frame.dispose();
	}
}
