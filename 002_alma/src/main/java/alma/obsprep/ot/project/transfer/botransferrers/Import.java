package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * Class used for processing BusinessObjects during drag and drop or copy and paste
 * across different GUI viewers.
 */
public interface Import {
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
	 * Import_CompositionChild}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link alma.hla.runtime.obsprep.bo.CompositionChild}.
	 *
	 * @param operation
	 *
	 * @return  yes/no
	 *
	 * @see Import_CompositionChild
	 */
	boolean responsibleFor(ImportOperation operation);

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
	 * @return  null, or the reason the operation is not allowed
	 */
	String objectionAgainst(ImportOperation operation);

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param operation
	 *
	 * @throws Exception
	 */
	void performImport(ImportOperation operation)
			throws Exception;

	/**
	 * Describes one transfer: the dragged object, the drop target and the TransferHandler action.
	 * The fields are final, so redirecting Imports build a new instance with another destBo
	 * instead of changing this one.
	 */
	public static class ImportOperation {
		public final BusinessObject dragBo;

		public final BusinessObject destBo;

		/**
		 * Compared against TransferHandler.COPY and MOVE. With COPY, named copies get a "Copy of "
		 * prefix; with MOVE the name is kept.
		 */
		public final int action;

		/**
		 * Nothing is checked here. Null objects are accepted and only fail later, in the Imports
		 * that cast or dereference them.
		 */
		public ImportOperation(final BusinessObject dragBo, final BusinessObject destBo, final int action) {
			this.dragBo = dragBo;
			this.destBo = destBo;
			this.action = action;
		}
	}
}
