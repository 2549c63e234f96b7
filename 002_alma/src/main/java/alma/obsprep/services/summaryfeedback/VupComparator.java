package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.util.Comparator;

/**
 * Orders values with units by their size, whatever unit each is given in.
 */
public class VupComparator<T extends ValueUnitPair> implements Comparator<T> {

	@Override
	public int compare(T a, T b) {
		// Compares in default units, so 1 GHz equals 1000 MHz. Double.compare puts NaN after every
		// number.
		return Double.compare(a.getContentInDefaultUnits(), b.getContentInDefaultUnits());
	}
}
