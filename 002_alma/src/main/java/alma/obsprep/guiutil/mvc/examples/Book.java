/*
 * A Book has a title and an author, and both start as empty strings rather than null.
 */
package alma.obsprep.guiutil.mvc.examples;

/**
 * A book of the library example (a bean, read from library.xml).
 */
public class Book implements Cloneable {

	private String title = "";
	private String author = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * A shallow copy is enough here because both fields are immutable Strings.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// This catch is never reached, since the class is Cloneable and super.clone()
			// succeeds.
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return title;
	}
}
