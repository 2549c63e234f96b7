/*
 * Narrows calibrator parameters to the phase calibration type. The bound object is read as
 * PhaseCalParametersT, and create and deepCopy return PhaseCalParameters, with no fields added
 * here.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.PhaseCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;

/**
 * The data part of {@link PhaseCalParameters}: the parameters of a phase calibration.
 */
public abstract class PhaseCalParametersData extends CalibratorParameters {

	public PhaseCalParametersData(PhaseCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public PhaseCalParametersT getCastorObject() {
		return (PhaseCalParametersT) super.getCastorObject();
	}

	public static PhaseCalParameters createPhaseCalParameters() {
		return create(PhaseCalParameters.class);
	}

	@Override
	public PhaseCalParameters deepCopy() {
		return (PhaseCalParameters) super.deepCopy();
	}
}
