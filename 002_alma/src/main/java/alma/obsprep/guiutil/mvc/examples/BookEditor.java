/*
 * Edits a Book's title and author in two labelled text fields; each field goes to the model on
 * Enter or when focus is lost.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class BookEditor extends Editor {

	/**
	 * FieldIDs compare by identity, so BookModel.update must test against these same shared
	 * objects.
	 */
	public static final FieldID FID_TITLE = new FieldID("Book.title");
	public static final FieldID FID_AUTHOR = new FieldID("Book.author");

	public BookEditor(Model model) {
		super(model);
	}

	@Override
	protected void build() {
		JTextField title = new JTextField();
		title.setColumns(24);
		initEvents(title, FID_TITLE);
		addLabeledWidget(new JLabel("Title"), title);
		JTextField author = new JTextField();
		author.setColumns(24);
		initEvents(author, FID_AUTHOR);
		addLabeledWidget(new JLabel("Author"), author);
		// Call this after every addLabeledWidget call, because rows added later are not laid out.
		layoutLabeledWidgets();
		setTitle("Book");
	}
}
