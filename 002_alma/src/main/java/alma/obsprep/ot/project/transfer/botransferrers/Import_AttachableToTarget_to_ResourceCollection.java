package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.ResourceCollection;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * Manages importing a {@link alma.obsprep.bo.annotations.AttachableToTarget} to a {@link
 * alma.obsprep.bo.ResourceCollection}.
 * <p/>
 * The import is delegated to {@link Import_CompositionChild}, with the SchedBlock
 * of this ResourceCollection as the destination.
 */
public class Import_AttachableToTarget_to_ResourceCollection implements Import {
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
	 * Import_AttachableToTarget_to_ResourceCollection }, as it is the one responsible
	 * handling duplication of BOs in the case that the  {@link
	 * ImportOperation#dragBo} is a {@link AttachableToTarget} and
	 * {@link ImportOperation#destBo} is a {@link ResourceCollection}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation thPair) {
		// Matching is by type alone; a null on either side gives false. The actual parent used is
		// the collection's SchedBlock, chosen in translate.
		return thPair.dragBo instanceof AttachableToTarget && thPair.destBo instanceof ResourceCollection;
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 * <p/>
	 * If the operation is allowed then this routine shall return null.
	 * <p/>
	 * If not then a {@link String} shall be returned, describing under what sort of
	 * rules the operation has been deemed an inappropriate action.
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 */
	public String objectionAgainst(final ImportOperation thPair) {
		// Objection and import both see the translated operation, so every rule is checked against
		// the SchedBlock, not the collection.
		final ImportOperation trPair = translate(thPair);
		return worker.objectionAgainst(trPair);
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param thPair
	 */
	public void performImport(final ImportOperation thPair) {
		// The same translation as in objectionAgainst, so the object is added exactly where it was
		// checked.
		final ImportOperation trPair = translate(thPair);
		worker.performImport(trPair);
	}

	/**
	 * Keeps dragBo and action and only swaps destBo for the collection's SchedBlock. If
	 * getSchedBlock returns null, the new operation carries a null destination.
	 */
	private ImportOperation translate(final ImportOperation thPair) {
		final BusinessObject origBo = thPair.dragBo;
		final ResourceCollection destBo = (ResourceCollection) thPair.destBo;
		final int dragAction = thPair.action;

		final SchedBlock newDestBo = destBo.getSchedBlock();
		return new ImportOperation(origBo, newDestBo, dragAction);
	}

	/**
	 * Each instance has its own worker, so the worker's i_copy reflects only imports made through
	 * this instance.
	 */
	private Import_CompositionChild worker = new Import_CompositionChild();
}
