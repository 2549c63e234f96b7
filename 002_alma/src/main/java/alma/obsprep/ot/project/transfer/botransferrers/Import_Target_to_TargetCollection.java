package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.TargetCollection;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;

/**
 * Manage importing of a {@link Target} to a {@link
 * alma.obsprep.bo.TargetCollection}.
 * <p/>
 * On import, copy the {@link alma.obsprep.bo.schedblock.Target} and add it
 * to the SchedBlock of the {@link alma.obsprep.bo.TargetCollection}.
 */
public class Import_Target_to_TargetCollection implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 * <p/>
	 * For either of these operations, the Import of first resort should be {@link
	 * Import_Target_to_TargetCollection}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link Target} and the {@link
	 * ImportOperation#destBo} is a {@link
	 * alma.obsprep.bo.TargetCollection}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation thPair) {
		// Both types must match; a null on either side gives false.
		return thPair.dragBo instanceof Target && thPair.destBo instanceof TargetCollection;
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 * <p/>
	 * Delegate decision to Import_Target_to_SchedBlock
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_Target_to_SchedBlock#objectionAgainst
	 */
	public String objectionAgainst(final ImportOperation thPair) {
		// The MOVE rule is checked against the collection's SchedBlock, so moving a Target into
		// the collection of its own SchedBlock is refused.
		final ImportOperation trPair = translate(thPair);
		return worker.objectionAgainst(trPair);
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param thPair
	 * 		The import operation being performed
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_Target_to_SchedBlock
	 * @see #translate
	 */
	public void performImport(final ImportOperation thPair) {
		final ImportOperation trPair = translate(thPair);
		// Attached objects are copied into the collection's SchedBlock together with the Target.
		worker.performImport(trPair);
	}

	/**
	 * Only destBo changes, from the TargetCollection to its SchedBlock; dragBo and action pass
	 * through unchanged.
	 */
	private ImportOperation translate(final Import.ImportOperation thPair) {
		final Target origBo = (Target) thPair.dragBo;
		final TargetCollection destBo = (TargetCollection) thPair.destBo;
		final int dragAction = thPair.action;

		final SchedBlock newDestBo = destBo.getSchedBlock();
		return new ImportOperation(origBo, newDestBo, dragAction);
	}

	private Import_Target_to_SchedBlock worker = new Import_Target_to_SchedBlock();

}
