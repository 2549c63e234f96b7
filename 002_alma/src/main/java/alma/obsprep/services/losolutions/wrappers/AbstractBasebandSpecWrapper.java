package alma.obsprep.services.losolutions.wrappers;

import java.util.List;

/**
 * What the LO tool is asked for one baseband: the sky frequencies that it is to receive.
 */
public abstract class AbstractBasebandSpecWrapper {

	/** The sky frequencies wanted in the baseband, each with its weight and IF. */
	public abstract List<BasebandSpecWrapper> getSpecs();
}
