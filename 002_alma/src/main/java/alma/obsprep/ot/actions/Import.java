/*
 * Menu action for importing a project. ImportPerformer asks it for a URL chosen in a file dialog,
 * reads the project, and hands it back to display. display opens the project in the window after
 * confirming that any open project may be replaced. Read errors go to an error dialog.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.util.GUIUtilities;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;

/**
 * "File|Import Project": opens a project file that the user chooses.
 */
@SuppressWarnings("serial")
public class Import extends OTAction implements ImportInteractor {

	private static final DialogId DIALOG_FAILED = new DialogId("Import.Failed", "Import");

	private static final DialogId DIALOG_OVERWRITE = new DialogId("Import.Overwrite", "Import");

	private final ObservingToolGui gui;

	public Import(ObservingToolGui gui) {
		super();
		this.gui = gui;
		setPerformer(new ImportPerformer(this));
	}

	public URL getImportURL() {
		JFileChooser chooser = new JFileChooser();
		chooser.setName("Import.chooser");
		// Cancelling returns null, so nothing is read.
		if (chooser.showOpenDialog(gui) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		try {
			return chooser.getSelectedFile().toURI().toURL();
		} catch (MalformedURLException e) {
			// Reports the failure itself and returns null, so the performer stops as if the user
			// had cancelled.
			error("Cannot read " + chooser.getSelectedFile(), e);
			return null;
		}
	}

	public void display(ObsProject op, File file) {
		// With no project open, no question is asked. If the user declines, the project that was
		// read is dropped and the status line stays unchanged.
		if (gui.getPrimaryProject() == null
				|| GUIUtilities.confirm(DIALOG_OVERWRITE, "Close the open project and open the imported one?")) {
			gui.openProject(op);
			gui.setStatus("Imported " + file);
		}
	}

	public void error(String msg, Exception exc) {
		GUIUtilities.error(DIALOG_FAILED, msg, exc);
	}
}
