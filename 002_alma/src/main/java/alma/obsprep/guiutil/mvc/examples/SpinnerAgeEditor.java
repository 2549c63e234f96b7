/*
 * Edits a person's age with a labelled spinner bound to PersonEditor.FID_AGE, shared with the
 * other age editors of the same model.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Edits the age of a person with a spinner.
 */
public class SpinnerAgeEditor extends Editor {

	public SpinnerAgeEditor(Model model) {
		super(model);
	}

	@Override
	protected void build() {
		Box b = Box.createHorizontalBox();
		// Starts at AGE_MIN and steps by 1 up to AGE_MAX, and each step is sent; set2 ignores null
		// and keeps the old value.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(Person.AGE_MIN, Person.AGE_MIN, Person.AGE_MAX, 1));
		initEvents(spinner, PersonEditor.FID_AGE);
		b.add(new JLabel("Age"));
		b.add(Box.createHorizontalStrut(5));
		b.add(spinner);
		add(b);
	}
}
