package alma.obsprep.util.job;

/** The thread group of the program's own background threads. */
public class ObsprepThreadGroup extends ThreadGroup {

	/**
	 * Made once when the class loads, as a child of the loading thread's group.
	 */
	private static final ObsprepThreadGroup INSTANCE = new ObsprepThreadGroup();

	private ObsprepThreadGroup() {
		super("Obsprep");
	}

	public static ObsprepThreadGroup getInstance() {
		return INSTANCE;
	}
}
