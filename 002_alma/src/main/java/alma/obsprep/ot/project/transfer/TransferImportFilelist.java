/*
 * Handles drops that carry a Java file list by passing the canonical path of the first file to an
 * ImportDrop action on the Observing Tool GUI. Any target node and action are accepted as long as
 * the flavor is present.
 */
package alma.obsprep.ot.project.transfer;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.actions.ImportDrop;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTreeNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TransferImportFilelist implements TransferImport {
	private Log.Logger logger = Log.logger(this);

	public boolean responsibleFor(DataFlavor[] dataflavors) {
		return Arrays.asList(dataflavors).contains(DataFlavor.javaFileListFlavor);
	}

	public boolean canImportAt(Transferable data, ProjectTreeNode node, int action) {
		return responsibleFor(data.getTransferDataFlavors());
	}

	public boolean importAt(Transferable data, ProjectTreeNode node, int action) {
		try {
			Object oo = data.getTransferData(DataFlavor.javaFileListFlavor); // List<File>
			if (logger.debug()) logger.log(Log.DEBUG, "got: '" + oo + "'");

			List<File> files = (List<File>) oo;
			// Only the first file is used; an empty list throws here, and the catch turns that
			// into false.
			File f = files.get(0);

			String fname = f.getCanonicalPath();

			ObservingToolGui _o = ObservingToolController.getOTGui();
			ImportDrop id = new ImportDrop(_o, fname);
			// The action is invoked directly with a null event, and its outcome is not checked, so
			// true means only that no exception escaped.
			id.actionPerformed(null);

		} catch (Exception ex) {
			logger.fine("failed to import data: " + ex);
			return false;
		}

		return true;
	}
}
