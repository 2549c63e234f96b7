package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;

import java.util.logging.Level;

import javax.swing.TransferHandler;

/**
 * Manage importing of a {@link Target} to a {@link
 * alma.obsprep.bo.schedblock.SchedBlock}.
 * <p/>
 * On import, copy the {@link alma.obsprep.bo.schedblock.Target}, together with
 * copies of its attached objects, and add it to the destination SchedBlock.
 */
public class Import_Target_to_SchedBlock implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 * <p/>
	 * When dragging and dropping an Import is considered responsible when the dragged
	 * BO is allowed to be added to the destination BO.
	 * <p/>
	 * When copying and pasting an Import is responsible iff it has provided some
	 * guidance as to how a given BusinessObject can be duplicated.
	 * <p/>
	 * For either of these operations, the Import of first resort should be {@link
	 * Import_Target_to_SchedBlock}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link Target} and the {@link
	 * ImportOperation#destBo} is a {@link alma.obsprep.bo.schedblock.SchedBlock}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation thPair) {
		// Matches a Target and a SchedBlock, subclasses included; null on either side gives false.
		return thPair.dragBo instanceof Target && thPair.destBo instanceof SchedBlock;
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 */
	public String objectionAgainst(final ImportOperation thPair) {
		// Both casts rely on responsibleFor; other types throw ClassCastException.
		final Target thPairdragBo = (Target) thPair.dragBo;
		final SchedBlock thPairdestBo = (SchedBlock) thPair.destBo;
		final int thPairaction = thPair.action;
		// only moving a Target onto its own SchedBlock is objected to
		if (thPairaction == TransferHandler.MOVE) {
			if (thPairdragBo.getSchedBlock() == thPairdestBo) {
				return "Not reasonable to move a Target to its same source Schedblock";
			}
		}

		// COPY is allowed everywhere, including back into the same SchedBlock, and MOVE is allowed
		// to any other SchedBlock.
		return null;
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 * <p/>
	 * Add the target's associated {@link AttachableToTarget}s to the daughter
	 * {@link Target}..
	 *
	 * @param thPair
	 * 		The import operation being performed
	 */
	public void performImport(final ImportOperation thPair) {
		final Target thPairdragBo = (Target) thPair.dragBo;
		final SchedBlock thPairdestBo = (SchedBlock) thPair.destBo;

		// The copy is made first so each attached object can be detached from it and have its own
		// copy attached to it.
		final Target newBo = (Target) thPairdragBo.deepCopy();

		// 1. get associated data objects, copy them to the new home as well
		for (final AttachableToTarget attachedBo : thPairdragBo.attachedObjects()) {
			try {
				// This unlinks the original attached object from the copied Target, so only the
				// daughter copy made next is attached to newBo.
				attachedBo.detachFrom(newBo);           // detach from the copied Target
				final AttachableToTarget daughterBo = (AttachableToTarget) attachedBo.deepCopy();

				// Attachments that are not CompositionChild have no parent to join. They are
				// logged and skipped, so the new Target carries no copy of them.
				if (!(daughterBo instanceof CompositionChild)) {
					Log.logger(this).fine("while importing Target: Target has an object attached to it that I don't know how to transfer properly: " + attachedBo);
					continue;
				}

				((CompositionChild) daughterBo).addToParent(thPairdestBo);
				// The daughter is attached only after it has a parent in the destination
				// SchedBlock.
				daughterBo.attachTo(newBo);

			} catch (Exception e) {
				// A failure on one attached object is logged at FINE and the loop goes on. Steps
				// already done for that object are not undone, and the Target copy is still added
				// afterwards.
				Log.logger(this).log(Level.FINE, "problems importing: " + e, e);
			}
		}
		// 2. add to new home
		((CompositionChild) newBo).addToParent(thPairdestBo);
	}
}
