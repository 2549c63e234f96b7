// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ChannelAverageRegionT {
	private Integer startChannel;
	private Integer numberChannels;

	public Integer getStartChannel() {
		return startChannel;
	}

	public void setStartChannel(Integer startChannel) {
		this.startChannel = startChannel;
	}

	public Integer getNumberChannels() {
		return numberChannels;
	}

	public void setNumberChannels(Integer numberChannels) {
		this.numberChannels = numberChannels;
	}
}
