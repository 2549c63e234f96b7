/*
 * Wraps an observing-project business object behind a builder interface, so callers can set its PI
 * and name, attach or detach scheduling blocks, and convert the project to and from an XML entity
 * struct. Every constructor ends in setBo, which ensures the plan holds at least one observation
 * unit set. All scheduling-block operations then work only on the unit set at index 0. serialize
 * stamps document and schema versions of "1" on the Castor entity header before handing it to the
 * entity serializer. The XML constructor reverses this: it deserializes to a Castor object and
 * adopts it into a business object through Apdm_to_BO.
 */
package alma.obsprep.services.specialsb;

import alma.acs.entityutil.EntityDeserializer;
import alma.acs.entityutil.EntityException;
import alma.acs.entityutil.EntityRefFinder;
import alma.acs.entityutil.EntitySerializer;
import alma.entities.commonentity.EntityRefT;
import alma.entity.xmlbinding.obsproject.ObsProjectEntityT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.xmlentity.XmlEntityStruct;

import java.util.Vector;
import java.util.logging.Logger;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class SpecialProjectBuilder implements ISpecialProjectBuilder {
	private Logger log;
	private ObsProject bo;
	
	protected SpecialProjectBuilder(Logger log){
		this.log = log;
		createAsEmpty();
	}
	
	protected SpecialProjectBuilder(Logger log, XmlEntityStruct entity) throws MarshalException, ValidationException, EntityException{
		this.log = log;
		materialize(entity);
	}
	
	/**
	 * only for use within this package
	 */
	protected SpecialProjectBuilder(Logger log, ObsProject bo){
		this.log = log;
		setBo( bo );
	}
	
	/**
	 * only for use in classes within this package
	 */
	protected ObsProject getBo(){
		return bo;
	}
	
	/**
	 * All three constructors route through here, which is what makes index 0 of the unit-set array
	 * exist for addSchedBlock, removeSchedBlock and getSchedBlocks. An empty plan gets one freshly
	 * created unit set, and a plan that already has sets is left as it is.
	 */
	private void setBo( ObsProject bo ){		
		if (bo.getObsProgram().getObsPlan().getObsUnitSet().length==0)
			bo.getObsProgram().getObsPlan().addObsUnitSet(ObsUnitSet.createObsUnitSet());
		this.bo = bo;
	}

	public String getPi() {
		return bo.getPI();
	}

	public void setPi(String pi) {
		bo.setPI(pi);
	}
	
	public String getProjectName(){
		return bo.getProjectName();
	}
	
	public void setProjectName(String name){
		bo.setProjectName(name);
	}

	/**
	 * The cast means only this package's builder is accepted, and any other
	 * ISpecialSchedBlockBuilder implementation throws ClassCastException. The block's business
	 * object goes into the first unit set only.
	 */
	public void addSchedBlock(ISpecialSchedBlockBuilder sbb) {
		SpecialSchedBlockBuilder sbb2 = (SpecialSchedBlockBuilder)sbb;
		bo.getObsProgram().getObsPlan().getObsUnitSet(0).addSchedBlock(sbb2.getBo());
	}
	
	public void removeSchedBlock(ISpecialSchedBlockBuilder sbb){
		SpecialSchedBlockBuilder sbb2 = (SpecialSchedBlockBuilder)sbb;
		bo.getObsProgram().getObsPlan().getObsUnitSet(0).removeSchedBlock(sbb2.getBo());
	}
	
	/**
	 * Wraps each SchedBlock of the first unit set in a new builder sharing this logger. The
	 * builders hold those same SchedBlock objects, so edits made through them change this project.
	 * An empty unit set gives an empty array.
	 */
	public SpecialSchedBlockBuilder[] getSchedBlocks() throws UnknownEntityException {
		SchedBlock[] ssbb = bo
				.getObsProgram().getObsPlan().getObsUnitSet(0).getSchedBlock();
		SpecialSchedBlockBuilder[] ssbb2 = new SpecialSchedBlockBuilder[ssbb.length];
		for ( int i = 0; i < ssbb2.length; i++) {
			ssbb2[i] = new SpecialSchedBlockBuilder(log, ssbb[i]);
		}
		return ssbb2;
	}

	public String[] getSchedBlockIds()
			throws EntityException {
		Vector<String> vs = new Vector<String>();
		// Scans the project's Castor object for entity references and keeps the ids whose type
		// name equals exactly "SchedBlock". The ids come in the finder's order, and nothing
		// removes duplicates, so a block referenced twice yields its id twice.
		for (EntityRefT srt : new EntityRefFinder().findEntityReferences(bo.getCastorObject())){
			if (srt.getEntityTypeName().equals("SchedBlock"))
				vs.add(srt.getEntityId());
		}
		return vs.toArray(new String[vs.size()]);
	}

	private void createAsEmpty() {
		setBo(ObsProject.createObsProject());
	}

	public XmlEntityStruct serialize() throws EntityException {
		alma.entity.xmlbinding.obsproject.ObsProject cstr = bo.getCastorObject();
		ObsProjectEntityT opet = cstr.getObsProjectEntity();
		// The header is written onto the project's own Castor entity object, so each call
		// overwrites whatever versions it held before.
		opet.setDocumentVersion("1");
		opet.setSchemaVersion("1");

        EntitySerializer serializer = EntitySerializer.getEntitySerializer(log);
        return serializer.serializeEntity(cstr, opet);
	}
	
	private void materialize(XmlEntityStruct entity) throws MarshalException, ValidationException, EntityException{
		
		EntityDeserializer deser = EntityDeserializer.getEntityDeserializer(log);
		alma.entity.xmlbinding.obsproject.ObsProject cstr = (alma.entity.xmlbinding.obsproject.ObsProject)deser.deserializeEntity(entity, alma.entity.xmlbinding.obsproject.ObsProject.class);
		// Only the project argument is passed to adopt and the other four are null; the resulting
		// boProject then goes through setBo like the other constructors.
		setBo(Apdm_to_BO.getInstance().adopt(cstr, null, null, null, null).boProject);
		
	}

	
}
