/*
 * Hands out project and scheduling-block builders, each given the logger held at the moment it is
 * created. init sets up the model support classes and then round-trips an empty project and an
 * empty block through serialize and materialize, so the classes involved are loaded before real
 * use. It does this under a disabled anonymous logger and restores the previous logger afterwards.
 * addEmptySchedBlock both creates a block tied to the project and attaches it to that project's
 * first unit set.
 */
package alma.obsprep.services.specialsb;

import alma.acs.container.ContainerServices;
import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.xmlentity.XmlEntityStruct;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class SpecialSchedBlockService implements ISpecialSchedBlockService {
	
	public void init(ContainerServices containerServices) {
		InitServices.initModelSupportClasses();

		// use a silenced logger while warming up, then restore the previous one
		Logger temp = logger;
		// A fresh anonymous logger set to OFF suppresses output from the warm-up, since every
		// builder created below keeps the logger it was given.
		logger = Logger.getAnonymousLogger();
		logger.setLevel(
			Level.OFF 
			);

		
//		bring some classes to live
		SpecialProjectBuilder spb = createEmptyProject();
		SpecialSchedBlockBuilder ssbb = addEmptySchedBlock( spb );
		try {
			materializeProject(spb.serialize());
			materializeSchedBlock(ssbb.serialize());
		} catch ( Exception uee ){
			if ( logger != null )
				logger.log( Level.INFO, "init failed", uee );
		}
		// Builders created during warm-up keep the silenced logger. Only builders created after
		// this line use the restored one, which stays null until setLogger is called.
		logger = temp;
		
	}
	

	
	private Logger logger = null; 
	
	public void setLogger( Logger logger ){
		this.logger = logger;
	}
	
	
	public SpecialSchedBlockBuilder addEmptySchedBlock(
			ISpecialProjectBuilder spb) {
		// Creating the builder only links the block back to the project; the next line is what
		// places it in the project's first unit set.
		SpecialSchedBlockBuilder spsb = new SpecialSchedBlockBuilder(logger, spb );
		spb.addSchedBlock(spsb);
		return spsb;
	}

	public SpecialProjectBuilder createEmptyProject() {
		SpecialProjectBuilder sps = new SpecialProjectBuilder(logger);
		return sps;
	}

	public SpecialProjectBuilder materializeProject(XmlEntityStruct result) throws MarshalException,
			ValidationException, EntityException {
		SpecialProjectBuilder spb = new SpecialProjectBuilder(logger, result);
		return spb;
	}

	public SpecialSchedBlockBuilder materializeSchedBlock(XmlEntityStruct result)
			throws MarshalException, ValidationException,
			EntityException, UnknownEntityException {
		SpecialSchedBlockBuilder spb = new SpecialSchedBlockBuilder(logger, result);
		return spb;
	}

}
