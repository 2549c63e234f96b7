package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.SubSBCollection;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * Manages importing a {@link alma.obsprep.bo.annotations.AttachableToTarget} to a {@link
 * alma.obsprep.bo.SubSBCollection}.
 * <p/>
 * The import is delegated to {@link Import_CompositionChild}, with the SchedBlock
 * of this SubSBCollection as the destination.
 */
public class Import_AttachableToTarget_to_SubSBCollection implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection#responsibleFor
	 */
	public boolean responsibleFor(final Import.ImportOperation thPair) {
		// A null on either side fails instanceof and returns false before any cast.
		if (!(thPair.dragBo instanceof AttachableToTarget) || !(thPair.destBo instanceof SubSBCollection)) {
			return false;
		}
		final AttachableToTarget thBo = (AttachableToTarget) thPair.dragBo;
		final SubSBCollection subColBo = (SubSBCollection) thPair.destBo;
		// Beyond the types, the collection must accept the dragged object's runtime class. A
		// collection meant for one kind of attachable therefore refuses the others.
		return subColBo.isCollectionOf(thBo.getClass());
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection#objectionAgainst
	 */
	public String objectionAgainst(final Import.ImportOperation thPair) {
		// Rules are checked against the SchedBlock that translate picks, the same parent
		// performImport uses.
		final Import.ImportOperation trPair = translate(thPair);
		return worker.objectionAgainst(trPair);
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param thPair
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection#performImport
	 */
	public void performImport(final Import.ImportOperation thPair) {
		final Import.ImportOperation trPair = translate(thPair);
		worker.performImport(trPair);
	}

	/**
	 * Only destBo changes, from the SubSBCollection to its SchedBlock; dragBo and action pass
	 * through unchanged.
	 */
	private Import.ImportOperation translate(final Import.ImportOperation thPair) {
		final BusinessObject origBo = thPair.dragBo;
		final SubSBCollection destBo = (SubSBCollection) thPair.destBo;
		final int dragAction = thPair.action;

		final SchedBlock newDestBo = destBo.getSchedBlock();
		return new Import.ImportOperation(origBo, newDestBo, dragAction);
	}

	/**
	 * One worker per instance, so its i_copy is never shared with other Imports.
	 */
	private Import_CompositionChild worker = new Import_CompositionChild();
}
