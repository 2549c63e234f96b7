/*
 * Editor for the library name: a 24-column text field, labelled "Name" and wired to FID_LIBRARY,
 * sits in a horizontal box under the title "Library". LibraryModel publishes the name to this
 * field and stores the user's edits through update.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class LibraryEditor extends Editor {

	public static final FieldID FID_LIBRARY = new FieldID("Library.name");

	public LibraryEditor(Model model) {
		super(model);
	}

	/**
	 * Creates the panel content
	 */
	protected void build() {
		Box mainBox = Box.createHorizontalBox();
		JLabel nameLabel = new JLabel("Name");
		JTextField nameField = new JTextField();
		nameField.setColumns(24);
		initEvents(nameField, FID_LIBRARY);
		mainBox.add(nameLabel);
		mainBox.add(Box.createHorizontalStrut(5));
		mainBox.add(nameField);
		add(mainBox);
		setTitle("Library");
	}
}
