/*
 * Offers the node's business object as its XML text under the plain string flavor. It allows no
 * drag actions (0 is TransferHandler.NONE) and does nothing when the transfer ends.
 */
package alma.obsprep.ot.project.transfer;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreeTransferHandler;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TransferExportXml implements TransferExport {

	public int allowedActions(ProjectTreeNode node) {
		return 0;
	}

	public void addFlavor(ProjectTreeTransferHandler.PTTTransferable transferable, ProjectTreeNode node) {
		String content = ((BusinessObject) node.getUserObject()).toXml();
		StringSelection sel = new StringSelection(content);
		transferable.add(content, DataFlavor.stringFlavor);
	}

	public void finishExport(Transferable data, int action) {
	}

}
