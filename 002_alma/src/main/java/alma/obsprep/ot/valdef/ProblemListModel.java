package alma.obsprep.ot.valdef;

import alma.obsprep.problems.Problem;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * The problems found by a validation, in the order found.
 */
public interface ProblemListModel extends ListModel<Problem> {

	/**
	 * The same element as getElementAt.
	 */
	Problem getProblemAt(int index);

	/**
	 * Appends at the end; listeners hear of an interval added at the new last index.
	 */
	void add(Problem problem);

	/** Removes all problems. */
	void clear();

	/** The listener hears of each problem added and of the list being cleared. */
	void addProblemListListener(ListDataListener listener);

	void removeProblemListListener(ListDataListener listener);
}
