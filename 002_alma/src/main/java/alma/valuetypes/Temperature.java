/*
 * A temperature value; its units, default unit and factories come from TemperatureData.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.TemperatureT;
import alma.valuetypes.data.TemperatureData;

/**
 * A temperature.
 */
public class Temperature extends TemperatureData {

	public Temperature(TemperatureT castorObject) {
		super(castorObject);
	}
}
