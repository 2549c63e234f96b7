package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The editors of the main window: for each kind of business object the model that edits it and
 * the view that shows the model. A kind without an editor of its own gets a placeholder that only
 * names the object.
 */
public class Editors {

	private final Map<Class<?>, Model> models = new HashMap<Class<?>, Model>();
	private final Map<Model, JComponent> views = new HashMap<Model, JComponent>();

	/** Registers the model and view that edit objects of the class (and of its subclasses). */
	public void register(Class<?> boClass, Model model, JComponent view) {
		models.put(boClass, model);
		views.put(model, view);
	}

	/** The model that edits objects of the class. */
	public Model modelFor(Class<?> boClass) {
		// Walks up the superclasses, so the nearest registered class wins. Interfaces are not
		// searched.
		for (Class<?> c = boClass; c != null; c = c.getSuperclass()) {
			Model model = models.get(c);
			if (model != null) {
				return model;
			}
		}
		// An unknown class gets a placeholder. It is registered so that later calls reuse it.
		PlaceholderModel model = new PlaceholderModel();
		register(boClass, model, new PlaceholderEditor(model));
		return model;
	}

	/** The view of the object's model, with the object as the model's document. */
	public JComponent viewFor(BusinessObject bo) {
		Model model = modelFor(bo.getClass());
		// One model serves a whole class, so showing a new object points the shared model and its
		// view away from the previous one.
		model.setDocument(bo);
		return views.get(model);
	}

	private static class PlaceholderModel extends Model {

		final FieldID description = new FieldID(Editors.class, "description");

		PlaceholderModel() {
			super(null);
		}

		@Override
		public void publish() {
			BusinessObject bo = (BusinessObject) getDocument();
			// With no document the label is empty.
			publish(description, bo == null ? ""
					: bo.getShortClassName() + " \"" + bo.getNameOrDefault() + "\": there is no editor for this kind of object yet.");
		}

		@Override
		public Object update(Editor editor, FieldID fid, Object value) {
			// Nothing can be edited here, so the value comes back unchanged.
			return value;
		}
	}

	private static class PlaceholderEditor extends Editor {

		PlaceholderEditor(PlaceholderModel model) {
			super(model);
		}

		@Override
		protected void build() {
			setLayout(new FlowLayout(FlowLayout.LEFT));
			setName("PlaceholderEditor");
			JLabel label = new JLabel();
			register(label, ((PlaceholderModel) getModel()).description);
			add(label);
		}
	}
}
