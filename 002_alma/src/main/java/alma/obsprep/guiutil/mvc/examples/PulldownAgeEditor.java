/*
 * Shows age as a choice of ten-year ranges. build binds a combo box of range labels to
 * PersonEditor.FID_AGE, and update turns each published age into its range label before handing it
 * on.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class PulldownAgeEditor extends Editor {

	static final String[] ranges = {
		"0-9", "10-19", "20-29", "30-39", "40-49", "50-59",
		"60-69", "70-79", "80-89", "90-99", "100+"
	};

	public PulldownAgeEditor(Model model) {
		super(model);
	}


	@Override
	protected void build() {
		Box b = Box.createHorizontalBox();
			
		@SuppressWarnings("unchecked")
		JComboBox inner = new JComboBox(ranges);
		inner.setMaximumRowCount(11);

		initEvents(inner, PersonEditor.FID_AGE);
		
		b.add(new JLabel("Age"));
		b.add(Box.createHorizontalStrut(5));
		b.add(inner);
		add(b);
	}

	
	public void update(FieldID fid, Object val) {
		if (!fid.equals(PersonEditor.FID_AGE)) return;
		
		// Get the integer
		if (val != null) {
			int i = Integer.decode(val.toString());
			// Map the age to the index of its range string
			i = i / 10;
			if (i > 10) i=10;

			val = ranges[i];
		}
		
		// Update the value in the GUI
		super.update(fid, val);
	}
}
