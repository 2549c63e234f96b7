/*
 * Accepts any drop whose flavors include the plain string flavor, at any node and for any action,
 * and runs ImportDrop with the dropped text as its argument; node and action play no part in
 * either the check or the import.
 */
package alma.obsprep.ot.project.transfer;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.actions.ImportDrop;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTreeNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;

/**
 * This class implements the import part of transfer operations that deliver
 * a {@link String}; the string is handed over to {@link ImportDrop}.
 * 
 *
 */

public class TransferImportString implements TransferImport {

	private Log.Logger logger = Log.logger(this);

	public boolean responsibleFor(DataFlavor[] dataflavors) {
		return Arrays.asList(dataflavors).contains(DataFlavor.stringFlavor);
	}

	public boolean canImportAt(Transferable data, ProjectTreeNode node, int action) {
		return responsibleFor(data.getTransferDataFlavors());
	}

	public boolean importAt(Transferable data, ProjectTreeNode node, int action) {
		String projectname = null;
		try {
			// getTransferData can throw UnsupportedFlavorException or IOException; both reach the
			// catch below and give false.
			Object oo = data.getTransferData(DataFlavor.stringFlavor);
			if (logger.debug()) logger.log(Log.DEBUG, "got: '"+oo+"'");

			projectname = (String) oo;

			ObservingToolGui _o = ObservingToolController.getOTGui();
			ImportDrop id = new ImportDrop(_o, projectname);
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
