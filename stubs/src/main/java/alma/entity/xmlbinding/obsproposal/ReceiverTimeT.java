// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class ReceiverTimeT {
	private String receiverBand;
	private TimeT time;

	public String getReceiverBand() {
		return receiverBand;
	}

	public void setReceiverBand(String receiverBand) {
		this.receiverBand = receiverBand;
	}

	public TimeT getTime() {
		return time;
	}

	public void setTime(TimeT time) {
		this.time = time;
	}
}
