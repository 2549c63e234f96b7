/*
 * Gives every science goal a name, a note and a link to an obs unit set. The name and note are
 * read from and written to the binding object directly. The obs unit set is held as a part
 * reference under the key obsUnitSetRef.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsUnitSet;

import java.util.Collections;
import java.util.List;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.AbstractScienceGoal}: what all science goals share.
 */
public abstract class AbstractScienceGoalData extends BusinessObject implements CompositionChild {

	public AbstractScienceGoalData(AbstractScienceGoalT castorObject) {
		super(castorObject);
	}

	/**
	 * Narrows the binding object kept by BusinessObject to the type that the constructor was
	 * given.
	 */
	@Override
	public AbstractScienceGoalT getCastorObject() {
		return (AbstractScienceGoalT) super.getCastorObject();
	}

	/**
	 * Lists ObsPhase as the only parent type of a goal.
	 */
	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(ObsPhase.class);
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

	/**
	 * Reads the same reference key that setObsUnitSet writes, so changing the key in one place
	 * alone breaks the other.
	 */
	public ObsUnitSet getObsUnitSet() {
		return getPartRef("obsUnitSetRef");
	}

	public ObsUnitSet gettrueObsUnitSet() {
		return getObsUnitSet();
	}

	public void setObsUnitSet(ObsUnitSet obsUnitSet) {
		setPartRef("obsUnitSetRef", obsUnitSet);
	}
}
