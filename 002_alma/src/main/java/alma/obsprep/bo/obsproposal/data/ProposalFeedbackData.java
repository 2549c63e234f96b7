/*
 * Collects the estimates returned on a proposal as named parts of the BusinessObject base. These
 * are a total integration time and four breakdowns: data rate per array, time per executive, time
 * per receiver band and time per array. Only the total time has a setter in this class.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayTimeBreakdown;
import alma.obsprep.bo.obsproposal.DataRateBreakdown;
import alma.obsprep.bo.obsproposal.ProposalFeedback;
import alma.obsprep.bo.obsproposal.ReceiverTimeBreakdown;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;
import alma.valuetypes.Time;

/**
 * The data part of {@link ProposalFeedback}: the estimates that the program gives back on a
 * proposal.
 */
public abstract class ProposalFeedbackData extends BusinessObject {

	public ProposalFeedbackData(ProposalFeedbackT castorObject) {
		super(castorObject);
	}

	@Override
	public ProposalFeedbackT getCastorObject() {
		return (ProposalFeedbackT) super.getCastorObject();
	}

	public static ProposalFeedback createProposalFeedback() {
		return create(ProposalFeedback.class);
	}

	@Override
	public ProposalFeedback deepCopy() {
		return (ProposalFeedback) super.deepCopy();
	}

	/**
	 * The total is a separate Time part, and nothing here keeps it equal to the sum of any
	 * breakdown.
	 */
	public Time getEstimatedTotalIntegrationTime() {
		return getPart("estimatedTotalIntegrationTime", Time.class);
	}

	public void setEstimatedTotalIntegrationTime(Time time) {
		setPart("estimatedTotalIntegrationTime", time);
	}

	/**
	 * Each breakdown getter reads its own key, and the key matches the breakdown's role, such as
	 * "dataRateBreakdown" for the per-array rates.
	 */
	public DataRateBreakdown getDataRateBreakdown() {
		return getPart("dataRateBreakdown", DataRateBreakdown.class);
	}

	public TimeAllocationBreakdown getTimeAllocationBreakdown() {
		return getPart("timeAllocationBreakdown", TimeAllocationBreakdown.class);
	}

	public ReceiverTimeBreakdown getReceiverTimeBreakdown() {
		return getPart("receiverTimeBreakdown", ReceiverTimeBreakdown.class);
	}

	public ArrayTimeBreakdown getArrayTimeBreakdown() {
		return getPart("arrayTimeBreakdown", ArrayTimeBreakdown.class);
	}
}
