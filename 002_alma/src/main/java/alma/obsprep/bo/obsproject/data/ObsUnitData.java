/*
 * Holds what an ObsUnitSet and a SchedBlock share on an entity wrapper. Name and note live
 * directly on the ObsUnitT binding object. The ObsUnitControl and UnitDependencies children are
 * stored as named parts through getPart and setPart, with each getter and setter pair using the
 * same key. A subclass that overrides getCastorObject must still return an ObsUnitT for these
 * accessors to work.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsUnitT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.ObsUnitControl;
import alma.obsprep.bo.obsproject.UnitDependencies;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.ObsUnit}: what an ObsUnitSet and a SchedBlock share.
 */
public abstract class ObsUnitData extends Entity {

	public ObsUnitData(ObsUnitT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsUnitT getCastorObject() {
		return (ObsUnitT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public String getNote() {
		return getCastorObject().getNote();
	}

	public void setNote(String note) {
		getCastorObject().setNote(note);
	}

	public ObsUnitControl getObsUnitControl() {
		return getPart("obsUnitControl", ObsUnitControl.class);
	}

	public void setObsUnitControl(ObsUnitControl obsUnitControl) {
		setPart("obsUnitControl", obsUnitControl);
	}

	public UnitDependencies getUnitDependencies() {
		return getPart("unitDependencies", UnitDependencies.class);
	}

	public void setUnitDependencies(UnitDependencies unitDependencies) {
		setPart("unitDependencies", unitDependencies);
	}
}
