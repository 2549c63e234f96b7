/*
 * Exports project-tree business objects for drag and drop within one JVM. addFlavor wraps the
 * dragged node in a ProjectNodeTransport under PTN_FLAVOR, and TransferImportBo reads it back on
 * the drop side. allowedActions and finishExport each pick, from a fixed ordered list, the first
 * Export that claims the node's BusinessObject. That exporter decides the permitted actions and,
 * after a MOVE, removes the source. The casts assume every node carries a BusinessObject as its
 * user object.
 */
package alma.obsprep.ot.project.transfer;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreeTransferHandler;
import alma.obsprep.ot.project.transfer.botransferrers.Export;
import alma.obsprep.ot.project.transfer.botransferrers.Export_AbstractScienceGoal;
import alma.obsprep.ot.project.transfer.botransferrers.Export_AttachableToTarget;
import alma.obsprep.ot.project.transfer.botransferrers.Export_CompositionChild;
import alma.obsprep.ot.project.transfer.botransferrers.Export_Field;
import alma.obsprep.ot.project.transfer.botransferrers.Export_ObsUnit;
import alma.obsprep.ot.project.transfer.botransferrers.Export_ObservingGroup;
import alma.obsprep.ot.project.transfer.botransferrers.Export_WorkbookPage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.logging.Level;

import javax.swing.TransferHandler;

public class TransferExportBo implements TransferExport {
	private Log.Logger logger;

	public TransferExportBo() {
		logger = Log.logger(this);
	}

	/**
	 * Order matters: findResponsibleExporter returns the first entry whose responsibleFor accepts
	 * the object, so an object accepted by several exporters is handled by the earliest one.
	 */
	private Export[] exps = { new Export_Field(), new Export_ObsUnit(), new Export_WorkbookPage(),
			new Export_ObservingGroup(), new Export_AttachableToTarget(), new Export_AbstractScienceGoal(),
			new Export_CompositionChild() };

	private Export findResponsibleExporter(BusinessObject bo) {

		for (int e = 0; e < exps.length; e++) {
			if (exps[e].responsibleFor(bo)) {
				if (logger.trace())
					logger.log(Log.TRACE, "found appropriate exporter for " + bo.getClass().getName() + "@"
							+ bo.hashCode() + ": " + exps[e].getClass().getName());
				return exps[e];
			}
		}

		if (logger.trace())
			logger.log(Log.TRACE,
					"couldn't find appropriate exporter for " + bo.getClass().getName() + "@" + bo.hashCode());

		// A null result means no exporter covers bo; allowedActions turns that into no actions,
		// and finishExport logs it and skips removal.
		return null;
	}

	public int allowedActions(ProjectTreeNode node) {
		BusinessObject bo = (BusinessObject) node.getUserObject();
		Export exp = findResponsibleExporter(bo);
		// 0 equals TransferHandler.NONE, so the tree offers no drag for objects that no exporter
		// covers.
		if (exp == null)
			return 0;
		return exp.allowedActions(bo);
	}

	public void addFlavor(ProjectTreeTransferHandler.PTTTransferable transferable, ProjectTreeNode node) {
		BusinessObject bo = (BusinessObject) node.getUserObject();
		if (logger.finer())
			logger.finer("packaging for transfer: " + bo + "@" + bo.hashCode());

		// No exporter is consulted here; each node gets the same wrapper, since allowedActions has
		// already limited what the drag may do.
		transferable.add(new ProjectNodeTransport(node), PTN_FLAVOR);
	}

	public void finishExport(Transferable data, int action) {
		if (logger.debug()) {
			logger.log(Log.DEBUG, logger.vformat("finishing the export", new Object[] { data,
					ProjectTreeTransferHandler.decode(action) }));
		}

		try {

			switch (action) {

			case TransferHandler.COPY:
			case TransferHandler.LINK:
			case TransferHandler.NONE:
				break;

			case TransferHandler.MOVE: {
				Transferable ptn_data = (Transferable) data;
				ProjectNodeTransport pnt = (ProjectNodeTransport) ptn_data.getTransferData(PTN_FLAVOR);

				BusinessObject bo = (BusinessObject) pnt.node.getUserObject();
				// The exporter is looked up again from the transported node, so this class keeps
				// no state between addFlavor and finishExport.
				Export exp = findResponsibleExporter(bo);

				if (exp == null) {
					logger.info("won't finish export: internal inconsistency");
					break;
				}

				// The MOVE bit is checked again before deleting: COPY_OR_MOVE (3) & MOVE (2) = 2,
				// so removal runs; COPY (1) & 2 = 0, so it is skipped.
				if ((exp.allowedActions(bo) & TransferHandler.MOVE) == 0) {
					logger.info("won't finish export: move not supported for this element");
					break;
				}

				exp.performRemoval(bo);
			}
				break;

			default:
				logger.info("can't finish export: unexpected action: " + action);

			}

		} catch (Exception ex) {
			// Failures such as a missing flavor or a failed removal are logged and swallowed, so
			// finishExport never throws an Exception back to the transfer handler.
			logger.log(Level.FINE, "failed to finish export: " + ex, ex);
		}

		if (logger.fine())
			logger.fine("end of transfer operation");
	}

	/*
	 * Small container class for transport of a {@link ProjectTreeNode} within
	 * the same JVM. It is retrieved again in finishExport to remove the source
	 * element after a move.
	 */

	public static class ProjectNodeTransport {
		public ProjectTreeNode node = null;

		public ProjectNodeTransport(ProjectTreeNode node) {
			this.node = node;
		}

		public String toString() {
			String n_name = getClass().getSimpleName();
			String n_content = "<empty>";
			if (node != null)
				n_content = node.toString();

			return n_name + "@" + hashCode() + "[content=" + n_content + "]";
		}
	}

	/**
	 * The jvm-local-objectref MIME type carries the ProjectNodeTransport reference itself rather
	 * than a serialized copy, so the flavor works only inside the same JVM.
	 */
	public static DataFlavor PTN_FLAVOR = new DataFlavor(
			"application/x-java-jvm-local-objectref; class=" + ProjectNodeTransport.class.getName(),
			"ProjectTreeNode");

}
