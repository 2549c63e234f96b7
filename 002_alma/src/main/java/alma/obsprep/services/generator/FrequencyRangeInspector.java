package alma.obsprep.services.generator;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.ReceiverExpert;
import alma.obsprep.util.Range;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is a class that inspects a range of spectral windows to find (or filter)
 * the information to be useful in generation for an SB.
 */
public class FrequencyRangeInspector {

	
	
	/**
	 * List of spectral windows
	 */
	protected List<Range<Frequency>> windowList;
	/**
	 * Warnings accumulate across all calls and are never cleared. Each one ends with a newline.
	 */
	private StringBuffer warningMessage = new StringBuffer();
	private Velocity sourceVelocity = null; 

	/**
	 * Constructor with an array of spectral windows.
	 * @param windows
	 */
	public FrequencyRangeInspector(Range<Frequency>[] windows){
		setWindowList(windows);
	}
	

	/**
	 * Constructor with a List of spectral windows.
	 * @param windows
	 */
	public FrequencyRangeInspector(List<Range<Frequency>> windows){
		setWindowList(windows);
	}
	
	/**
	 * Set the windowList property.
	 * @param windows array of Range<Frequency> s.
	 */
	public void setWindowList(Range<Frequency>[] windows){
		// Arrays.asList gives a fixed-size view backed by the array, so later writes to the array
		// show through and add or remove fail.
		setWindowList(Arrays.asList(windows));
	}
	
	/**
	 * Set the windowList property.
	 * @param windowList List of Range<Frequency> s.
	 */
	public void setWindowList(List<Range<Frequency>> windowList){
		this.windowList = windowList;
	}

	/**
	 * Return the velocity of the source. A default velocity
	 * is created if none has been set.
	 * 
	 * @return the velocity of the source.
	 */
	public Velocity getSourceVelocity(){
		if(sourceVelocity == null){
			// The default is created once and kept, so later calls return the same object.
			sourceVelocity = Velocity.createVelocity();
		}
		return sourceVelocity;
	}
	
	/**
	 * Setting the velocity of the source.
	 * 
	 * @param sourceVelocity Velocity of the source.
	 */
	public void setSourceVelocity(Velocity sourceVelocity){
		this.sourceVelocity = sourceVelocity;
	}
	
	/**
	 * Obtain the warning message(s) generated through this class.
	 * 
	 * @return warning message appended through methods of this class.
	 */
	public String getWarningMessage(){
		return warningMessage.toString();
	}
	
	public void addWarningMessage(String message){
		warningMessage.append(message + "\n");
	}
	/**
	 * Examine the range in rest frame and looks for suitable ReceiverBand in sky.
	 * 
	 * @return set of suitable receivers.
	 */
	public Set<ReceiverBand> getSuitableReceiverSet(Velocity velo){
		Set<ReceiverBand> receiverSet = new HashSet<ReceiverBand>();
		// An empty list gives a warning and an empty set instead of a range lookup.
		if(windowList.size() == 0){
			addWarningMessage("No spectral window in the list.");
			return receiverSet;
		}
		
		// The windows are merged in the rest frame first, then the whole span is Doppler-shifted
		// to the sky frame.
		Range<Frequency> window = getWholeFrequencyRangeRest();
		window = toSkyRange(window,velo);

		receiverSet = ReceiverExpert.getInstance().getSuitableReceiverSet(window);
		return receiverSet;
	}
	
	/**
	 * Checks if the range of frequencies in these spectral window configurations can
	 * be covered by any one receiver band (e.g. Band 3). If not, a warning message is
	 * added and false is returned.
	 * 
	 * @param velo velocity of the source
	 * @return true if one receiver band covers the range.
	 */
	public boolean inOneReceiverBand(Velocity velo){
		
		// With no windows, two warnings are added: one from getSuitableReceiverSet and one from
		// here.
		boolean result = getSuitableReceiverSet(velo).size() > 0;
		if(!result){
			String message = "No suitable receiver band for the range :"
				+ toSkyRange(getWholeFrequencyRangeRest(),velo);
			addWarningMessage(message);
		}
		return result;
	}

	/**
	 * Determine if the range of frequencies in these spectral window 
	 * configurations can be covered by one base band in a receiver band.
	 * If not, a warning message is generated and false is returned.
	 * The range is OK if there is no spectral window or
	 * there is only one spectral window.
	 * 
	 * @return true if the frequencies can fit in the one base band.
	 */
	public boolean inOneBaseBand(Velocity velo){
		// Zero or one window always fits, and no velocity is used in that case.
		boolean oneOnly = windowList.size() == 0;
		boolean one = windowList.size() == 1;
		if(oneOnly || one) return true;

		Range range = getWholeFrequencyRangeRest();
		Range sky = toSkyRange(range,velo);
		Frequency skyWidth = (Frequency)sky.range();
		// The sky-frame width must be strictly below 2.0 GHz. For example, rest windows 100-101
		// and 101.5-102.5 GHz at zero velocity span 2.5 GHz and fail.
		boolean result = skyWidth.getContentInGHz() < 2.0;
		if(!result){
			addWarningMessage("The desired frequency range " + range +
			 " is too wide for a BaseBand.");
		}
		return result;
	}
	
	/**
	 * Returns the entire frequency range in rest frame covered by the spectral windows.
	 * If there are no windows, an empty range will be returned.
	 */
	public Range getWholeFrequencyRangeRest(){
		// With no windows, the range runs between two default-created frequencies.
		if(windowList.size() == 0) return new VupRange<Frequency>(Frequency.createFrequency(),Frequency.createFrequency());
		VupRange<Frequency> frequencyRange = new VupRange<Frequency>(windowList.get(0));
		for(int i = 0; i < windowList.size(); i++){
			// expand returns a new range, so the result must be assigned back.
			frequencyRange = frequencyRange.expand(windowList.get(i));
		}
		return frequencyRange;
	}
	
	public Range toSkyRange(Range<Frequency> restRange, Velocity velo){
		// Each end is shifted on its own, so the width changes with velocity.
		return new VupRange<>(velo.dopplerShift(restRange.min()),velo.dopplerShift(restRange.max()));
	}
	public Range toRestRange(Range<Frequency> skyRange, Velocity velo){
		return new VupRange<>(velo.reverseShift(skyRange.min()),velo.reverseShift(skyRange.max()));
	}

	/**
	 * Return the range of center frequencies of all the Ranges in the 
	 * windowList.
	 * 
	 * @return Range of Frequency which the center is ranging in 
	 *         the spectral windows defined here.
	 */
	public Range getRangeCenterRange(){
		// With no windows, the range runs between two default-created frequencies.
		if(windowList.size() == 0) return new VupRange<Frequency>(Frequency.createFrequency(),Frequency.createFrequency());

		Frequency mid = windowList.get(0).mid();
		VupRange<Frequency> rangeSoFar = new VupRange<Frequency>(mid,mid);
		// For example, windows 100-102 and 104-106 GHz give a centre range of 101-105 GHz.
		for(int i = 0; i < windowList.size(); i++){
			mid = windowList.get(i).mid();
			rangeSoFar = rangeSoFar.expand(mid);
		}
		return rangeSoFar;
	}
}
