/*
 * Wraps an ObsUnitSetT binding object as a set of observing units, extending ObsUnit so that name,
 * note and control come from the shared data. Child ObsUnitSets are held as parts under
 * "obsUnitSet", so sets can nest. SchedBlocks are held as entity references under "schedBlockRef",
 * and reading them goes through getEntityRefs, which is declared to throw UnknownEntityException.
 * Pipeline flag and processing script sit directly on the binding object, while flow control and
 * data-processing parameters are single named parts. As a CompositionChild it names ObsUnitSet as
 * its only parent type.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.DataProcessingParameters;
import alma.obsprep.bo.obsproject.FlowControl;
import alma.obsprep.bo.obsproject.ObsUnit;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.Collections;
import java.util.List;

/**
 * The data part of {@link ObsUnitSet}: a set of observing units: ObsUnitSets and SchedBlocks.
 */
public abstract class ObsUnitSetData extends ObsUnit implements CompositionChild {

	public ObsUnitSetData(ObsUnitSetT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsUnitSetT getCastorObject() {
		return (ObsUnitSetT) super.getCastorObject();
	}

	public static ObsUnitSet createObsUnitSet() {
		return create(ObsUnitSet.class);
	}

	@Override
	public ObsUnitSet deepCopy() {
		return (ObsUnitSet) super.deepCopy();
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		// Returns an immutable one-element list, so callers cannot add parent types to it.
		return Collections.<Class<? extends BusinessObject>> singletonList(ObsUnitSet.class);
	}

	public boolean getRunSciencePipeline() {
		return getCastorObject().getRunSciencePipeline();
	}

	public void setRunSciencePipeline(boolean runSciencePipeline) {
		getCastorObject().setRunSciencePipeline(runSciencePipeline);
	}

	public String getScienceProcessingScript() {
		return getCastorObject().getScienceProcessingScript();
	}

	public void setScienceProcessingScript(String scienceProcessingScript) {
		getCastorObject().setScienceProcessingScript(scienceProcessingScript);
	}

	public FlowControl getFlowControl() {
		return getPart("flowControl", FlowControl.class);
	}

	public void setFlowControl(FlowControl flowControl) {
		setPart("flowControl", flowControl);
	}

	public DataProcessingParameters getDataProcessingParameters() {
		return getPart("dataProcessingParameters", DataProcessingParameters.class);
	}

	public void setDataProcessingParameters(DataProcessingParameters dataProcessingParameters) {
		setPart("dataProcessingParameters", dataProcessingParameters);
	}

	public ObsUnitSet[] getObsUnitSet() {
		return getParts("obsUnitSet", ObsUnitSet.class);
	}

	/**
	 * Rebuilds the whole array through getObsUnitSet and then indexes it, so an index outside 0 to
	 * count - 1 throws ArrayIndexOutOfBoundsException. In a loop, fetch the array once instead.
	 */
	public ObsUnitSet getObsUnitSet(int i) {
		return getObsUnitSet()[i];
	}

	public int getObsUnitSetCount() {
		return getObsUnitSet().length;
	}

	public void addObsUnitSet(ObsUnitSet obsUnitSet) {
		// Passes -1 as the index, where the two-argument overload passes the caller's position.
		addPart("obsUnitSet", -1, obsUnitSet);
	}

	public void addObsUnitSet(int i, ObsUnitSet obsUnitSet) {
		addPart("obsUnitSet", i, obsUnitSet);
	}

	public void removeObsUnitSet(ObsUnitSet obsUnitSet) {
		removePart("obsUnitSet", obsUnitSet);
	}

	public void setObsUnitSet(ObsUnitSet[] obsUnitSet) {
		setParts("obsUnitSet", obsUnitSet);
	}

	public void clearObsUnitSet() {
		// Clears the set by replacing the children with an empty array rather than removing them
		// one at a time.
		setObsUnitSet(new ObsUnitSet[0]);
	}

	public SchedBlock[] getSchedBlock() throws UnknownEntityException {
		return getEntityRefs("schedBlockRef", SchedBlock.class);
	}

	public void addSchedBlock(SchedBlock schedBlock) {
		// Adds an entity reference under the same "schedBlockRef" key that getSchedBlock and
		// removeSchedBlock use.
		addEntityRef("schedBlockRef", -1, schedBlock);
	}

	public void addSchedBlock(int i, SchedBlock schedBlock) {
		addEntityRef("schedBlockRef", i, schedBlock);
	}

	public void removeSchedBlock(SchedBlock schedBlock) {
		removeEntityRef("schedBlockRef", schedBlock);
	}
}
