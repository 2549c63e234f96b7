/*
 * Links a Book to its editors: publish() sends the title and author, and update() stores an
 * entered string in the matching field.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

public class BookModel extends Model {

	public BookModel(Book book) {
		super(book);
	}

	private Book getBook() {
		return (Book) getDocument();
	}

	public void publish() {
		publish(BookEditor.FID_TITLE, getBook().getTitle());
		publish(BookEditor.FID_AUTHOR, getBook().getAuthor());
	}

	public Object update(Editor editor, FieldID fid, Object value) {
		String s = (String) value;
		// Only the two BookEditor IDs change the book, but any other FieldID still gets its string
		// returned and shown.
		if (fid == BookEditor.FID_TITLE)
			getBook().setTitle(s);
		else if (fid == BookEditor.FID_AUTHOR)
			getBook().setAuthor(s);
		return s;
	}
}
