/*
 * Specializes the observing parameters for radiometric pointing without adding fields. The bound
 * object is read as RadiometricPointingParametersT, and create and deepCopy return
 * RadiometricPointingParameters.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.RadiometricPointingParametersT;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.RadiometricPointingParameters;

/**
 * The data part of {@link RadiometricPointingParameters}: the parameters of a radiometric pointing observation.
 */
public abstract class RadiometricPointingParametersData extends ObservingParameters {

	public RadiometricPointingParametersData(RadiometricPointingParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public RadiometricPointingParametersT getCastorObject() {
		return (RadiometricPointingParametersT) super.getCastorObject();
	}

	/**
	 * Typed shortcut over the inherited create.
	 */
	public static RadiometricPointingParameters createRadiometricPointingParameters() {
		return create(RadiometricPointingParameters.class);
	}

	@Override
	public RadiometricPointingParameters deepCopy() {
		return (RadiometricPointingParameters) super.deepCopy();
	}
}
