package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACAPhaseSwitchingConfigurationT;
import alma.obsprep.bo.schedblock.data.ACAPhaseSwitchingConfigurationData;

/**
 * Whether the ACA correlator modulates and demodulates the 180 degree phase switching.
 */
public class ACAPhaseSwitchingConfiguration extends ACAPhaseSwitchingConfigurationData {

	/**
	 * Adds no behaviour. All fields come from ACAPhaseSwitchingConfigurationData.
	 */
	public ACAPhaseSwitchingConfiguration(ACAPhaseSwitchingConfigurationT castorObject) {
		super(castorObject);
	}
}
