package alma.obsprep.services.specialsb;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.xmlentity.XmlEntityStruct;

/**
 * A project that holds special scheduling blocks (reservations of the array and the like).
 */
public interface ISpecialProjectBuilder {

	String getPi();

	void setPi(String pi);

	String getProjectName();

	void setProjectName(String name);

	void addSchedBlock(ISpecialSchedBlockBuilder sbb);

	void removeSchedBlock(ISpecialSchedBlockBuilder sbb);

	/**
	 * Unlike getSchedBlockIds, this declares UnknownEntityException rather than EntityException.
	 */
	ISpecialSchedBlockBuilder[] getSchedBlocks() throws UnknownEntityException;

	/** The entity ids of the scheduling blocks that the project refers to. */
	String[] getSchedBlockIds() throws EntityException;

	/**
	 * The project as an XML entity, which materializeProject of the service reads back.
	 */
	XmlEntityStruct serialize() throws EntityException;
}
