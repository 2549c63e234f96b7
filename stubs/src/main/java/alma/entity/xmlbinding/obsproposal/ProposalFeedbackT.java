// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class ProposalFeedbackT {
	private TimeT estimatedTotalIntegrationTime;
	private DataRateBreakdownT dataRateBreakdown;
	private TimeAllocationBreakdownT timeAllocationBreakdown;
	private ReceiverTimeBreakdownT receiverTimeBreakdown;
	private ArrayTimeBreakdownT arrayTimeBreakdown;

	public TimeT getEstimatedTotalIntegrationTime() {
		return estimatedTotalIntegrationTime;
	}

	public void setEstimatedTotalIntegrationTime(TimeT estimatedTotalIntegrationTime) {
		this.estimatedTotalIntegrationTime = estimatedTotalIntegrationTime;
	}

	public DataRateBreakdownT getDataRateBreakdown() {
		return dataRateBreakdown;
	}

	public void setDataRateBreakdown(DataRateBreakdownT dataRateBreakdown) {
		this.dataRateBreakdown = dataRateBreakdown;
	}

	public TimeAllocationBreakdownT getTimeAllocationBreakdown() {
		return timeAllocationBreakdown;
	}

	public void setTimeAllocationBreakdown(TimeAllocationBreakdownT timeAllocationBreakdown) {
		this.timeAllocationBreakdown = timeAllocationBreakdown;
	}

	public ReceiverTimeBreakdownT getReceiverTimeBreakdown() {
		return receiverTimeBreakdown;
	}

	public void setReceiverTimeBreakdown(ReceiverTimeBreakdownT receiverTimeBreakdown) {
		this.receiverTimeBreakdown = receiverTimeBreakdown;
	}

	public ArrayTimeBreakdownT getArrayTimeBreakdown() {
		return arrayTimeBreakdown;
	}

	public void setArrayTimeBreakdown(ArrayTimeBreakdownT arrayTimeBreakdown) {
		this.arrayTimeBreakdown = arrayTimeBreakdown;
	}
}
