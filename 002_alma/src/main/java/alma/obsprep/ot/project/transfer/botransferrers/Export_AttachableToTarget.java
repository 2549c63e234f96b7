package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.Target;

import javax.swing.TransferHandler;

/**
 * Determine if an {@link alma.hla.runtime.obsprep.bo.BusinessObject}
 * can be exported from the ObsProposal, and if so, perform the necessary
 * tasks to allow this export (removal from ObsProposal).
 */
public class Export_AttachableToTarget implements Export {
	/**
	 * Is this Export class responsible for coming up with the list of allowable
	 * transfer operations for this sort of BO
	 *
	 * @param origBo
	 * @return  yes/no
	 */
	public boolean responsibleFor(final BusinessObject origBo) {
		// Any object implementing AttachableToTarget matches, whatever its concrete class. A null
		// bo gives false.
		return origBo instanceof AttachableToTarget;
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
		// The cast assumes responsibleFor accepted this object; any other type throws
		// ClassCastException here.
		final AttachableToTarget attachable = (AttachableToTarget) origBo;
		final Target[] targetList = attachable.getTargetList();
		// An object still attached to at least one Target may only be copied. A null or empty
		// target list falls back to the CompositionChild rules, which also allow MOVE.
		if (targetList != null && targetList.length > 0) {
			return TransferHandler.COPY;
		} else {
			return worker.allowedActions(origBo);
		}
	}

	/**
	 * Remove the designated {@link alma.hla.runtime.obsprep.bo.BusinessObject}.
	 *
	 *
	 * @param origBo
	 */
	public void performRemoval(final BusinessObject origBo) {
		// The worker casts to CompositionChild, so an attachable that is not also a
		// CompositionChild throws here.
		worker.performRemoval(origBo);
	}

	private Export_CompositionChild worker = new Export_CompositionChild();
}
