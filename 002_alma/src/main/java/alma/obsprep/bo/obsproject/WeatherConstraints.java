/*
 * Wraps a WeatherConstraintsT binding object; all of its accessors are inherited from
 * WeatherConstraintsData.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.WeatherConstraintsT;
import alma.obsprep.bo.obsproject.data.WeatherConstraintsData;

public class WeatherConstraints extends WeatherConstraintsData {

	public WeatherConstraints(WeatherConstraintsT castorObject) {
		super(castorObject);
	}
}
