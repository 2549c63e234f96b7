package alma.obsprep.guiutil.mvc.examples;

/**
 * A shelf of the library example (a bean, read from library.xml). A removed book leaves an
 * empty (null) slot, which the next added book fills.
 */
public class Shelf {

	private String name = "";
	private Book[] books = new Book[0];

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Book[] getBooks() {
		return books;
	}

	public void setBooks(Book[] books) {
		this.books = books;
	}

	public void add(Book book) {
		// A book is placed in the first null slot: [a, null, c] plus d gives [a, d, c].
		int free = find(null);
		if (free < 0) {
			// The array grows by one only when it is full: [a, b] plus c gives [a, b, c].
			Book[] more = new Book[books.length + 1];
			System.arraycopy(books, 0, more, 0, books.length);
			books = more;
			free = books.length - 1;
		}
		books[free] = book;
	}

	/** The slot of the book, or -1. */
	public int find(Book book) {
		for (int i = 0; i < books.length; i++)
			if (books[i] == book)
				return i;
		return -1;
	}

	public void remove(int index) {
		// The array never shrinks; an index outside it throws ArrayIndexOutOfBoundsException.
		books[index] = null;
	}

	@Override
	public String toString() {
		return name;
	}
}
