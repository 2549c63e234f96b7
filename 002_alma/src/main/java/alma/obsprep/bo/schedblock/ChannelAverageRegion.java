package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.obsprep.bo.schedblock.data.ChannelAverageRegionData;

/**
 * A run of channels of a spectral window that the correlator averages into one channel.
 */
public class ChannelAverageRegion extends ChannelAverageRegionData {

	public ChannelAverageRegion(ChannelAverageRegionT castorObject) {
		super(castorObject);
	}

	/** The channel after the last one of the region. */
	public int getEndChannel() {
		// The end is exclusive. Start 100 with 20 channels gives 120, so the last channel is 119.
		return getStartChannel() + getNumberChannels();
	}
}
