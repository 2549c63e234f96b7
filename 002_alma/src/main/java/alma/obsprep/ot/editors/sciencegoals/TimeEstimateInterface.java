package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * Implemented by the generators that TimeEstimateFactory returns. A failure to build a model is
 * signalled by the checked exception.
 */
public interface TimeEstimateInterface {
	EstimatedTimeInfoBuilder.TimeEstimateModel generateTimeEstimateModel(ScienceGoal retrievedScienceGoal)
		throws UnableToGenerateTimeEstimateException;
	
	/**
	 * Signal (that is, throw) to indicate an error or differing behavior. Contain an
	 * accompanying message if you wish.
	 *
	 */
	public class UnableToGenerateTimeEstimateException extends Exception {

		public UnableToGenerateTimeEstimateException() {
			super();
		}

		public UnableToGenerateTimeEstimateException(String message) {
			super(message);
		}
		
	}
}
