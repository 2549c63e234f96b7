package alma.obsprep.guiutil.mvc.examples;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.util.LogLoggerProviderImpl;

import java.awt.Dimension;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class LibraryMain implements EventReceiver {

	/**
	 * The path is relative to the working directory, so the demo must be started from the
	 * directory that contains src.
	 */
	public final static String PATH_TO_HERE = "src/alma/obsprep/guiutil/mvc/examples/";

	/** panel holding the current editor */
	private JPanel editors;

	/** the node type editors */
	private Editor eLibrary, eShelf, eBook;

	/**
	 * Constructor.
	 * 
	 * @param frame
	 *            the root component
	 */
	public LibraryMain(JFrame frame) {

		Log.setRuntimeImplementation(new LogLoggerProviderImpl());

		// Create a library object
		Library library = readLibrary(PATH_TO_HERE + "library.xml");

		// library editor
		LibraryModel libModel = new LibraryModel(library);
		// Each editor is created once and reused; the shelf and book models start with empty
		// placeholder objects and get the selected node as their document later.
		eLibrary = new LibraryEditor(libModel);

		// shelf editor
		Shelf shelf = new Shelf();
		ShelfModel shelfModel = new ShelfModel(shelf);
		eShelf = new ShelfEditor(shelfModel);

		// book editor
		Book book = new Book();
		BookModel bookModel = new BookModel(book);
		eBook = new BookEditor(bookModel);

		LibraryTree tree = new LibraryTree(libModel);

		// Create a panel to hold the editors
		editors = new JPanel();

		// composite
		tree.setPreferredSize(new Dimension(300, 600));
		editors.setPreferredSize(new Dimension(350, 200));
		Box C = Box.createHorizontalBox();
		C.add(tree);
		C.add(Box.createVerticalStrut(5));
		C.add(editors);
		frame.getContentPane().add(C);

		JPopupMenu popup = makePopupMenu();
		tree.setPopup(popup);
	}

	/**
	 * Reads the library from file.
	 * 
	 * @param libFileName
	 *            the name of the file which stores the library
	 * @return the library described in the file
	 */
	private Library readLibrary(String libFileName) {
		// Returns null when the file is not found; other decoding problems are not caught here.
		Library library = null;
		try {
			XMLDecoder decoder = new XMLDecoder(new FileInputStream(new File(
					libFileName)));
			library = (Library) decoder.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return library;
	}

	/* for nodeSelected events */
	public void receiveEvent(Event event) {
		// The event data is the user object of the selected tree node.
		updateEditor(event.getData());
	}

	/**
	 * Dispatch the subclass of the given node to the appropriate editor
	 * 
	 * @param node
	 *            the library tree node selected by the user
	 */
	public void updateEditor(Object node) {
		// A node of any other type throws IllegalArgumentException, and a null node fails in
		// isLibrary.
		Editor e = null;
		if (isLibrary(node))
			e = eLibrary;
		else if (isShelf(node))
			e = eShelf;
		else if (isBook(node))
			e = eBook;
		else
			throw new IllegalArgumentException("Unknown class: "
					+ node.getClass().getName());

		// The document is set before the editor is shown, so it already displays the node's
		// values.
		e.getModel().setDocument(node);
		// Only one editor is visible at a time; revalidate and repaint are needed after changing
		// the children of a visible panel.
		editors.removeAll();
		editors.add(e);
		editors.revalidate();
		editors.repaint();
	}

	/**
	 * Return true if the given node is assignable from a Book object
	 * 
	 * @param node
	 *            the library tree node selected by the user
	 */
	public static boolean isBook(Object node) {
		return node.getClass().isAssignableFrom(Book.class);
	}

	/**
	 * Return true if the given node is assignable from a Library object
	 * 
	 * @param node
	 *            the library tree node selected by the user
	 */
	public static boolean isLibrary(Object node) {
		return node.getClass().isAssignableFrom(Library.class);
	}

	/**
	 * Return true if the given node is assignable from a Shelf object
	 * 
	 * @param node
	 *            the library tree node selected by the user
	 */
	public static boolean isShelf(Object node) {
		return node.getClass().isAssignableFrom(Shelf.class);
	}

	/**
	 * Create the GUI and show it.
	 */
	public static void main(String[] args) throws Exception {

		// The look and feel is set before any component is created, so every component uses it.
		UIManager
				.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

		// Create and set up the window
		JFrame frame = new JFrame("Library tree demo");

		// create the observer class
		LibraryMain instance = new LibraryMain(frame);

		// subscribe for node events
		EventManager.subscribeByType(EventTypes.NODESELECTED, instance);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// pack() sizes the frame from the preferred sizes set on the tree (300x600) and the editor
		// panel (350x200).
		frame.pack();
		frame.setVisible(true);
	}

	private JPopupMenu makePopupMenu() {
		JPopupMenu menu = new JPopupMenu("Empty");
		LibraryTreeAction action = new LibraryTreeAction("Print");
		menu.addSeparator();
		menu.add(action);
		menu.addSeparator();
		return menu;
	}

	/**
	 * Builds a file URL from the working directory; returns null if the path cannot be resolved or
	 * the URL is malformed.
	 */
	protected static URL findResource(String resname) {
		URL url = null;
		try {
			String cwd = new File(".").getCanonicalPath();
			String urlstr = "file:" + cwd + "/" + PATH_TO_HERE + resname;
			url = new URL(urlstr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return url;
	}

}
