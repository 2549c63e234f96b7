/*
 * Wraps a generated AmplitudeCalParametersT binding as a calibrator-parameters business object and
 * adds no fields of its own. The constructor passes the binding to the parent, and getCastorObject
 * and deepCopy narrow the inherited results to the amplitude types.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.AmplitudeCalParametersT;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;

/**
 * The data part of {@link AmplitudeCalParameters}: the parameters of an amplitude (flux) calibration.
 */
public abstract class AmplitudeCalParametersData extends CalibratorParameters {

	public AmplitudeCalParametersData(AmplitudeCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public AmplitudeCalParametersT getCastorObject() {
		return (AmplitudeCalParametersT) super.getCastorObject();
	}

	public static AmplitudeCalParameters createAmplitudeCalParameters() {
		return create(AmplitudeCalParameters.class);
	}

	@Override
	public AmplitudeCalParameters deepCopy() {
		// The cast throws ClassCastException if the inherited copy is not an
		// AmplitudeCalParameters.
		return (AmplitudeCalParameters) super.deepCopy();
	}
}
