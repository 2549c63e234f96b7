/*
 * Converts the interactor's project to XML with Apdm_to_BO.toXml and writes it as UTF-8 to the
 * file the interactor picks. Failures go to gui.error and end the run without a log entry.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.Apdm_to_BO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a project, with its proposal and scheduling blocks, to a project file (XML).
 */
public class ExportPerformer extends Performer {

	public ExportPerformer(ExportInteractor gui) {
		super(gui);
	}

	public void perform() {
		ExportInteractor gui = (ExportInteractor) getGui();
		ObsProject op = gui.getItemToExport();
		// The file dialog is shown only when a project is open; no project or a cancelled dialog
		// ends the action silently.
		File file = op == null ? null : gui.getExportPathname();
		if (file == null) {
			return;
		}
		try {
			// Files.write creates the file or truncates it, so an existing file is replaced
			// entirely.
			Files.write(file.toPath(), Apdm_to_BO.toXml(op).getBytes(StandardCharsets.UTF_8));
		} catch (IOException | UnknownEntityException e) {
			gui.error("Cannot export the project to " + file, e);
			return;
		}
		ActionLog.performed("Export to " + file, op);
		gui.exportDone(op, file);
	}
}
