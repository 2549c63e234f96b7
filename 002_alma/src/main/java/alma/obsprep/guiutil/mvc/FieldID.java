package alma.obsprep.guiutil.mvc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;

/**
 * Names one field of a model. IDs are compared by identity: two IDs made with the same name are
 * different fields. An ID also knows the widgets bound to it (in every editor), the model that
 * last changed it, and the subscribers (such as defaulting rules) told of its changes.
 */
public class FieldID {

	/**
	 * Numbers the IDs made without a name: "FieldID#1", "FieldID#2", and so on.
	 */
	private static int count = 0;

	private final String name;
	private Model model;
	/**
	 * Weak keys let dropped widgets be collected, even though the IDs are often static constants.
	 */
	private final Set<Component> widgets = Collections.newSetFromMap(new WeakHashMap<Component, Boolean>());
	/**
	 * Copy-on-write lets a subscriber subscribe while changes are being sent out.
	 */
	private final List<ModelChangeSubscriber> subscribers = new CopyOnWriteArrayList<ModelChangeSubscriber>();

	public FieldID() {
		this("FieldID#" + (++count));
	}

	public FieldID(String name) {
		this.name = name;
	}

	public FieldID(Class<?> owner, String name) {
		// For example, owner Book and name "title" give "Book.title".
		this(owner.getSimpleName() + "." + name);
	}

	/** The model that last changed this field, or whose editor last bound a widget to it. */
	public Model getModel() {
		return model;
	}

	/** The combo boxes bound to this field in all editors. */
	public List<JComboBox> getComboBoxes() {
		List<JComboBox> boxes = new ArrayList<JComboBox>();
		for (Component c : widgets)
			if (c instanceof JComboBox)
				boxes.add((JComboBox) c);
		return boxes;
	}

	/** The subscriber is told of every change of this field, whatever model makes it. */
	public void subscribe(ModelChangeSubscriber subscriber) {
		subscribers.add(subscriber);
	}

	void bind(Component widget, Model m) {
		widgets.add(widget);
		if (m != null)
			model = m;
	}

	void changed(Model m, Object value) {
		// The model is set before the subscribers are told, so getModel() returns the source.
		model = m;
		for (ModelChangeSubscriber s : subscribers)
			s.modelChanged(m, this, value);
	}

	@Override
	public String toString() {
		return name;
	}
}
