package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

public class LibraryModel extends Model {

	public LibraryModel(Library library) {
		super(library);
	}

	private Library getLibrary() {
		return (Library) getDocument();
	}

	/**
	 * Requires a non-null library document.
	 */
	public void publish() {
		publish(LibraryEditor.FID_LIBRARY, getLibrary().getName());
	}

	/**
	 * This method is called from the Editor when user action occurs. We call
	 * the appropriate accessor method on the Library.
	 */
	public Object update(Editor editor, FieldID fieldid, Object fieldvalue) {
		String name = (String) fieldvalue;
		getLibrary().setName(name);
		return name;
	}
}
