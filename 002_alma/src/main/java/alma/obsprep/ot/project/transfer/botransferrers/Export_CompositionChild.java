package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.util.Log;

import javax.swing.TransferHandler;

/**
 * Determine if an {@link alma.hla.runtime.obsprep.bo.BusinessObject}
 * can be exported from the ObsProposal, and if so, perform the necessary
 * tasks to allow this export (removal from ObsProposal).
 */
public class Export_CompositionChild implements Export {
	/**
	 * Is this Export class responsible for coming up with the list of allowable
	 * transfer operations for this sort of BO
	 *
	 * @param origBo
	 *
	 * @return   yes/no
	 */
	public boolean responsibleFor(final BusinessObject origBo) {
		// Matches on the CompositionChild interface, so it covers any composable BO. A null bo
		// gives false.
		return origBo instanceof CompositionChild;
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
		// Both bits are set, so the value is COPY | MOVE. After a MOVE, performRemoval detaches
		// the original from its parent.
		return TransferHandler.COPY | TransferHandler.MOVE;
	}

	/**
	 * Remove the designated {@link alma.hla.runtime.obsprep.bo.BusinessObject}.
	 *
	 *
	 * @param origBo
	 */
	public void performRemoval(final BusinessObject origBo) {
		// Throws ClassCastException unless responsibleFor accepted this object.
		final CompositionChild child = (CompositionChild) origBo;
		// The guard keeps the string building, including the getParent call, from running when
		// debug logging is off.
		if (logger.debug()) {
			logger.log(Log.DEBUG, "requesting bo @" + origBo.hashCode() + " to remove itself from its parent bo (which is " + child.getParent() + ")");
		}
		// After this call the original no longer sits under its former parent.
		child.removeFromParent();
		if (logger.debug()) {
			logger.log(Log.DEBUG, "done removing bo @" + origBo.hashCode() + " from its parent bo");
		}
	}

	private Log.Logger logger = Log.logger(this);
}
