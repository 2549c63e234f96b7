package alma.obsprep.ot.project;

import alma.obsprep.ot.project.transfer.TransferExport;
import alma.obsprep.ot.project.transfer.TransferExportBo;
import alma.obsprep.ot.project.transfer.TransferExportXml;
import alma.obsprep.ot.project.transfer.TransferImport;
import alma.obsprep.ot.project.transfer.TransferImportBo;
import alma.obsprep.ot.project.transfer.TransferImportFilelist;
import alma.obsprep.ot.project.transfer.TransferImportString;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Copy, paste, drag and drop of the nodes of a {@link ProjectTree}. The exports put a node into a
 * {@link PTTTransferable} under their flavors; the first import responsible for the flavors decides
 * whether the destination node takes them, and imports them. The destination is the node dropped
 * on, or the selected node when pasting (null when there is none: only files and text fit then).
 */
public class ProjectTreeTransferHandler extends TransferHandler {

	private final ProjectTree projectTree;

	/**
	 * Flavors are added in this order, so the business-object flavor comes before XML.
	 */
	private final TransferExport[] exports = { new TransferExportBo(), new TransferExportXml() };

	/**
	 * Order matters: only the first importer responsible for the flavors is asked. Later ones are
	 * never tried, even when it refuses.
	 */
	private final TransferImport[] imports = { new TransferImportBo(), new TransferImportFilelist(), new TransferImportString() };

	public ProjectTreeTransferHandler(ProjectTree projectTree) {
		this.projectTree = projectTree;
	}

	/** E.g. "COPY_OR_MOVE" for TransferHandler.COPY_OR_MOVE. */
	public static String decode(int action) {
		switch (action) {
		case NONE:
			return "NONE";
		case COPY:
			return "COPY";
		case MOVE:
			return "MOVE";
		case COPY_OR_MOVE:
			return "COPY_OR_MOVE";
		case LINK:
			return "LINK";
		default:
			return "action " + action;
		}
	}

	@Override
	public int getSourceActions(JComponent c) {
		ProjectTreeNode node = projectTree.getSelectedNode();
		int actions = NONE;
		if (node != null)
			for (TransferExport e : exports)
				actions |= e.allowedActions(node);
		// Read-only keeps only the copy bit, e.g. COPY_OR_MOVE (3) & COPY (1) gives COPY.
		return projectTree.isDndReadonly() ? actions & COPY : actions;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		ProjectTreeNode node = projectTree.getSelectedNode();
		if (node == null)
			return null;
		PTTTransferable t = new PTTTransferable();
		for (TransferExport e : exports)
			e.addFlavor(t, node);
		return t;
	}

	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		if (data == null)
			return;
		if (data instanceof PTTTransferable)
			((PTTTransferable) data).exportAction = action;
		for (TransferExport e : exports)
			e.finishExport(data, action);
		// After a move the source's objects have changed, so the nodes are rebuilt.
		if (action == MOVE)
			projectTree.refresh();
	}

	@Override
	public boolean canImport(TransferSupport support) {
		return importerFor(support) != null;
	}

	@Override
	public boolean importData(TransferSupport support) {
		TransferImport imp = importerFor(support);
		if (imp == null)
			return false;
		ProjectTreeNode node = destination(support);
		if (!imp.importAt(support.getTransferable(), node, action(support)))
			return false;
		projectTree.refresh();
		// The nodes were rebuilt, so the destination is opened again through its object.
		if (node != null)
			projectTree.expand(node.getBusinessObject());
		return true;
	}

	private TransferImport importerFor(TransferSupport support) {
		ProjectTreeNode node = destination(support);
		// A read-only tree refuses every import, pastes included.
		if (projectTree.isDndReadonly())
			return null;
		for (TransferImport imp : imports) {
			if (imp.responsibleFor(support.getDataFlavors()))
				return imp.canImportAt(support.getTransferable(), node, action(support)) ? imp : null;
		}
		return null;
	}

	private ProjectTreeNode destination(TransferSupport support) {
		if (!support.isDrop())
			return projectTree.getSelectedNode();
		// DropMode.ON makes the drop location a JTree.DropLocation. Its path is null when the drop
		// misses every node.
		TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
		return path == null ? null : (ProjectTreeNode) path.getLastPathComponent();
	}

	/** The drop action; for a paste, MOVE after a cut and COPY otherwise. */
	private int action(TransferSupport support) {
		if (support.isDrop())
			return support.getDropAction();
		Transferable t = support.getTransferable();
		// Clipboard contents from outside this handler are not a PTTTransferable, so they always
		// paste as COPY.
		return t instanceof PTTTransferable && ((PTTTransferable) t).exportAction == MOVE ? MOVE : COPY;
	}

	/** The transferred data of one node: one object per flavor, in the order the flavors were added. */
	public static class PTTTransferable implements Transferable {

		private final Map<DataFlavor, Object> data = new LinkedHashMap<DataFlavor, Object>();

		/**
		 * COPY until exportDone records the action that was taken.
		 */
		private int exportAction = COPY;

		public void add(Object content, DataFlavor flavor) {
			// Adding a flavor again replaces its content but keeps its first position.
			data.put(flavor, content);
		}

		public DataFlavor[] getTransferDataFlavors() {
			return data.keySet().toArray(new DataFlavor[data.size()]);
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return data.containsKey(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!data.containsKey(flavor))
				throw new UnsupportedFlavorException(flavor);
			return data.get(flavor);
		}
	}
}
