/*
 * Keeps a list of per-band ReceiverTime entries, with at most one entry per band, matched by band
 * name. Callers can replace an entry, look one up and have it created on demand, or add one.
 * Adding a duplicate is refused.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeBreakdownT;
import alma.obsprep.bo.obsproposal.data.ReceiverTimeBreakdownData;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.InvalidReceiverBandException;
import alma.valuetypes.Time;

public class ReceiverTimeBreakdown extends ReceiverTimeBreakdownData
{
	public ReceiverTimeBreakdown(ReceiverTimeBreakdownT xmlEntity)
	{
		super(xmlEntity);
	}
	
	/**
	 * Sets a time for a particular observing band.
	 * 
	 * @param receiverBand ReceiverBand The receiver band.
	 * @param time Time to be set.
	 * @throws InvalidReceiverBandException If the receiverBand is invalid
	 */
	public void setReceiverTime(ReceiverBand receiverBand, Time time)
		throws InvalidReceiverBandException
	{
		// if receiverTime exists in the collection, remove it then add.
		ReceiverTime instance = ReceiverTime.createReceiverTime(receiverBand);
		instance.setTime(time);
		setReceiverTime(instance);
	}
	
	/**
	 * Adds a receiverTime, replacing any existing one for the same band.
	 */
	public void setReceiverTime(ReceiverTime receiverTime)
		throws InvalidReceiverBandException
	{
		if (receiverTime == null)
		{
			throw new IllegalArgumentException("Can not set null as a receiver time.");
		}
		
		String bandName = receiverTime.getReceiverBand();

		if (bandName == null)
		{
			throw new NullPointerException("receiverBand in ReceiverName must not be null");
		}
		
		ReceiverBand band = ReceiverBand.getReceiverBand(bandName);
		
		// An unresolvable name and ILLEGAL_RECEIVER are both rejected before the list is touched,
		// so a failed call leaves the entries unchanged.
		if (band == null || band == ReceiverBand.ILLEGAL_RECEIVER)
		{
			throw new InvalidReceiverBandException(band);
		}
		
		int index = indexOf(band);
		
		// Removing the old entry before adding keeps one entry per band.
		if (index >= 0)
		{
			// remove existing
			removeReceiverTime(getReceiverTime(index));
		}
		
		addReceiverTime(receiverTime);
	}
	
	public ReceiverTime getReceiverTime(String receiver)
	{
		return getReceiverTime(ReceiverBand.getReceiverBand(receiver));
	}
	
	/**
	 * @throws IllegalArgumentException
	 */
	public ReceiverTime getReceiverTime(ReceiverBand receiver)
	{
		// For a valid band this never returns null: a missing entry is created for the band,
		// appended and returned.
		if (receiver == null || receiver == ReceiverBand.ILLEGAL_RECEIVER)
		{
			throw new IllegalArgumentException("Illegal ReceiverBand : " + receiver);
		}
		
		int index = indexOf(receiver);
		if (index >= 0)
		{
			return getReceiverTime(index);
		}
		
		ReceiverTime instance = ReceiverTime.createReceiverTime(receiver);
		addReceiverTime(instance);
		return instance;
	}
	
	/**
	 * @see alma.obsprep.bo.obsproposal.data.ReceiverTimeBreakdownData#addReceiverTime(int, alma.obsprep.bo.obsproposal.ReceiverTime)
	 */
	@Override
	public void addReceiverTime(int index, ReceiverTime receiverTime)
			throws IndexOutOfBoundsException
	{
		ReceiverBand band = ReceiverBand.getReceiverBand(receiverTime
				.getReceiverBand());

		// Duplicates are detected by band name, and the exception leaves the list unchanged.
		if (indexOf(band) >= 0)
		{
			String msg = "Could not add arrayDataRates for " + band
					+ ". Already exists.";

			throw new IllegalArgumentException(msg);
		}

		super.addReceiverTime(index, receiverTime);
	}
	
	/**
	 * Linear scan comparing each entry's band name with the band's name, returning -1 when absent.
	 */
	private int indexOf(ReceiverBand receiverBand)
	{
		ReceiverTime[] config = getReceiverTime();
		for (int i = 0 ; i < config.length ; i ++)
		{
			if (config[i].getReceiverBand().equals(receiverBand.getName()))
			{
				return i;
			}
		}
		return -1;
	}
	
}
