/*
 * Starts the car order demo and checks that choosing a make narrows the model and engine lists,
 * and that the car document follows each choice. Launching the demo and running the checks happen
 * in two separate event-thread steps.
 */
package alma.obsprep.defaulters.examples;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import alma.obsprep.guiutil.mvc.Widgets;

class CarOrderMainTest {

	private static String items(JComboBox box) {
		// Joins the combo box's items with commas, in order, so a whole list fits in one
		// assertion.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < box.getItemCount(); i++)
			s.append(i > 0 ? "," : "").append(box.getItemAt(i));
		return s.toString();
	}

	@Test
	void rulesFillTheDependentFields() throws Exception {
		onEdt(() -> CarOrderMain.main(new String[0]));
		onEdt(() -> {
			Frame f = Widgets.frame("Car order (constraints) demo");
			CarEditor editor = all(f, CarEditor.class).get(0);
			List<JComboBox> boxes = all(editor, JComboBox.class);
			// The car behind the editor, read back after each choice.
			Car car = (Car) editor.getModel().getDocument();

			boxes.get(0).setSelectedItem("Volkswagen");
			assertEquals("Golf,Passat", items(boxes.get(1)));
			assertEquals("1.9 D", items(boxes.get(2)));
			// The car takes the first model and the first engine of the narrowed lists.
			assertEquals("Volkswagen Golf 1.9 D", car.toString());

			boxes.get(1).setSelectedItem("Passat");
			assertEquals("1.9 D,2.5 D", items(boxes.get(2)));
			boxes.get(2).setSelectedItem("2.5 D");
			assertEquals("Volkswagen Passat 2.5 D", car.toString());

			boxes.get(0).setSelectedItem("Toyota");
			assertEquals("Land Cruiser", items(boxes.get(1)));
			assertEquals("2.5,5.2", items(boxes.get(2)));
			// Changing the make picks Land Cruiser and its first engine, 2.5.
			assertEquals("Toyota Land Cruiser 2.5", car.toString());
			f.dispose();
		});
	}
}
