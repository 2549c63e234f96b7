package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.util.MiscUtils;

import java.util.List;

import javax.swing.TransferHandler;

/**
 * Manage importing/duplicating of a {@link alma.hla.runtime.obsprep.bo.CompositionChild}.
 * <p/>
 * On a copy + paste if it is named, then rename it "Copy of xyz".
 */
public class Import_CompositionChild implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 * <p/>
	 * For either of these operations, the Import of first resort should be {@link
	 * Import_CompositionChild}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link CompositionChild}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation thPair) {
		// A null on either side fails instanceof and returns false.
		if (!(thPair.dragBo instanceof CompositionChild) || !(thPair.destBo instanceof IBusinessObject)) {
			return false;
		}
		final CompositionChild thBo = (CompositionChild) thPair.dragBo;
		final IBusinessObject destBo = (IBusinessObject) thPair.destBo;
		// getParentTypes is untyped, hence the double cast. The destination matches if it is an
		// instance of any listed type, subclasses included; an empty list gives false.
		for (final Class destBoClass : (List<Class>) (List) thBo.getParentTypes()) {
			if (destBoClass.isAssignableFrom(destBo.getClass())) {
				return true;
			}
		}
		return false;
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
	 * @return  always null
	 */
	public String objectionAgainst(final ImportOperation thPair) {
		// This import never objects. Restrictions live in the wrapping Imports, which check first
		// and then delegate here.
		return null;
	}

	/**
	 * Holds the copy from the latest performImport so a caller such as
	 * Import_SchedBlock_to_ObsUnitSet can adjust it afterwards. Each call overwrites it, and it is
	 * shared by all calls on this instance.
	 */
	CompositionChild i_copy;

	public void performImport(final ImportOperation thPair) {
		final CompositionChild thBo = (CompositionChild) thPair.dragBo;
		final BusinessObject destBo = thPair.destBo;
		final int action = thPair.action;

		____debug(1, thPair, null);
		// Only a copy is added to the destination; this method never detaches the original,
		// whatever the action.
		i_copy = (CompositionChild) thBo.deepCopy();
		____debug(2, thPair, i_copy);
		// Only named types are renamed, and only on COPY. For example, "SB1" becomes "Copy of
		// SB1". The prefix uses the original's getNameOrDefault.
		if (action == TransferHandler.COPY && thBo instanceof BOWithSpecificName) {
			final String name = ((BusinessObject) thBo).getNameOrDefault();
			((BOWithSpecificName) i_copy).setName("Copy of " + name);
		}

		____debug(3, thPair, i_copy);
		// The rename happens before this call, so the new parent only ever receives the copy under
		// its final name.
		i_copy.addToParent(destBo);
		____debug(4, thPair, i_copy);
	}

	private Log.Logger logger = Log.logger(this);

	/**
	 * Step 1 logs before the copy, 2 after it, 3 before attaching and 4 after. Any other step
	 * number logs nothing, and nothing runs at all unless debug is on.
	 */
	private void ____debug(final int step, final ImportOperation thPair, final IBusinessObject i_copy) {
		if (!logger.debug()) {
			return;
		}

		if (step == 1) { logger.log(Log.DEBUG, "copying " + MiscUtils.packageClassnameHash(thPair.dragBo)); }
		if (step == 2) { logger.log(Log.DEBUG, "copied " + MiscUtils.packageClassnameHash(thPair.dragBo) + " as " + MiscUtils.packageClassnameHash(i_copy)); }
		if (step == 3) { logger.log(Log.DEBUG, "requesting " + MiscUtils.packageClassnameHash(i_copy) + " to add itself to new parent " + MiscUtils.packageClassnameHash(thPair.destBo)); }
		if (step == 4) { logger.log(Log.DEBUG, "done importing " + MiscUtils.packageClassnameHash(i_copy) + " to new parent " + MiscUtils.packageClassnameHash(thPair.destBo)); }
	}
}
