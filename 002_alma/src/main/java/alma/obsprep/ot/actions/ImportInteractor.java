package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;

import java.io.File;
import java.net.URL;

/**
 * What ImportPerformer needs from the GUI: where the project file is, and where to show the
 * project read from it.
 */
public interface ImportInteractor extends Interactor {

	/** The project file; null to read nothing. */
	URL getImportURL();

	/** Shows the project read; file is the local file it came from, or null. */
	void display(ObsProject op, File file);

	/**
	 * Called instead of display when the read fails.
	 */
	void error(String msg, Exception exc);
}
