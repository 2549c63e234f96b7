/*
 * Edits a person's age with a labelled slider bound to PersonEditor.FID_AGE, so it follows the
 * other age editors of the same model.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * Edits the age of a person with a slider.
 */
public class SliderAgeEditor extends Editor {

	public SliderAgeEditor(Model model) {
		super(model);
	}

	@Override
	protected void build() {
		Box b = Box.createHorizontalBox();
		// Each move sends an Integer through Editor's listener, and set2 shows any Number it gets
		// as its intValue.
		JSlider slider = new JSlider(Person.AGE_MIN, Person.AGE_MAX);
		// Ticks and labels are placed every 25 from AGE_MIN.
		slider.setMajorTickSpacing(25);
		slider.setPaintTicks(true);
		slider.setPaintLabels(true);
		initEvents(slider, PersonEditor.FID_AGE);
		b.add(new JLabel("Age"));
		b.add(Box.createHorizontalStrut(5));
		b.add(slider);
		add(b);
	}
}
