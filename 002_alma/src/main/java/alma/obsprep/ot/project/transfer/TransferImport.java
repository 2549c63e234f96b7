package alma.obsprep.ot.project.transfer;

import alma.obsprep.ot.project.ProjectTreeNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Interface for Project Tree elements import.
 * <p>
 * This interface should be implemented by all classes
 * that aim to extend the possibilities of {@link alma.obsprep.ot.project.ProjectTree}.
 * The actual {@link alma.obsprep.ot.project.ProjectTreeTransferHandler}
 * aggregates a {@link TransferImport} object, that is used to ask
 * for some operations to be performed.
 * 
 *
 */
public interface TransferImport {

	/**
	 * @param dataflavors is an array of {@link java.awt.datatransfer.DataFlavor}
	 * obtained by analysing a {@link Transferable} element.
	 * @return true if this implementation can handle the given {@link java.awt.datatransfer.DataFlavor}.
	 */
	public boolean responsibleFor(DataFlavor[] dataflavors);

	/**
	 * Boolean function that return <code>true</code> if the node referred
	 * by {@link Transferable} can be imported in the current tree.
	 * @param data is the transferred data.
	 * @param node is the node in project tree where the new element
	 * would be attached.
	 * @param action is the desired action.
	 * @return true if the {@link Transferable} operation can be performed.
	 */
	public boolean canImportAt(Transferable data, ProjectTreeNode node, int action);

	/**
	 * @param data is the transferred data.
	 * @param node is the node in project hierarchy where <code>data</code>
	 * will be inserted.
	 * @param action is the option which has been selected in the
	 * {@link javax.swing.TransferHandler}.
	 * @return true if the new element has been inserted.
	 * @see #canImportAt
	 */
	public boolean importAt(Transferable data, ProjectTreeNode node, int action);

}
