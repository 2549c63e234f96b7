package alma.obsprep.defaulters;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;

/**
 * A defaulting rule: whenever a source field changes in any model, rule() sets up the dependent
 * field (for instance fills the combo boxes bound to it).
 */
public abstract class Rule implements ModelChangeSubscriber {

	private final String name;
	private final FieldID dependent;

	/**
	 * The rule subscribes to each source here, so it fires as soon as it is constructed.
	 */
	protected Rule(String name, FieldID dependent, FieldID... sources) {
		this.name = name;
		this.dependent = dependent;
		for (FieldID source : sources)
			source.subscribe(this);
	}

	public FieldID getDependent() {
		return dependent;
	}

	/** Called with the source field that changed and its new value. */
	public abstract void rule(FieldID id, Object value);

	/**
	 * The model is ignored: the rule behaves the same for a change in any model.
	 */
	public void modelChanged(Model model, FieldID fid, Object value) {
		rule(fid, value);
	}

	@Override
	public String toString() {
		return name;
	}
}
