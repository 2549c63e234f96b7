package alma.obsprep.services.experts;

import alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator;
import alma.valuetypes.Frequency;
import alma.valuetypes.Temperature;

/**
 * The noise temperature of the receiver that observes a frequency.
 */
public class ReceiverTemperature {

	private ReceiverTemperature() {
	}

	/** InvalidFrequencyException when no receiver band covers the frequency. */
	public static Temperature getReceiverTemperature(Frequency frequency) throws InvalidFrequencyException {
		try {
			// The calculator's value is taken as kelvin.
			return Temperature.createTemperature(ExposureTimeCalculator.receiverTemperature(frequency.getContentInGHz()), Temperature.UNIT_K);
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException e) {
			// Rethrown as this package's checked exception with the same message; the original is
			// not kept as the cause.
			throw new InvalidFrequencyException(e.getMessage());
		}
	}
}
