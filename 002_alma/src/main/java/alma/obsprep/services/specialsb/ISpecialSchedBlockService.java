package alma.obsprep.services.specialsb;

import alma.acs.container.ContainerServices;
import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.xmlentity.XmlEntityStruct;

import java.util.logging.Logger;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Makes special projects and their scheduling blocks, and reads them back from their XML.
 */
public interface ISpecialSchedBlockService {

	void init(ContainerServices containerServices);

	void setLogger(Logger logger);

	ISpecialProjectBuilder createEmptyProject();

	/** A new scheduling block, added to the project. */
	ISpecialSchedBlockBuilder addEmptySchedBlock(ISpecialProjectBuilder spb);

	/**
	 * Can fail while unmarshalling or validating the XML, or on the entity itself.
	 */
	ISpecialProjectBuilder materializeProject(XmlEntityStruct result) throws MarshalException, ValidationException,
			EntityException;

	/**
	 * Unlike materializeProject, this may also throw UnknownEntityException.
	 */
	ISpecialSchedBlockBuilder materializeSchedBlock(XmlEntityStruct result) throws MarshalException,
			ValidationException, EntityException, UnknownEntityException;
}
