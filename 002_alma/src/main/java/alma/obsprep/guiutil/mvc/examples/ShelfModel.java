/*
 * Publishes a Shelf's name, stores each entered string as the new name and returns it for display.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

public class ShelfModel extends Model {

	public ShelfModel(Shelf shelf) {
		super(shelf);
	}

	private Shelf getShelf() {
		return (Shelf) getDocument();
	}

	public void publish() {
		publish(ShelfEditor.FID_SHELF, getShelf().getName());
	}

	/**
	 * The FieldID is not checked, so every update renames the shelf, and the value is cast to
	 * String.
	 */
	public Object update(Editor editor, FieldID fid, Object value) {
		String name = (String) value;
		getShelf().setName(name);
		return name;
	}
}
