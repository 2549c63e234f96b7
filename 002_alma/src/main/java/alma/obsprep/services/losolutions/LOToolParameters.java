/*
 * Holds the LO tool's inputs: the requested LO1 frequency, a receiver-type flag and an ordered
 * list of baseband spec wrappers. addNewBasebandParameters creates SSB or DSB wrappers according
 * to the flag, and changing the flag empties the list.
 */
package alma.obsprep.services.losolutions;

import alma.obsprep.services.losolutions.wrappers.AbstractBasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.DSBbasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.SSBbasebandSpecWrapper;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

public class LOToolParameters {

	private Frequency requestedLO1;
	private boolean isDsb = false;
	
	private ArrayList<AbstractBasebandSpecWrapper> basebandParameters;
	
	// Constructors 
	public LOToolParameters() {
		basebandParameters = new ArrayList<AbstractBasebandSpecWrapper>();
	}
		
	public boolean isDsbReceiver() {
		return isDsb;
	}
	public void setDsbReceiver(boolean b) {
		// Rows are cleared only on an actual change of receiver type; setting the same value keeps
		// them.
		if (isDsb!=b)
			clearBasebandParameters();
		isDsb = b;
	}
	
	public Frequency getRequestedLO1() {
		// Created lazily, so this getter never returns null.
		if (requestedLO1==null)
			requestedLO1 = Frequency.createFrequency();
		return requestedLO1;
	}
	
	public void clearLO1() {
		getRequestedLO1().setContentInGHz(0.0);
	}
	
	
	public int getBasebandParametersCount() {
		return basebandParameters.size();
	}

	/**
	 * Returns the internal list itself, so changes made through it affect these parameters.
	 */
	public List getLOSBasebandSpecList() {
		return basebandParameters;
	}
	

	public AbstractBasebandSpecWrapper getBasebandParameters(int idx) {
		return basebandParameters.get(idx);
	}
	
	public AbstractBasebandSpecWrapper addNewBasebandParameters() {		
		return addNewBasebandParameters(getBasebandParametersCount());
	}

	public AbstractBasebandSpecWrapper addNewBasebandParameters(int idx) {		
		AbstractBasebandSpecWrapper wrapper = null;
		if (isDsbReceiver())
			wrapper = new DSBbasebandSpecWrapper();
		else
			wrapper = new SSBbasebandSpecWrapper();
		addBasebandParameters(idx, wrapper);
		return wrapper;
	}
	
	
	public void addBasebandParameters(int idx, AbstractBasebandSpecWrapper obj) {
		// ArrayList.add throws IndexOutOfBoundsException when idx is negative or greater than the
		// current size.
		basebandParameters.add(idx, obj);
	}
	
	public void addBasebandParameters(AbstractBasebandSpecWrapper obj) {
		addBasebandParameters(basebandParameters.size(), obj);
	}	
	
	public void clearBasebandParameters() {
		basebandParameters.clear();
	}
	
	public boolean removeBasebandParameters(AbstractBasebandSpecWrapper obj) {
		return basebandParameters.remove(obj);
	}

	public AbstractBasebandSpecWrapper removeBasebandParameters(int idx) {
		return basebandParameters.remove(idx);
	}

}
