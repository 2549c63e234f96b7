package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsPhase;

import javax.swing.TransferHandler;

/**
 * Manage exporting/importing of an {@link alma.obsprep.bo.obsproject.AbstractScienceGoal}.
 * <p/>
 * On import, copy {@link alma.obsprep.bo.obsproject.AbstractScienceGoal}
 * minus some dependent children (ObsUnitSet s).
 */
public class Import_AbstractScienceGoal_to_ObsPhase implements Import {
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
	 * Import_AbstractScienceGoal_to_ObsPhase}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link AbstractScienceGoal}.
	 *
	 * @param operation
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation operation) {
		// Both types must match; a null on either side gives false. Subclasses of
		// AbstractScienceGoal and ObsPhase are accepted.
		return operation.dragBo instanceof AbstractScienceGoal && operation.destBo instanceof ObsPhase;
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
	 * @param operation
	 *
	 * @return  always null
	 */
	public String objectionAgainst(final ImportOperation operation) {
		// This import never objects, so delegating Imports get null here unless they object first.
		return null;
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param operation
	 * 		The import operation being performed
	 */
	public void performImport(final ImportOperation operation) {
		// Both casts rely on responsibleFor having accepted the operation; otherwise
		// ClassCastException.
		final AbstractScienceGoal origBo = (AbstractScienceGoal) operation.dragBo;
		final ObsPhase destBo = (ObsPhase) operation.destBo;
		final int action = operation.action;


		//deep copy, get rid of the children, rename if cloning
		final AbstractScienceGoal newBo = (AbstractScienceGoal) origBo.deepCopy();
		// The copy drops its ObsUnitSet, so the goal arrives without the dependent ObsUnitSets of
		// the original.
		newBo.setObsUnitSet(null);
		// Only COPY renames, so a MOVE keeps the name. For example, "Goal A" becomes "Copy of Goal
		// A", and copying that again gives "Copy of Copy of Goal A".
		if (action == TransferHandler.COPY) {
			newBo.setName("Copy of " + origBo.getNameOrDefault());
		}

		//add the copy to the new home
		((CompositionChild) newBo).addToParent(destBo);
	}
}
