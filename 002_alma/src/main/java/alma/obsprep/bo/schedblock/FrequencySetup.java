/*
 * Frequency setup business object; its constructor only forwards the bound FrequencySetupT object
 * to the superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.obsprep.bo.schedblock.data.FrequencySetupData;

/**
 * The tuning of a spectral spec.
 */
public class FrequencySetup extends FrequencySetupData {

	public FrequencySetup(FrequencySetupT castorObject) {
		super(castorObject);
	}
}
