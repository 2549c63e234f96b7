// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

public class ReceiverTimeBreakdownT {
	private ReceiverTimeT[] receiverTime;

	public ReceiverTimeT[] getReceiverTime() {
		return receiverTime;
	}

	public void setReceiverTime(ReceiverTimeT[] receiverTime) {
		this.receiverTime = receiverTime;
	}
}
