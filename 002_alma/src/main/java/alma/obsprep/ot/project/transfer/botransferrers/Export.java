package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * For a given type of BO, what sort of transferring operations are
 * allowed
 */
public interface Export {
	/**
	 * Is this Export class responsible for coming up with the list of allowable
	 * transfer operations for this type of BO
	 *
	 * @param existingBo
	 * @return  yes/no
	 */
	boolean responsibleFor(final BusinessObject existingBo);

	/**
	 * Given an existing bo, what sort of actions are allowed for any
	 * copying/removing
	 *
	 * @param bo
	 *
	 * @return   bit-wise or of the allowed actions listed in {@link javax.swing.TransferHandler}
	 */
	int allowedActions(final BusinessObject bo);

	/**
	 * For a given {@link BusinessObject}, perform the necessary operations to
	 * remove it from the ObsProposal.
	 *
	 * @param bo   the object to remove
	 */
	void performRemoval(final BusinessObject bo);
}
