// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entities.commonentity.EntityRefT;

public class ObsUnitSetT extends ObsUnitT {
	private String entityPartId;
	private boolean runSciencePipeline;
	private String scienceProcessingScript;
	private FlowControlT flowControl;
	private DataProcessingParametersT dataProcessingParameters;
	private ObsUnitSetT[] obsUnitSet;
	private EntityRefT[] schedBlockRef;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public boolean getRunSciencePipeline() {
		return runSciencePipeline;
	}

	public void setRunSciencePipeline(boolean runSciencePipeline) {
		this.runSciencePipeline = runSciencePipeline;
	}

	public String getScienceProcessingScript() {
		return scienceProcessingScript;
	}

	public void setScienceProcessingScript(String scienceProcessingScript) {
		this.scienceProcessingScript = scienceProcessingScript;
	}

	public FlowControlT getFlowControl() {
		return flowControl;
	}

	public void setFlowControl(FlowControlT flowControl) {
		this.flowControl = flowControl;
	}

	public DataProcessingParametersT getDataProcessingParameters() {
		return dataProcessingParameters;
	}

	public void setDataProcessingParameters(DataProcessingParametersT dataProcessingParameters) {
		this.dataProcessingParameters = dataProcessingParameters;
	}

	public ObsUnitSetT[] getObsUnitSet() {
		return obsUnitSet;
	}

	public void setObsUnitSet(ObsUnitSetT[] obsUnitSet) {
		this.obsUnitSet = obsUnitSet;
	}

	public EntityRefT[] getSchedBlockRef() {
		return schedBlockRef;
	}

	public void setSchedBlockRef(EntityRefT[] schedBlockRef) {
		this.schedBlockRef = schedBlockRef;
	}
}
