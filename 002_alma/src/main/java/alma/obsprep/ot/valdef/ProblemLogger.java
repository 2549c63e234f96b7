package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.problems.Problem;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Logs the changes of a problem list: each problem as it is added (errors as warnings, the rest
 * as info), and the clearing of the list.
 */
public class ProblemLogger implements ListDataListener {

	/**
	 * This must be the model the listener is registered on, because event indices are looked up
	 * here.
	 */
	private final ProblemListModel problems;
	private final Log.Logger logger = Log.logger(this);

	public ProblemLogger(ProblemListModel problems) {
		this.problems = problems;
	}

	public void intervalAdded(ListDataEvent e) {
		for (int i = e.getIndex0(); i <= e.getIndex1(); i++) {
			Problem problem = problems.getProblemAt(i);
			String msg = problem + " (" + problem.getResource() + ")";
			// Severities are strings compared with equals; only SEVERITY_ERROR is logged as a
			// warning.
			if (Problem.SEVERITY_ERROR.equals(problem.getSeverity())) {
				logger.warning(msg);
			} else {
				logger.info(msg);
			}
		}
	}

	/**
	 * DefaultProblemListModel removes only in clear, so any removal is logged as a clearing.
	 */
	public void intervalRemoved(ListDataEvent e) {
		logger.fine("Problem list cleared");
	}

	public void contentsChanged(ListDataEvent e) {
		logger.fine("Problem list changed");
	}
}
