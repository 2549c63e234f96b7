package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * The OUS write protection of the preferences: while it is on, ObsUnitSets, their scheduling
 * blocks and everything in them are read-only.
 */
public class OusComponentProtect {

	/**
	 * Volatile, because it is set from the preferences and read from any thread, including Async2
	 * workers. The default matches the preferences' default of on.
	 */
	private static volatile boolean protect = true;

	public static void setOusComponentProtectPreference(boolean on) {
		protect = on;
	}

	/** Is the object read-only under the OUS write protection? */
	public static boolean isProtected(BusinessObject bo) {
		if (!protect) {
			return false;
		}
		// The walk checks the object itself and then each ancestor. A null object is never
		// protected.
		for (BusinessObject b = bo; b != null; b = b.getParent()) {
			if (b instanceof ObsUnitSet || b instanceof SchedBlock) {
				return true;
			}
		}
		return false;
	}
}
