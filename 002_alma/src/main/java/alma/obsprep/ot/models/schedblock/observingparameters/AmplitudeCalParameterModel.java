/*
 * Binds AmplitudeCalParameters to the calibrator model without extra fields;
 * getAmplitudeCalParameters returns the attached document cast to that type.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.AmplitudeCalParameters;

public class AmplitudeCalParameterModel extends CalibratorParameterModel {
	public AmplitudeCalParameterModel(AmplitudeCalParameters document) {
		super(document);
		setDocument(document);
	}

	public AmplitudeCalParameters getAmplitudeCalParameters() {
		return (AmplitudeCalParameters) getDocument();
	}
}
