/*
 * Opens the person demo and checks that two person editors, a slider, a spinner and a pulldown
 * show the same age, and that a change in any one of them reaches the others. A value out of range
 * is refused as it is typed and never reaches the person.
 */
package alma.obsprep.guiutil.mvc.examples;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PersonMainTest {

	@Test
	void ageEditorsStayInStep() throws Exception {
		onEdt(() -> {
			JFrame frame = new JFrame();
			new PersonMain(frame);
			List<PersonEditor> persons = all(frame, PersonEditor.class);
			// The third text field of each person editor holds the age.
			JTextField age1 = all(persons.get(0), JTextField.class).get(2);
			JTextField age2 = all(persons.get(1), JTextField.class).get(2);
			JSlider slider = all(frame, JSlider.class).get(0);
			JSpinner spinner = all(frame, JSpinner.class).get(0);
			JComboBox pulldown = all(all(frame, PulldownAgeEditor.class).get(0), JComboBox.class).get(0);

			// After the click, the second editor and the age widgets show Marco's 45.
			for (JButton b : all(frame, JButton.class))
				if ("Edit Marco".equals(b.getText()))
					b.doClick();
			assertEquals("45", age2.getText());
			assertEquals(45, slider.getValue());
			// The pulldown shows the decade that contains the age.
			assertEquals("40-49", pulldown.getSelectedItem());

			enter(age1, "73");
			// Typing 73 into the first editor reaches every age widget.
			assertEquals("73", age2.getText());
			assertEquals(73, slider.getValue());
			assertEquals(73, spinner.getValue());
			assertEquals("70-79", pulldown.getSelectedItem());

			spinner.setValue(20);
			assertEquals("20", age1.getText());
			assertEquals(20, slider.getValue());
			pulldown.setSelectedItem("100+");
			// Choosing 100+ sets the age to 100.
			assertEquals("100", age2.getText());

			// the keystroke verifier refuses 200 at once, and Enter does not send it
			age2.setText("200");
			assertEquals("must be between 0 and 150", age2.getToolTipText());
			// The refused field gets a different background from the valid one.
			assertNotEquals(age1.getBackground(), age2.getBackground());
			age2.postActionEvent();
			// The person keeps the age of 100.
			assertEquals(100, ((Person) persons.get(0).getModel().getDocument()).getAge());
			frame.dispose();
		});
	}
}
