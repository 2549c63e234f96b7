/*
 * Holds the requested time for one receiver band. Its factories build an entry from a
 * ReceiverBand, a band number or a band name, resolving each through ReceiverBand before the
 * band's name is stored.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeT;
import alma.obsprep.bo.obsproposal.data.ReceiverTimeData;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.util.TextUtils;

public class ReceiverTime extends ReceiverTimeData
{
	/**
	 * Computed once when the class loads: the known band names without RECEIVERBAND_UNDEFINED. The
	 * getter returns this same array.
	 */
	public static String[] knownValidReceiverBandList
		= TextUtils.removeFromArray(getKnownReceiverBandList(), RECEIVERBAND_UNDEFINED);
	
	public ReceiverTime(ReceiverTimeT xmlEntity)
	{
		super(xmlEntity);
	}

	public static String[] getKnownValidReceiverBandList()
	{
		return knownValidReceiverBandList;
	}
	
	public static ReceiverTime createReceiverTime(ReceiverBand band)
	{
		ReceiverTime instance = createReceiverTime();
		instance.setReceiverBand(band.getName());
		return instance;
	}
	
	public static ReceiverTime createReceiverTime(int band)
	{
		return createReceiverTime(ReceiverBand.getReceiverBand(band));
	}
	
	public static ReceiverTime createReceiverTime(String band)
	{
		return createReceiverTime(ReceiverBand.getReceiverBand(band));
	}
	
}
