package alma.obsprep.ot.project.transfer;

import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreeTransferHandler;

import java.awt.datatransfer.Transferable;

/**
 * Interface for project tree elements export.
 * <p>
 * This interface should be implemented by all classes that need to extend some
 * transfer function maybe invoked in elements of 
 * {@link alma.obsprep.ot.project.ProjectTree} control.
 *
 */
public interface TransferExport {

	/**
	 * Returns the actions allowed by the implementor for 
	 * this {@link alma.obsprep.ot.project.ProjectTreeNode}.
	 * <p>
	 * The return value must be made of flags defined
	 * by {@link javax.swing.TransferHandler}.
	 * 
	 * @return description of allowed actions (see method
	 * description for more information).
	 */
	public int allowedActions(ProjectTreeNode node);

	/**
	 * Add flavors specific to an element in a transferable.
	 * <p>
	 * The implementor can add as many flavors as it needs, and
	 * thus is allowed during the source part of the transfer 
	 * operation. 
	 * <p>
	 * The <code>Object</code> added can be of any kind, avoiding 
	 * useless serialization for operation restricted to a single 
	 * jvm instance.
	 * 
	 * @param transferable where the new flavor shall be added.
	 * @param node is the {@link ProjectTreeNode} to export.
	 */
	public void addFlavor(ProjectTreeTransferHandler.PTTTransferable transferable, ProjectTreeNode node);

	/**
	 * This method is called once a transfer operation is finished.
	 * <p>
	 * The implementor is free to implement this method to perform whatever
	 * it needs to do after the transfer, e.g. removing the source after a move.
	 * <p>
	 * Arguments to this method are the {@link Transferable} that was filled
	 * in {@link #addFlavor} and the action that was performed.
	 * 
	 * @param data the transferred data.
	 * @param action the performed action.
	 */
	public void finishExport(Transferable data, int action);

}
