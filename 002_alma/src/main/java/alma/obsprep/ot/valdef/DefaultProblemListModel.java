/*
 * Keeps validation problems in an ArrayList and shows them as a Swing list model, so views and
 * problem listeners get the same events. Each add fires an interval-added event for the new last
 * index. A clear fires one interval-removed event that spans the old contents.
 */
package alma.obsprep.ot.valdef;

import alma.obsprep.problems.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

/**
 * A {@link ProblemListModel} held in memory.
 */
@SuppressWarnings("serial")
public class DefaultProblemListModel extends AbstractListModel<Problem> implements ProblemListModel {

	private final List<Problem> problems = new ArrayList<Problem>();

	public int getSize() {
		return problems.size();
	}

	public Problem getElementAt(int index) {
		return problems.get(index);
	}

	public Problem getProblemAt(int index) {
		return problems.get(index);
	}

	public void add(Problem problem) {
		problems.add(problem);
		fireIntervalAdded(this, problems.size() - 1, problems.size() - 1);
	}

	public void clear() {
		int size = problems.size();
		// An empty list fires no event.
		if (size > 0) {
			problems.clear();
			fireIntervalRemoved(this, 0, size - 1);
		}
	}

	public void addProblemListListener(ListDataListener listener) {
		addListDataListener(listener);
	}

	public void removeProblemListListener(ListDataListener listener) {
		removeListDataListener(listener);
	}
}
