/*
 * Wraps the program data on top of ObsPhase, with a typed factory and a typed deep copy. As a
 * CompositionChild, it declares ObsProject as its only parent type.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;

import java.util.Collections;
import java.util.List;

/**
 * The data part of {@link ObsProgram}: the observing programme (phase 2) of a project.
 */
public abstract class ObsProgramData extends ObsPhase implements CompositionChild {

	public ObsProgramData(ObsProgramT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsProgramT getCastorObject() {
		return (ObsProgramT) super.getCastorObject();
	}

	public static ObsProgram createObsProgram() {
		return create(ObsProgram.class);
	}

	@Override
	public ObsProgram deepCopy() {
		return (ObsProgram) super.deepCopy();
	}

	/**
	 * Collections.singletonList gives an immutable one-element list, so callers cannot add other
	 * parent types to it.
	 */
	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(ObsProject.class);
	}
}
