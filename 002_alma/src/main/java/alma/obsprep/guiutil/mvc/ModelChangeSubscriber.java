package alma.obsprep.guiutil.mvc;

/**
 * Told of every value a model publishes or returns from an update.
 */
public interface ModelChangeSubscriber {

	/**
	 * Called with the source model, the field and the new value.
	 */
	void modelChanged(Model model, FieldID fid, Object value);
}
