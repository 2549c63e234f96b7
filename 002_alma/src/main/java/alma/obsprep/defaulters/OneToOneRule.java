package alma.obsprep.defaulters;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * A rule with one source field.
 */
public abstract class OneToOneRule extends Rule {

	/**
	 * The single source is passed on as a one-element varargs array.
	 */
	public OneToOneRule(String name, FieldID source, FieldID dependent) {
		super(name, dependent, source);
	}
}
