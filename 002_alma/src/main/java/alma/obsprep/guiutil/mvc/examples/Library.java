package alma.obsprep.guiutil.mvc.examples;

/**
 * The library of the library example (a bean, read from library.xml).
 */
public class Library {

	private String name = "";
	/**
	 * This starts as an empty array rather than null, so callers can loop without checking.
	 */
	private Shelf[] shelves = new Shelf[0];

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Shelf[] getShelves() {
		return shelves;
	}

	public void setShelves(Shelf[] shelves) {
		this.shelves = shelves;
	}

	@Override
	public String toString() {
		return name;
	}
}
