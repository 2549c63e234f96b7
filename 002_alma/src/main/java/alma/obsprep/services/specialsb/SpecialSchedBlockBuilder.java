/*
 * Wraps one scheduling-block business object and exposes flat getters and setters for its mode,
 * its time window and its reservation parameters. When built empty for a project, the block gets
 * exactly one temporal-constraints entry and one ReservationParameters entry, and it is linked to
 * that project. Every time accessor reads index 0 of the temporal constraints, and every
 * reservation accessor reads index 0 of the observing parameters. When the builder is made from an
 * existing SchedBlock or from XML, no entries are added, so those accessors rely on the source
 * block already having them. serialize and the XML constructor mirror the project builder: they
 * stamp header versions of "1", and the reverse path goes through Apdm_to_BO adoption.
 */
package alma.obsprep.services.specialsb;

import alma.acs.entityutil.EntityDeserializer;
import alma.acs.entityutil.EntityException;
import alma.acs.entityutil.EntitySerializer;
import alma.entity.xmlbinding.schedblock.SchedBlockEntityT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.schedblock.ReservationParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.TemporalConstraints;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.valuetypes.Time;
import alma.xmlentity.XmlEntityStruct;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class SpecialSchedBlockBuilder implements ISpecialSchedBlockBuilder {
	private Logger log;
	private SchedBlock bo;
	
	/**
	 * The cast requires the project builder to be this package's SpecialProjectBuilder. The new
	 * block only points back at the project and is not added to it; addEmptySchedBlock does that
	 * as a separate step.
	 */
	protected SpecialSchedBlockBuilder( Logger log, ISpecialProjectBuilder spb ){
		this.log = log;
		createAsEmpty( ((SpecialProjectBuilder)spb).getBo());
	}
	
	protected SpecialSchedBlockBuilder( Logger log, XmlEntityStruct entity ) throws MarshalException, ValidationException, EntityException, UnknownEntityException{
		this.log = log;
		materialize(entity);
	}

	/**
	 * only for use within this package
	 */
	protected SpecialSchedBlockBuilder( Logger log, SchedBlock bo ){
		// The given block is stored by reference, so changes made through this builder appear in
		// whatever project already contains that block.
		this.log = log;
		setBo(bo);
	}
	
	/**
	 * only for use in classes within this package
	 */
	protected SchedBlock getBo(){
		return bo;
	}
	
	private void setBo( SchedBlock bo ){
		this.bo = bo;
	}
	
	
	public boolean isStandardMode(){
		return bo.getStandardMode();
	}

	
	public void setStandardMode( boolean standardMode ){
		bo.setStandardMode(standardMode);
	}

	
	public String getModeType(){
		return bo.getModeType();
	}

	
	public void setModeType( String modeType ){
		bo.setModeType(modeType);
	}

	
	public String getModeName(){
		return bo.getModeName();
	}

	
	public void setModeName( String modeName ){
		bo.setModeName(modeName);
	}

	
	/**
	 * Only the first temporal constraint is read; a block with no temporal constraints makes this
	 * and the other time accessors fail with an exception instead of returning a default.
	 */
	public String getStartTime(){
		return bo.getTemporalConstraints()[0].getStartTime();
	}

	
	public void setStartTime( String startTime ){
		bo.getTemporalConstraints()[0].setStartTime(startTime);
	}

	
	public String getEndTime(){
		return bo.getTemporalConstraints()[0].getEndTime();
	}

	
	public void setEndTime( String endTime ){
		bo.getTemporalConstraints()[0].setEndTime(endTime);
	}
	
	/**
	 * Converts the allowed margin to seconds, so a margin stored by setMarginSec(90) reads back as
	 * 90.0.
	 */
	public double getMarginSec(){
		return bo.getTemporalConstraints()[0].getAllowedMargin().getContentInUnits(Time.UNIT_S);
	}

	public void setMarginSec( double margin ){
		// Replaces the allowed-margin value with a new seconds-based Time instead of editing the
		// existing one.
		bo.getTemporalConstraints()[0].setAllowedMargin(Time.createTimeSec(margin));
	}
	
	/**
	 * This and the reservation accessors below use only the first observing-parameters entry,
	 * which createAsEmpty fills with a single ReservationParameters.
	 */
	public String getCalendarId(){
		return bo.getObservingParametersReservationParameters()[0].getCalendarId();
	}
	
	public void setCalendarId( String calendar ){
		bo.getObservingParametersReservationParameters()[0].setCalendarId(calendar);
	}
	
	public String getReqId(){
		return bo.getObservingParametersReservationParameters()[0].getReqId();
	}
	
	public void setReqId( String reqId ){
		bo.getObservingParametersReservationParameters()[0].setReqId(reqId);
	}
	
	public String getReason(){
		return bo.getObservingParametersReservationParameters()[0].getReason();
	}
	
	public void setReason( String reason ){
		bo.getObservingParametersReservationParameters()[0].setReason(reason);
	}
	
	public String getStaffMember(){
		return bo.getObservingParametersReservationParameters()[0].getStaffMember();
	}
	
	public void setStaffMember( String staffMember ){
		bo.getObservingParametersReservationParameters()[0].setStaffMember(staffMember);
	}
	
	public String[] getResourceList(){
		return bo.getObservingParametersReservationParameters()[0].getResourceList();
	}
	
	public void setResourceList( String[] resourceList ){
		bo.getObservingParametersReservationParameters()[0].setResourceList(resourceList);
	}
	
	public String getDescription(){
		return bo.getObservingParametersReservationParameters()[0].getDescription();
	}
	
	public void setDescription( String description ){
		bo.getObservingParametersReservationParameters()[0].setDescription( description );
	}
	
	public String getSummary(){
		return bo.getObservingParametersReservationParameters()[0].getSummary();
	}
	
	/**
	 * Writes the summary field only; getDescription is not affected by this call.
	 */
	public void setSummary( String description ){
		bo.getObservingParametersReservationParameters()[0].setSummary( description );
	}
	

	/**
	 * One empty temporal-constraints entry and a one-element reservation array are created here
	 * because the index-0 accessors above need them. setObservingParameters replaces the array
	 * outright. The block is linked to the project but not placed in any unit set.
	 */
	private void createAsEmpty( ObsProject o ) {
		SchedBlock o2 = SchedBlock.createSchedBlock();

		o2.addTemporalConstraints( TemporalConstraints.createTemporalConstraints() );
		
		ReservationParameters rp = ReservationParameters.createReservationParameters();
		o2.setObservingParameters( new ReservationParameters[]{ rp } );
		o2.setObsProject( o );
		setBo(o2);
	}
	
	/**
	 * This section adds the header documentVersion and schemaVersion
	 */
	public XmlEntityStruct serialize() throws EntityException {
		alma.entity.xmlbinding.schedblock.SchedBlock cstr = bo.getCastorObject();
		SchedBlockEntityT sbet = cstr.getSchedBlockEntity();
		// As with the project builder, the versions are written onto the block's own Castor entity
		// header, overwriting earlier values on every call.
		sbet.setDocumentVersion("1");
		sbet.setSchemaVersion("1");

        EntitySerializer serializer = EntitySerializer.getEntitySerializer(log);
        return serializer.serializeEntity(cstr, sbet);
        
	}
	
	private void materialize(XmlEntityStruct entity) throws MarshalException, ValidationException, EntityException, UnknownEntityException{
		
		EntityDeserializer deser = EntityDeserializer.getEntityDeserializer(log);
		alma.entity.xmlbinding.schedblock.SchedBlock cstr = (alma.entity.xmlbinding.schedblock.SchedBlock)deser.deserializeEntity(entity, alma.entity.xmlbinding.schedblock.SchedBlock.class);
		List<alma.entity.xmlbinding.schedblock.SchedBlock> lcstr = Collections.singletonList(cstr);
		// adopt takes scheduling blocks as a list in its last argument, so the single Castor
		// object is wrapped in a one-element list. With no project passed, element 0 of the
		// adopted blocks is the one built from this entity.
		setBo(Apdm_to_BO.getInstance().adopt(null, null, null, null, lcstr).boSchedblocks.get(0));
		
	}

	
}
