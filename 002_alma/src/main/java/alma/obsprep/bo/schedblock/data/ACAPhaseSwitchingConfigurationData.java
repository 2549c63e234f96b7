/*
 * Holds two on/off flags, for 180-degree modulation and demodulation on the ACA correlator, read
 * and written straight through the binding object; besides these it only narrows the binding
 * object and deep copy to the ACA types and offers a static factory.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ACAPhaseSwitchingConfigurationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ACAPhaseSwitchingConfiguration;

/**
 * The data part of {@link ACAPhaseSwitchingConfiguration}.
 */
public abstract class ACAPhaseSwitchingConfigurationData extends BusinessObject {

	public ACAPhaseSwitchingConfigurationData(ACAPhaseSwitchingConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public ACAPhaseSwitchingConfigurationT getCastorObject() {
		return (ACAPhaseSwitchingConfigurationT) super.getCastorObject();
	}

	public static ACAPhaseSwitchingConfiguration createACAPhaseSwitchingConfiguration() {
		return create(ACAPhaseSwitchingConfiguration.class);
	}

	@Override
	public ACAPhaseSwitchingConfiguration deepCopy() {
		return (ACAPhaseSwitchingConfiguration) super.deepCopy();
	}

	/**
	 * Boolean.TRUE.equals turns an unset (null) flag into false, so callers get a plain boolean;
	 * after a setter call the value is boxed, stored and read back unchanged.
	 */
	public boolean getDoD180modulation() {
		return Boolean.TRUE.equals(getCastorObject().getDoD180modulation());
	}

	public void setDoD180modulation(boolean doD180modulation) {
		getCastorObject().setDoD180modulation(doD180modulation);
	}

	public boolean getDoD180demodulation() {
		return Boolean.TRUE.equals(getCastorObject().getDoD180demodulation());
	}

	public void setDoD180demodulation(boolean doD180demodulation) {
		getCastorObject().setDoD180demodulation(doD180demodulation);
	}
}
