/*
 * Handles drops of project-tree nodes exported by TransferExportBo in the same JVM. canImportAt
 * and importAt both read the ProjectNodeTransport from PTN_FLAVOR. They build an ImportOperation
 * from the dragged object, the target node's object and the action, then pick the first Import in
 * a fixed ordered list that claims it. canImportAt asks that importer for an objection. importAt
 * performs the import directly, so it expects canImportAt to have accepted the same operation
 * first.
 */
package alma.obsprep.ot.project.transfer;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreeTransferHandler;
import alma.obsprep.ot.project.transfer.botransferrers.Import;
import alma.obsprep.ot.project.transfer.botransferrers.Import_AbstractScienceGoal_to_ObsPhase;
import alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection;
import alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_SubSBCollection;
import alma.obsprep.ot.project.transfer.botransferrers.Import_CompositionChild;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ObsProgram_to_ObsProject;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsProgram;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsProgramFolder;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsUnitSet;
import alma.obsprep.ot.project.transfer.botransferrers.Import_SchedBlock_to_ObsUnitSet;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ScienceGoal_to_PhaseISciencePlanCollection;
import alma.obsprep.ot.project.transfer.botransferrers.Import_Target_to_SchedBlock;
import alma.obsprep.ot.project.transfer.botransferrers.Import_Target_to_TargetCollection;
import alma.obsprep.ot.project.transfer.botransferrers.Import_WorkbookPage_to_ScienceGoal;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * This class implements the import part of transfer operations of project
 * tree elements within the same running instance, using the
 * {@link TransferExportBo#PTN_FLAVOR} flavor.
 *
 */
public class TransferImportBo implements TransferImport {

	protected Log.Logger logger;

	public TransferImportBo() {
		logger = Log.logger(this);
	}

	/**
	 * findResponsibleImporter returns the first entry whose responsibleFor accepts the operation,
	 * so earlier entries take precedence when several importers would accept the same drag and
	 * target.
	 */
	private Import[] imps = { new Import_AttachableToTarget_to_ResourceCollection(),
			new Import_AttachableToTarget_to_SubSBCollection(), new Import_Target_to_TargetCollection(),
			new Import_Target_to_SchedBlock(), new Import_AbstractScienceGoal_to_ObsPhase(),
			new Import_ScienceGoal_to_PhaseISciencePlanCollection(), new Import_SchedBlock_to_ObsUnitSet(),
			new Import_ObsUnitSet_to_ObsUnitSet(), new Import_ObsUnitSet_to_ObsProgram(),
			new Import_ObsUnitSet_to_ObsProgramFolder(), new Import_ObsProgram_to_ObsProject(),
			new Import_WorkbookPage_to_ScienceGoal(), new Import_CompositionChild() };

	private Import findResponsibleImporter(Import.ImportOperation op) {
		for (int i = 0; i < imps.length; i++) {
			if (imps[i].responsibleFor(op)) {
				if (logger.trace())
					logger.log(Log.TRACE,
							"found appropriate importer for " + op + ": " + imps[i].getClass().getSimpleName());
				return imps[i];
			}
		}

		if (logger.trace())
			logger.log(Log.TRACE, "couldn't find appropriate importer for " + op);

		return null;
	}

	public boolean responsibleFor(DataFlavor[] dataflavors) {
		// The flavor set is accepted only if it contains PTN_FLAVOR, compared with
		// DataFlavor.equals, so drops that carry only strings or file lists are refused here.
		return Arrays.asList(dataflavors).contains(TransferExportBo.PTN_FLAVOR);
	}

	public boolean canImportAt(Transferable data, ProjectTreeNode node, int action) {
		// The flavor check runs first, so getTransferData is attempted only when the transport
		// flavor is present.
		if (!responsibleFor(data.getTransferDataFlavors()))
			return false;

		String objection;

		try {

			BusinessObject destBo = (BusinessObject) node.getUserObject();
			TransferExportBo.ProjectNodeTransport pnt = (TransferExportBo.ProjectNodeTransport) data
					.getTransferData(TransferExportBo.PTN_FLAVOR);
			BusinessObject dragBo = (BusinessObject) pnt.node.getUserObject();
			Import.ImportOperation op = new Import.ImportOperation(dragBo, destBo, action);

			Import imp = findResponsibleImporter(op);
			if (imp == null) {
				if (logger.finer())
					logger.finer("transfer generally not supported: " + op.dragBo + " -> "
							+ op.destBo);
				return false;
			} else {
				// A null objection means the transfer is allowed; any non-null string is the
				// reason for refusal and is only logged.
				objection = imp.objectionAgainst(op);
				if (logger.finer())
					logger.finer((objection == null ? "transfer possible" : "transfer rejected because " + objection)
						+ ": " + ProjectTreeTransferHandler.decode(action) + " " + op.dragBo + " -> " + op.destBo);
			}

		} catch (Exception ex) {
			// Any exception while unpacking yields false instead of aborting the drag, for example
			// a user object that is not a BusinessObject or a transport with a null node.
			logger.fine("failed to analyse transfer: " + ex);
			return false;
		}

		return objection == null;
	}

	public boolean importAt(Transferable data, ProjectTreeNode node, int action) {
		if (logger.debug())
			logger.log(Log.DEBUG, "requested to import " + data.getClass().getSimpleName() + "@" + data.hashCode() + " to " + node);

		try {
			BusinessObject destBo = (BusinessObject) node.getUserObject();
			TransferExportBo.ProjectNodeTransport pnt = (TransferExportBo.ProjectNodeTransport) data
					.getTransferData(TransferExportBo.PTN_FLAVOR);
			BusinessObject dragBo = (BusinessObject) pnt.node.getUserObject();
			Import.ImportOperation op = new Import.ImportOperation(dragBo, destBo, action);

			// There is no objection check here; importAt relies on canImportAt having accepted the
			// same operation before the drop.
			Import imp = findResponsibleImporter(op);
			// AssertionError is an Error, not an Exception, so the catch below does not take it
			// and it propagates to the caller.
			if (imp == null)
				throw new AssertionError(
						"How could canImportAt return 'yes'? Or was it not called before calling importAt?");

			imp.performImport(op);

		} catch (Exception ex) {
			// Failures of performImport are logged at INFO and returned as false, which the
			// interface defines as the element not having been inserted.
			logger.log(Level.INFO, "failed to import data: " + ex, ex);
			return false;
		}

		return true;
	}

}
