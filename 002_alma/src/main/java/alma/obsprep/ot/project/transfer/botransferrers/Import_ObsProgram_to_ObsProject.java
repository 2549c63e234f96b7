package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Manage exporting/importing of an {@link alma.obsprep.bo.obsproject.ObsProgram}.
 * <p/>
 * On import, copy {@link alma.obsprep.bo.obsproject.ObsProgram}
 * including all dependent children.
 */
public class Import_ObsProgram_to_ObsProject implements Import {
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
	 * Import_ObsProgram_to_ObsProject}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link alma.obsprep.bo.obsproject.ObsProgram}
	 * and the {@link ImportOperation#destBo} is a {@link
	 * alma.obsprep.bo.obsproject.ObsProject}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation thPair) {
		// Exact type pair only; a null on either side gives false.
		return thPair.dragBo instanceof ObsProgram && thPair.destBo instanceof ObsProject;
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
		final ObsProject thPairdestBo = (ObsProject) thPair.destBo;
		// An ObsProject may hold only one ObsProgram, so a second one is refused before the worker
		// is asked.
		if (thPairdestBo.getObsProgram() != null) {
			return "Cannot add an ObsProgram to an ObsProject which already contains an ObsProgram";
		}
		// The worker never objects, so passing the check above yields null.
		return worker.objectionAgainst(thPair);
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param thPair
	 * 		The import operation being performed
	 *
	 * @throws Exception
	 */
	public void performImport(final ImportOperation thPair) throws Exception {
		// The single-ObsProgram rule is not rechecked here, so objectionAgainst must have returned
		// null before this is called.
		worker.performImport(thPair);
	}

	private Import_CompositionChild worker = new Import_CompositionChild();
}
