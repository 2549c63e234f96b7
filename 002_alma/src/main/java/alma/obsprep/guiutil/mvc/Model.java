package alma.obsprep.guiutil.mvc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a document (usually a business object) and is its only way in and out for editors.
 * publish() sends every field of the document with publish(FieldID, Object); update() is called
 * when an editor changes a field, stores the value in the document and returns the value the
 * editors are to show. The constructor only stores the document; setDocument() also publishes.
 */
public abstract class Model {

	protected Object document;
	/**
	 * Each model owns one controller, which holds its editors and subscribers.
	 */
	private final Controller controller = new Controller(this);
	private Model parentModel;
	private final List<Model> subModels = new ArrayList<Model>();

	public Model(Object document) {
		// Nothing is published here; Editor(Model) publishes after building its widgets.
		this.document = document;
	}

	public Object getDocument() {
		return document;
	}

	/** Sets the document and publishes it. */
	public void setDocument(Object document) {
		// The document is stored first, so the published values come from the new document.
		setonlyDocument(document);
		publish();
	}

	/** Sets the document without publishing. */
	public void setonlyDocument(Object document) {
		this.document = document;
	}

	/** Sends every field of the document. */
	public abstract void publish();

	/** Sends one field value to the editors and subscribers of this model. */
	public void publish(FieldID fid, Object value) {
		controller.modelChanged(fid, value);
	}

	/**
	 * Called when the editor changes the field; returns the value that the editors are to show.
	 */
	public abstract Object update(Editor editor, FieldID fid, Object value);

	/** The value last published (or returned by update) for the field. */
	public Object get(FieldID fid) {
		return controller.lastValue(fid);
	}

	public void subscribe(ModelChangeSubscriber subscriber) {
		controller.addSubscriber(subscriber);
	}

	public Controller getController() {
		return controller;
	}

	/** Makes this model the parent of the given one. */
	public void registerSubModel(Model model) {
		subModels.add(model);
		// Each call overwrites the sub-model's parent; the sub-model is not removed from an
		// earlier parent's list.
		model.parentModel = this;
	}

	public List<Model> getSubModels() {
		// A read-only view; sub-models are added only through registerSubModel().
		return Collections.unmodifiableList(subModels);
	}

	public Model getParentModel() {
		return parentModel;
	}
}
