package alma.obsprep.defaulters;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * A rule that runs when any of several source fields changes.
 */
public abstract class ManyToOneRule extends Rule {

	/**
	 * The sources go last because Rule takes them as varargs.
	 */
	public ManyToOneRule(String name, FieldID[] sources, FieldID dependent) {
		super(name, dependent, sources);
	}
}
