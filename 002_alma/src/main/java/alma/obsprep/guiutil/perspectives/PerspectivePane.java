package alma.obsprep.guiutil.perspectives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Hosts the currently selected perspective, which is represented
 * by a tree structure of components.
 * 
 * @see Perspective
 * 
 *
 */
public class PerspectivePane extends JPanel {

	Perspective manager;

	/**
	 * The child must be a Container; getChild rejects anything else.
	 */
	public PerspectivePane(Container child) {
		this();
		this.setChild(child);
	}

	public PerspectivePane() {
		this.setLayout(new BorderLayout());
		// Each pane gets its own Perspective, hence its own view registry and its own initially
		// empty repository.
		this.manager = new Perspective(this);
	}

	/**
	 * @return the name of the perspective that is currently displayed, or null.
	 */
	public String getPerspectiveName() {
		return this.manager.getCurrentPrespectiveDescName();
	}

	/**
	 * Replaces the current child component with the given one.
     */
	 public void setChild(Container child) {
		// removeAll keeps the child as the only component, which getChild expects at index 0. With
		// BorderLayout and no constraint it fills the center.
		this.removeAll();
		this.add(child);
	}

	 /**
	  * Returns the current child component, if any has been set yet.
	  */
	 public Container getChild() {
		 // Throws instead of returning null, so save fails at once when no child has been set.
		 if (this.getComponentCount()==0) 
			throw new IllegalStateException("no child component has been set");
		 	Component child = this.getComponent(0);
		 if (!(child instanceof Container)) 
			throw new IllegalStateException("child component must be a java.awt.Container");
		 return (Container) child;
	 }

	/**
	 * @see Perspective#registerView(Component, String)
	 */
	 public void registerView(Component component, String viewName) {
		this.manager.registerView(component, viewName);
	}

	 /**
	 * @see Perspective#activatePerspective(String)
	 */
	public void activatePerspective(String name) throws BadLookAndFeelException, UndefinedPerspectiveException {
		this.manager.activatePerspective(name);
	}

	/**
	 * @see Perspective#setRepository(PerspectiveRepository)
	 */
	public void setRepository(PerspectiveRepository repository) {
		this.manager.setRepository(repository);
	}

	/**
	 * @see Perspective#getRepository()
	 */
	public PerspectiveRepository getRepository() {
		return this.manager.getRepository();
	}

	/**
	 * @see Perspective#snapshotPerspective(String)
	 */
	public void snapshotPerspective(String name) throws BadLookAndFeelException {
		this.manager.snapshotPerspective(name);
	}

	/**
	 * @see Perspective#save(String)
	 */
	public void save(String name)throws BadLookAndFeelException {
		this.manager.save(name);
	}

	/**
	 * @see Perspective#load(String)
	 */
	public void load(String name) throws UndefinedPerspectiveException {
		this.manager.load(name);
	}

	/**
	 * @see Perspective#saveCurrent()
	 */
	public void saveCurrent() throws BadLookAndFeelException {
		this.manager.saveCurrent();
	}

}
