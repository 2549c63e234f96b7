package alma.obsprep.bo.schedblock;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.data.SchedBlockData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A scheduling block: a document of its own, held by an ObsUnitSet of a project. Its targets
 * refer to its field sources, spectral specs and observing parameters; its observing groups
 * order the targets.
 */
public class SchedBlock extends SchedBlockData implements CompositionChild, BOWithSpecificName {

	public SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		setStatus(STATUS_NEW);
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(ObsUnitSet.class);
	}

	/** Not yet executed, so it may be deleted (e.g. when its science goal is generated again). */
	public boolean isDeletable() {
		String status = getStatus();
		return status == null || Arrays.asList(STATUS_NEW, STATUS_PHASE2SUBMITTED, STATUS_READY).contains(status);
	}

	/** The ObsUnitSet that holds this block, or else the one its reference names. */
	public ObsUnitSet getObsUnitSet() {
		return getParent() instanceof ObsUnitSet ? (ObsUnitSet) getParent() : this.<ObsUnitSet>getPartRef("obsUnitSetRef");
	}

	public void setObsUnitSet(ObsUnitSet obsUnitSet) {
		setPartRef("obsUnitSetRef", obsUnitSet);
	}

	public void setObsProject(ObsProject obsProject) {
		setEntityRef("obsProjectRef", obsProject);
	}

	/** The targets that have science parameters, in order. */
	public List<Target> getScienceTargets() {
		List<Target> science = new ArrayList<Target>();
		for (Target t : getTarget()) {
			if (t.hasScienceParameters()) {
				science.add(t);
			}
		}
		return science;
	}

	public ReservationParameters[] getObservingParametersReservationParameters() {
		List<ReservationParameters> found = new ArrayList<ReservationParameters>();
		for (ObservingParameters p : getObservingParameters()) {
			if (p instanceof ReservationParameters) {
				found.add((ReservationParameters) p);
			}
		}
		return found.toArray(new ReservationParameters[found.size()]);
	}
}
