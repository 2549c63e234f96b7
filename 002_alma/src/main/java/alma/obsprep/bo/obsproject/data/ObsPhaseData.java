/*
 * Entity holding an ObsPhaseT binding object with an ordered collection of AbstractScienceGoal
 * parts and a single ObsUnitSet plan part. ObsProgramData in this package extends the concrete
 * ObsPhase. The goal collection can be read, indexed, added to and removed from, but it has no
 * replace or clear method.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsPhaseT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsUnitSet;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.ObsPhase}: what phase 1 (ObsProposal) and phase 2 (ObsProgram) share: science goals and the plan.
 */
public abstract class ObsPhaseData extends Entity {

	public ObsPhaseData(ObsPhaseT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsPhaseT getCastorObject() {
		return (ObsPhaseT) super.getCastorObject();
	}

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		return getParts("abstractScienceGoal", AbstractScienceGoal.class);
	}

	/**
	 * Fetches the whole array and then indexes it, so an index outside 0..length-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public AbstractScienceGoal getAbstractScienceGoal(int i) {
		return getAbstractScienceGoal()[i];
	}

	public void addAbstractScienceGoal(AbstractScienceGoal abstractScienceGoal) {
		addPart("abstractScienceGoal", -1, abstractScienceGoal);
	}

	public void addAbstractScienceGoal(int i, AbstractScienceGoal abstractScienceGoal) {
		addPart("abstractScienceGoal", i, abstractScienceGoal);
	}

	public void removeAbstractScienceGoal(AbstractScienceGoal abstractScienceGoal) {
		removePart("abstractScienceGoal", abstractScienceGoal);
	}

	public ObsUnitSet getObsPlan() {
		return getPart("obsPlan", ObsUnitSet.class);
	}

	/**
	 * Reads the same "obsPlan" part as getObsPlan, but through gettruePart with no class argument.
	 */
	public ObsUnitSet gettrueObsPlan() {
		return gettruePart("obsPlan");
	}

	public void setObsPlan(ObsUnitSet obsPlan) {
		setPart("obsPlan", obsPlan);
	}
}
