package alma.obsprep.bo.schedblock;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitControl;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.data.SchedBlockData;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;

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

	/** What the generator made the block for; both null for a block not generated in this session. */
	private SBGenerationContext sbGenerationContext;
	/**
	 * The type set here takes precedence over the one in the generation context.
	 */
	private SchedBlockType schedBlockType;

	public SchedBlock(alma.entity.xmlbinding.schedblock.SchedBlock castorObject) {
		super(castorObject);
	}

	public void setSbGenerationContext(SBGenerationContext sbGenerationContext) {
		this.sbGenerationContext = sbGenerationContext;
	}

	public void setSchedBlockType(SchedBlockType schedBlockType) {
		this.schedBlockType = schedBlockType;
	}

	/**
	 * The kind of array the block is for: as generated, else from the array it requests (a 12 m
	 * block is then taken for the extended configuration).
	 */
	public SchedBlockType getSchedBlockType() {
		// The set type comes first, then the generation context, then the requested array.
		if (schedBlockType != null) {
			return schedBlockType;
		}
		if (sbGenerationContext != null && sbGenerationContext.getSBType() != null) {
			return sbGenerationContext.getSBType();
		}
		// A null or unknown array name falls through to the 12 m extended configuration.
		String array = getObsUnitControl().getArrayRequested();
		// Both the 7 m and the ACA request map to the 7 m type.
		if (ObsUnitControl.ARRAYREQUESTED_SEVEN_M.equals(array) || ObsUnitControl.ARRAYREQUESTED_ACA.equals(array)) {
			return SchedBlockType.SEVENM;
		}
		return ObsUnitControl.ARRAYREQUESTED_TP_ARRAY.equals(array) ? SchedBlockType.TOTALPOWER : SchedBlockType.TWELVEMEXTENDEDCONFIGURATION;
	}

	public boolean is12mExtendedArraySB() {
		return getSchedBlockType() == SchedBlockType.TWELVEMEXTENDEDCONFIGURATION;
	}

	public boolean isACA7mArraySB() {
		return getSchedBlockType() == SchedBlockType.SEVENM;
	}

	public boolean isTotalPowerScienceSB() {
		return getSchedBlockType() == SchedBlockType.TOTALPOWER;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// The status is set after the superclass defaults, so a new block always starts as new.
		setStatus(STATUS_NEW);
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		// A scheduling block hangs only under an ObsUnitSet.
		return Collections.<Class<? extends BusinessObject>> singletonList(ObsUnitSet.class);
	}

	/** Not yet executed, so it may be deleted (e.g. when its science goal is generated again). */
	public boolean isDeletable() {
		String status = getStatus();
		// A block with no status counts as not yet executed, so it is deletable.
		return status == null || Arrays.asList(STATUS_NEW, STATUS_PHASE2SUBMITTED, STATUS_READY).contains(status);
	}

	/** The ObsUnitSet that holds this block, or else the one its reference names. */
	public ObsUnitSet getObsUnitSet() {
		// A parent ObsUnitSet takes precedence; the reference is read only when the block is not
		// held by one.
		return getParent() instanceof ObsUnitSet ? (ObsUnitSet) getParent() : this.<ObsUnitSet>getPartRef("obsUnitSetRef");
	}

	public void setObsUnitSet(ObsUnitSet obsUnitSet) {
		// Sets only the reference. getObsUnitSet still prefers an ObsUnitSet parent over it.
		setPartRef("obsUnitSetRef", obsUnitSet);
	}

	public void setObsProject(ObsProject obsProject) {
		setEntityRef("obsProjectRef", obsProject);
	}

	/** The targets that have science parameters, in order. */
	public List<Target> getScienceTargets() {
		List<Target> science = new ArrayList<Target>();
		// Keeps the targets' order; targets without science parameters are skipped.
		for (Target t : getTarget()) {
			if (t.hasScienceParameters()) {
				science.add(t);
			}
		}
		return science;
	}

	public ReservationParameters[] getObservingParametersReservationParameters() {
		List<ReservationParameters> found = new ArrayList<ReservationParameters>();
		// Builds a new array on each call in the block's order, so changing it leaves the block's
		// own list unchanged.
		for (ObservingParameters p : getObservingParameters()) {
			if (p instanceof ReservationParameters) {
				found.add((ReservationParameters) p);
			}
		}
		return found.toArray(new ReservationParameters[found.size()]);
	}
}
