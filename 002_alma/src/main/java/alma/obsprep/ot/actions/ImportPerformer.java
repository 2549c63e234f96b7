/*
 * Reads a project file from a URL and converts its UTF-8 XML into business objects with
 * Apdm_to_BO. It then passes the project, and the local File it came from, to the interactor's
 * display. A null URL means the user cancelled; read or conversion failures go to gui.error and
 * stop the run.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.Apdm_to_BO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads a project, with its proposal and scheduling blocks, from a project file (XML).
 */
public class ImportPerformer extends Performer {

	public ImportPerformer(ImportInteractor gui) {
		super(gui);
	}

	public void perform() {
		ImportInteractor gui = (ImportInteractor) getGui();
		URL url = gui.getImportURL();
		if (url == null) {
			return;
		}
		ObsProject op;
		File file;
		try (InputStream in = url.openStream()) {
			op = Apdm_to_BO.getInstance().fromXml(new String(in.readAllBytes(), StandardCharsets.UTF_8)).boProject;
			// Only file: URLs map to a File; for any other protocol display gets null.
			file = "file".equals(url.getProtocol()) ? new File(url.toURI()) : null;
		} catch (IOException | IllegalArgumentException | URISyntaxException e) {
			gui.error("Cannot import a project from " + url, e);
			return;
		}
		ActionLog.performed("Import from " + url, op);
		gui.display(op, file);
	}
}
