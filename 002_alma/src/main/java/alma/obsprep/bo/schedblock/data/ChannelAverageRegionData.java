/*
 * Wraps a ChannelAverageRegionT binding as a run of channels given by a start channel and a
 * channel count, both nullable integers on the binding that read as 0 when unset.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;

/**
 * The data part of {@link ChannelAverageRegion}: a run of channels of a spectral window.
 */
public abstract class ChannelAverageRegionData extends BusinessObject {

	public ChannelAverageRegionData(ChannelAverageRegionT castorObject) {
		super(castorObject);
	}

	@Override
	public ChannelAverageRegionT getCastorObject() {
		return (ChannelAverageRegionT) super.getCastorObject();
	}

	public static ChannelAverageRegion createChannelAverageRegion() {
		return create(ChannelAverageRegion.class);
	}

	@Override
	public ChannelAverageRegion deepCopy() {
		return (ChannelAverageRegion) super.deepCopy();
	}

	public int getStartChannel() {
		Integer v = getCastorObject().getStartChannel();
		// Unset reads as 0. A fresh region with neither field set therefore reads as start 0 with
		// 0 channels.
		return v == null ? 0 : v;
	}

	public void setStartChannel(int startChannel) {
		getCastorObject().setStartChannel(startChannel);
	}

	public int getNumberChannels() {
		// No check ties the count to the start or to the window size. Any int the setter stores is
		// returned as is.
		Integer v = getCastorObject().getNumberChannels();
		return v == null ? 0 : v;
	}

	public void setNumberChannels(int numberChannels) {
		getCastorObject().setNumberChannels(numberChannels);
	}
}
