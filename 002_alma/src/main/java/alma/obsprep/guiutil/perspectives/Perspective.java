package alma.obsprep.guiutil.perspectives;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Manages the perspectives and acts as the link between a {@link PerspectivePane} 
 * (the GUI component that hosts the current perspective) and the {@link PerspectiveRepository}.
 * 
 * This class watches a Container, the <em>child component</em>,
 * and temporarily replaces the contents of any {@link ViewPane}s in it by 
 * name tags before the child component is stored in a {@link PerspectiveRepository}.
 * Upon loading, it replaces the name tags by the view components
 * that were previously registered under these names.
 * 
 * @see PerspectivePane
 * 
 *
 */
public class Perspective {
	
	protected final static boolean dbg = false;
	protected final static boolean dbg2 = false;
	static void debug(String msg) 	{ if (dbg) System.out.println("appmanager.Perspective: " + msg); }
	static void debug2(String msg) 	{ if (dbg2) System.out.println("appmanager.Perspective: " + msg); }

	/**
	 * The component that hosts the current perspective.
	 */
	PerspectivePane mountpoint;


	/**
	 * The repository that holds the stored perspectives.
	 */
	PerspectiveRepository perspectiveRepository;

	/**
	 * The pane passed in is the mountpoint; every perspective is saved from and loaded into its
	 * single child.
	 */
	public Perspective(PerspectivePane child) {
		this.mountpoint = child;
		setRepository(new PerspectiveRepository());
	}


	/**
	 * The old repository is detached first so its change events no longer reach this instance;
	 * only one repository reports to a Perspective at a time.
	 */
	protected void setRepository(PerspectiveRepository repository) {
		if (repository == null) throw new NullPointerException("repository must not be null");
		if (this.perspectiveRepository!=null) this.perspectiveRepository.setRepositoryListener(null);
		this.perspectiveRepository = repository;
		this.perspectiveRepository.setRepositoryListener(this);
	}

	protected PerspectiveRepository getRepository() {
		return  perspectiveRepository;
	}

	/**
	 * Name of the perspective that is currently displayed, or null.
	 */
	protected String currentPerspectiveDescName = null;
	public String getCurrentPrespectiveDescName(){
		return currentPerspectiveDescName;
	}

	/**
	 * Registers a {@link Component} under a name.
	 * During storing of perspectives, 
	 * any such component embedded in a {@link ViewPane}
	 * is replaced by that name, and upon loading the
	 * component is re-inserted.  
	 */
	protected void registerView(Component component, String viewName) {
		viewRepository.register(component, viewName);
	}



	/**
	 * Displays the perspective under that name in {@link #mountpoint},
     * and remembers that perspective as the current one.
	 * <p>Implementation Note: If a previous perspective has been active,
	 * then it is first stored, then the named perspective is loaded.
	 * 
	 * @throws BadLookAndFeelException when the LAF don't allow to save the perspective.
	 */
	protected synchronized void activatePerspective(String perspectiveName) throws BadLookAndFeelException, UndefinedPerspectiveException {		
		// The outgoing layout is written back before switching, so changes made since it was
		// loaded are kept. If saving throws, the new perspective is not loaded.
		if (this.currentPerspectiveDescName != null) save(this.currentPerspectiveDescName);
		load(perspectiveName);			
	}

	
	/**
	 * Stores the displayed layout under the given name
	 * and then loads it as the current perspective.
	 * 
	 * @throws BadLookAndFeelException when the LAF don't allow to save the perspective.
	 */
	protected synchronized void snapshotPerspective(String perspectiveName) throws BadLookAndFeelException {
			// Reloading right after saving puts the live views back in place of their placeholders
			// and makes this the current perspective.
			save(perspectiveName);
			load(perspectiveName);
	}

	/** Stores the displayed layout under the name of the current perspective
	 *  and reloads it.
	 */
	protected void saveCurrent() throws BadLookAndFeelException {
			save(this.currentPerspectiveDescName);
			load(this.currentPerspectiveDescName);		
	}


