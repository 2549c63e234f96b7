package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;

/**
 * Records what the actions did to the business objects.
 */
public class ActionLog {

	public static void performed(String what, BusinessObject bo) {
		// Logged at info level. A null object prints as "null".
		Log.logger(ActionLog.class).info(what + " " + bo);
	}
}
