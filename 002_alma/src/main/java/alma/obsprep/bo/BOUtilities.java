package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;

/**
 * Helpers for walking business object trees.
 */
public final class BOUtilities {

	private BOUtilities() {
	}

	/**
	 * The root of the tree that holds the object: the document (e.g. the ObsProposal of a science
	 * goal) or, for an object outside any document, its topmost parent.
	 */
	public static BusinessObject findTreeRoot(BusinessObject bo) {
		BusinessObject root = bo;
		// Stops at the first Entity, so a document inside another is its own root; null in gives
		// null out.
		while (root != null && !(root instanceof Entity) && root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}
}