	/** Stores the child component of the {@link #mountpoint}
	 * under the given name in the repository.
	 * 
	 * @throws BadLookAndFeelException  when the look-and-feel contains
	 * components that cannot be serialized.
	 */

	protected synchronized void save(String name)throws BadLookAndFeelException {
		try {
			PerspectiveDesc desc = perspectiveRepository.givePerspective(name);
			// getChild throws IllegalStateException if the mountpoint has no Container child.
			save(this.mountpoint.getChild(), desc); 
		} catch (IOException ex) {
			// Other I/O failures become unchecked here; only a non-serializable component becomes
			// BadLookAndFeelException.
			throw new RuntimeException(ex);
		} 
	}

	/** Loads the perspective with the given name from the repository,
	 * re-inserts the registered view components and displays it
	 * in the {@link #mountpoint}.
	 * @throws UndefinedPerspectiveException if the perspective with the given name has not been defined yet,
	 * or contains unknown or incompatible classes.
	 */
	protected synchronized void load(String name) throws UndefinedPerspectiveException {
		try {
			PerspectiveDesc desc = perspectiveRepository.givePerspective(name);
			// givePerspective creates an undefined entry for a name never saved, so an unknown
			// name fails here instead of in a lookup.
			if (!desc.isDefined) throw new UndefinedPerspectiveException(name, "perspective not yet defined");
			Container topLevelComponent = this.load(desc);
			this.mountpoint.setChild(topLevelComponent);
			this.mountpoint.validate();
			this.mountpoint.repaint();
	
			// side-effect
			this.currentPerspectiveDescName = name;
		} catch (InvalidClassException ex2) {
			// InvalidClassException is an IOException, so it has to be caught before the general
			// IOException handler below.
			throw new UndefinedPerspectiveException(name, "perspective contains incompatible class");
		} catch (ClassNotFoundException ex2) {
			throw new UndefinedPerspectiveException(name, "perspective contains unknown class");
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	//
	// --- Helper methods ---
	// 

	/** Performs the actual save operation.
	 * If the tree cannot be serialized, the views are put back in
	 * and the perspective is marked as undefined.
     */
	void save(Container child, PerspectiveDesc desc) throws BadLookAndFeelException, IOException {
		// The views are taken out of the live tree. On success the displayed tree keeps the
		// placeholders until a load replaces it.
		this.takeViewsOut(child);

		try {
			this.saveSkeleton(child, desc);
			desc.isDefined = true;
		} catch (NotSerializableException ex) {
			// Puts the views back so the display stays usable after a failed save.
			this.putViewsIn(child); 
			// The stream was already reset and may hold partial output, so the entry must not
			// count as defined.
			desc.isDefined = false;
			throw new BadLookAndFeelException(
				"Look-and-Feel contains non-serializable parts", ex
			);
		}

	}

	/**
	 * Descends the container tree and replaces the children of all ViewPanes
	 * by placeholders carrying the names the views were registered under.
	 */
	void takeViewsOut(Container container) {
		Component comp[] = container.getComponents();
		for (int n=0; n < comp.length; n++) {
			Component kid = comp[n];
			debug2("takeoutViews(): " + container.getClass().getName() + " ($" + Integer.toHexString(container.hashCode()) + ") child #" + n + ": " + kid);
			// Every child of a ViewPane is replaced, and the tree below a ViewPane is not searched
			// further. Each such child must be registered, otherwise createPlaceHolder throws
			// IllegalStateException. Indexes into comp stay valid because replace keeps positions.
			if (container instanceof ViewPane) {
				ViewPlaceholder tag = createPlaceHolder(kid);
				this.replace(container, tag, n);
			} else if (kid instanceof Container) {
				this.takeViewsOut((Container) kid);
			}
		}
	}

	/**
	 * Serializes the given component tree into the perspective's stream.
     */
	void saveSkeleton(Container topHierarchyComponent, PerspectiveDesc desc)
		throws IOException
	{
		BufferedOutputStream  out = new BufferedOutputStream(desc.createOutputStream());
		ObjectOutputStream  os = new ObjectOutputStream(out);
		// Serialization writes the whole reachable tree, including the placeholders but not the
		// registered views, which were removed beforehand.
		os.writeObject(topHierarchyComponent);
		// Closing flushes the buffered stream into the perspective's byte buffer; without it the
		// stored bytes could be incomplete.
		os.close();
	}

	/**
     * @return the deserialized hierarchy with the registered views put back in.
     */
	Container load(PerspectiveDesc desc)
		throws IOException, ClassNotFoundException
	{
		Container child = loadSkeleton(desc);
		// see the putViewsIn() method
		this.putViewsIn(child); 
		return child;
	}

	/**
     * @return the deserialized component tree, still containing the placeholders.
	 * @throws ClassNotFoundException when the perspective uses some class
	 * that is unknown at the calling context.
	 */
	Container loadSkeleton(PerspectiveDesc desc)
		throws IOException, ClassNotFoundException
	{
		BufferedInputStream in = new BufferedInputStream(desc.createInputStream());
		ObjectInputStream  is = new ObjectInputStream(in);
		// Every load deserializes a new tree, so the loaded components are new objects, not the
		// ones that were saved.
		Container child = (Container) is.readObject();
		is.close();

		return child;
	}


	/**
	 * Replaces every {@link ViewPlaceholder} in the tree
     * by the component that has been registered under its name.
     */
	void putViewsIn(Container container) {
		Component[] c = container.getComponents();
		for (int n=0; n < c.length; n++) {
			Component kid = c[n];
			// resolvePlaceHolder throws IllegalStateException if the name is not registered in
			// this instance.
			if (kid instanceof ViewPlaceholder) {
				Component child = resolvePlaceHolder((ViewPlaceholder) kid);
				debug("replacing " + kid + " with " + child);
				this.replace(container, child, n);
			}
			// kid still refers to the placeholder, so the inserted view itself is never searched
			// for placeholders.
			if (kid instanceof Container) this.putViewsIn((Container) kid);
		}
	}



	/**
	 * Puts {@code elder} into the {@code index}th position of {@code parent},
	 * replacing the component that was there.
	 * Containers cannot replace a single child, so all children
	 * are removed and added again.
	 */
	void replace(Container parent, Component elder, int index) {
		dbg_beforeReplace(parent, elder, index);

		// Components are re-added in their original order, so every other child keeps its index;
		// all are added without layout constraints.
		Component[] c = parent.getComponents();
		parent.removeAll();
		for (int n=0; n < c.length; n++) {
			parent.add(n==index ? elder : c[n]);
		}

		dbg_afterReplace(parent, index);
	}



	/**
	 * Marks the perspectives that cannot be deserialized as undefined
	 * and reloads the current perspective if it has changed.
	 */
	public void perspectiveRepositoryChanged(String[] changedPerspectiveIds) {
		// First pass: each changed perspective that cannot be deserialized here is marked
		// undefined. The tree read is discarded; this only tests it.
		for (int n=0; n < changedPerspectiveIds.length; n++) {
			String id = changedPerspectiveIds[n];
			PerspectiveDesc desc = this.perspectiveRepository.givePerspective(id);
			try {
				loadSkeleton(desc);
			} catch (Exception ex) {
				desc.isDefined = false;
				if (ex instanceof ClassNotFoundException) debug("could not instantiate the deserialized perspective " + id + ": " + ex);
			}
		}

		// Second pass: only the current perspective is reloaded, and only if it passed the first
		// pass. The layout on screen is not saved first, so unsaved changes are replaced.
		for (int n=0; n < changedPerspectiveIds.length; n++) {
			if (changedPerspectiveIds[n].equals(this.currentPerspectiveDescName)) {
				PerspectiveDesc desc = this.perspectiveRepository.givePerspective(changedPerspectiveIds[n]); 
				if (desc.isDefined) {
					this.load(this.currentPerspectiveDescName);
				}
				return;
			}
		}
	}



	// class members - registry and its helper class

	/** not static because a registry must be separate for each Perspective */
	ViewRepository viewRepository = new ViewRepository();

	private Component dbg_beforeReplace[];

	/**
	 * Lookup is by identity; a component never registered causes IllegalStateException.
	 */
	ViewPlaceholder createPlaceHolder(Component component) throws java.lang.IllegalStateException {
		String id = viewRepository.resolve(component);
		ViewPlaceholder placeholder = new ViewPlaceholder(id);
		return placeholder;
	}

	Component resolvePlaceHolder(ViewPlaceholder placeholder) throws java.lang.IllegalStateException{
		return viewRepository.resolve(placeholder.id);
	}



	/**
	 * Names are not checked for uniqueness. A name registered twice resolves to its first
	 * component, and a component registered twice resolves to its first name.
	 */
	class ViewRepository {
		/** Pairs of view names and view components, matched by index.
		 * Components are looked up by identity, so a linear search is used.
		 */
		protected Vector names  = new Vector();
		protected Vector views = new Vector();

		protected synchronized void register(Component component, String viewName) {
			this.views.add(component);
			this.names.add(viewName);
		}

		protected synchronized Component resolve(String viewName) {
			for (int n=0; n<this.names.size(); n++) {
				if (this.names.elementAt(n).equals(viewName))
					return (Component) this.views.elementAt(n);
			}
			throw new java.lang.IllegalStateException(
				"view name has not been registered: '" + viewName + "'"
			);
		}
		protected synchronized String resolve(Component component) {
			for (int n=0; n<this.views.size(); n++) {
				if (this.views.elementAt(n)==component) // we need exactly identity
					return (String) this.names.elementAt(n);
			}
			throw new java.lang.IllegalStateException(
				"view component has not been registered: " + component
			);
		}
	}	



	/**
	 * Holds the serialized component tree of a perspective
	 * and whether it has been defined.
	 * 
	 * @see alma.obsprep.guiutil.perspectives.PerspectiveRepository#givePerspective(String)
	 */
	protected static class PerspectiveDesc {
		/**
		 * 32 KiB initial buffer (1024*32); the stream grows if a perspective is larger.
		 */
		PerspectiveDesc() { this(1024*32); }
		PerspectiveDesc(int initialCapacity) {
			stream = new MyByteArrayOutputStream(initialCapacity);
		}
		boolean isDefined = false;
		MyByteArrayOutputStream stream;
		OutputStream createOutputStream() { 
			// Reset discards the previous bytes, so a new save overwrites instead of appending.
			stream.reset();			
			return stream; 
		}
		/**
		 * Reads a copy of the current bytes, so a later save does not change a stream already
		 * opened.
		 */
		InputStream createInputStream() { return new ByteArrayInputStream(stream.toByteArray()); }
	}

	/**
	 * Gives access to the underlying buffer and byte count.
	 */
	static class MyByteArrayOutputStream extends ByteArrayOutputStream {
		MyByteArrayOutputStream(int initialCapacity) {
			super(initialCapacity);
		}
		/**
		 * Returns the internal array itself, so bytes written into it become the stream's content
		 * once the count is set.
		 */
		byte[] getBuffer() {  
			return this.buf; 
		}
		void setCount(int newCount) {
			// The caller must keep newCount within the buffer length; toByteArray copies that many
			// bytes.
			this.count = newCount;
		}
	}	

	/**
	 * Stands for a view within the serialized perspective.
	 * These will be used during loading to know what views to re-insert.
	 */
	static class ViewPlaceholder  extends JLabel {
		/**
		 * Names the registered view to put back when the perspective is loaded.
		 */
		protected String id;
		protected ViewPlaceholder(String id) {
			super();
			this.id = id;
		} 
		public String toString() {
			return this.getClass().getName() + " [" + this.id + "]";
		}
	}

	private void dbg_beforeReplace(Container parent, Component elder, int index) {
	}

	private void dbg_afterReplace(Container parent, int index) {
	}
}
