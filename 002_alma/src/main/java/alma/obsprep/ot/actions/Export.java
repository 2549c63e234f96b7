/*
 * Menu action that exports the primary project. ExportPerformer asks it for the project and a
 * target file, writes the XML, then calls exportDone or error. These report in the status bar or
 * in an error dialog.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.util.GUIUtilities;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * "File|Export Project": writes the open project to a project file that the user chooses.
 */
@SuppressWarnings("serial")
public class Export extends OTAction implements ExportInteractor {

	private static final DialogId DIALOG_FAILED = new DialogId("Export.Failed", "Export");

	private final ObservingToolGui gui;

	public Export(ObservingToolGui gui) {
		super();
		this.gui = gui;
		setPerformer(new ExportPerformer(this));
	}

	public ObsProject getItemToExport() {
		return gui.getPrimaryProject();
	}

	public File getExportPathname() {
		JFileChooser chooser = new JFileChooser();
		chooser.setName("Export.chooser");
		// A cancelled or closed dialog returns null, which ExportPerformer treats as "write
		// nothing".
		return chooser.showSaveDialog(gui) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	public void exportDone(ObsProject op, File filename) {
		gui.setStatus("Exported to " + filename);
	}

	public void error(String msg, Exception exc) {
		GUIUtilities.error(DIALOG_FAILED, msg, exc);
	}
}
