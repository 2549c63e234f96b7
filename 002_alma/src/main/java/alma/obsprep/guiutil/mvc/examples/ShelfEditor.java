/*
 * Edits a Shelf's name in one labelled text field inside a titled border.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ShelfEditor extends Editor {

	/**
	 * This is the only field here, and ShelfModel.update treats every value it receives as the
	 * shelf name.
	 */
	public static final FieldID FID_SHELF = new FieldID("Shelf.name");

	public ShelfEditor(Model model) {
		super(model);
	}

	@Override
	protected void build() {
		JTextField name = new JTextField();
		name.setColumns(24);
		initEvents(name, FID_SHELF);
		addLabeledWidget(new JLabel("Name"), name);
		layoutLabeledWidgets();
		setTitle("Shelf");
	}
}
