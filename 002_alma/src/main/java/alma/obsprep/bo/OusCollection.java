package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProgram;

/**
 * The folder of the ObsUnitSets of a programme in the project tree. It holds no data of its own;
 * what is dropped on it goes to its programme.
 */
public class OusCollection extends BusinessObject {

	private final ObsProgram obsProgram;

	public OusCollection(ObsProgram obsProgram) {
		// An empty Object as binding object; the folder's only state is the programme it belongs
		// to.
		super(new Object());
		this.obsProgram = obsProgram;
	}

	public ObsProgram getObsProgram() {
		return obsProgram;
	}
}
