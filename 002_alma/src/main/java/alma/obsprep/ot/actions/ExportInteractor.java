package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;

import java.io.File;

/**
 * What ExportPerformer needs from the GUI: the project and the file to write it to.
 */
public interface ExportInteractor extends Interactor {

	/**
	 * This is null when no project is open. Then no file is asked for.
	 */
	ObsProject getItemToExport();

	/** The file to write; null to write nothing. */
	File getExportPathname();

	/**
	 * Called only after a successful write.
	 */
	void exportDone(ObsProject op, File filename);

	void error(String msg, Exception exc);
}
