/*
 * Narrows calibrator parameters to the polarization calibration type. The bound object is read as
 * PolarizationCalParametersT, and create and deepCopy return PolarizationCalParameters, with no
 * fields added here.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.PolarizationCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;

/**
 * The data part of {@link PolarizationCalParameters}: the parameters of a polarization calibration.
 */
public abstract class PolarizationCalParametersData extends CalibratorParameters {

	public PolarizationCalParametersData(PolarizationCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public PolarizationCalParametersT getCastorObject() {
		return (PolarizationCalParametersT) super.getCastorObject();
	}

	/**
	 * Typed shortcut over the inherited create for PolarizationCalParameters.
	 */
	public static PolarizationCalParameters createPolarizationCalParameters() {
		return create(PolarizationCalParameters.class);
	}

	@Override
	public PolarizationCalParameters deepCopy() {
		return (PolarizationCalParameters) super.deepCopy();
	}
}
