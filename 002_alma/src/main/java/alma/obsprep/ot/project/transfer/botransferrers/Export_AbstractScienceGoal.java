package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;

import javax.swing.TransferHandler;

/**
 *  Determine if an {@link alma.hla.runtime.obsprep.bo.BusinessObject}
 *  can be exported from the ObsProposal, and if so, perform the necessary
 *  tasks to allow this export (removal from ObsProposal).
 */
public class Export_AbstractScienceGoal implements Export {
	/**
	 * Is this Export class responsible for coming up with the list of allowable
	 * transfer operations for this sort of BO
	 *
	 * @param origBo
	 * @return  yes/no
	 */
	public boolean responsibleFor(final BusinessObject origBo) {
		// Matches AbstractScienceGoal and every subclass of it. A null bo never matches, because
		// instanceof is false for null.
		return origBo instanceof AbstractScienceGoal;

	}

	/**
	 * Given an existing bo, what sort of actions are allowed for any
	 * copying/removing
	 *
	 * @param origBo
	 *
	 * @return   bit-wise or of the allowed actions listed in {@link javax.swing.TransferHandler}
	 */
	public int allowedActions(final BusinessObject origBo) {
		// Only COPY is offered, never MOVE. No removal of the original is ever asked for, so
		// performRemoval below can stay empty.
		return TransferHandler.COPY;
	}

	/**
	 * Nothing to remove, as this BO is only ever copied.
	 *
	 *
	 * @param origBo bo to remove
	 */
	public void performRemoval(final BusinessObject origBo) {
	}
}
