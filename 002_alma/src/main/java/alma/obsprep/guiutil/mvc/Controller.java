package alma.obsprep.guiutil.mvc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Joins a model to its editors and subscribers. A widget change goes through
 * {@link #widgetUpdated}: the editor may rework the value, the model stores it and returns the
 * value to show, and that value is then sent to everyone like a published one.
 */
public class Controller {

	private final Model model;
	private final List<Editor> editors = new CopyOnWriteArrayList<Editor>();
	private final List<ModelChangeSubscriber> subscribers = new CopyOnWriteArrayList<ModelChangeSubscriber>();
	private final Map<FieldID, Object> values = new HashMap<FieldID, Object>();

	Controller(Model model) {
		this.model = model;
	}

	void addEditor(Editor e) {
		// An editor is added only once. Subscribers, by contrast, may be added more than once and
		// are then called once per addition.
		if (!editors.contains(e))
			editors.add(e);
	}

	void removeEditor(Editor e) {
		editors.remove(e);
	}

	void addSubscriber(ModelChangeSubscriber s) {
		subscribers.add(s);
	}

	Object lastValue(FieldID fid) {
		return values.get(fid);
	}

	/**
	 * Passes a value entered in an editor to the model, then sends the model's answer to all
	 * editors and subscribers. Returns the model's answer.
	 */
	public Object widgetUpdated(Editor editor, FieldID fid, Object value) {
		// The editor may rework the raw value before the model sees it. The model's answer, not
		// the entry, is what gets shown.
		Object v = editor.widgetUpdated(fid, value);
		Object shown = model.update(editor, fid, v);
		modelChanged(fid, shown);
		return shown;
	}

	/** Sends a new field value to the editors, the subscribers and the field's own subscribers. */
	public void modelChanged(FieldID fid, Object value) {
		// The value is stored first, so lastValue returns it during the callbacks that follow.
		values.put(fid, value);
		// The order is editors, then subscribers, then the field's own subscribers. Copy-on-write
		// lists let callbacks add editors without disturbing the loop.
		for (Editor e : editors)
			e.modelChanged(model, fid, value);
		for (ModelChangeSubscriber s : subscribers)
			s.modelChanged(model, fid, value);
		fid.changed(model, value);
	}
}
