/*
 * Binds CheckSourceCalParameters to the calibrator model without adding fields; setDocument is
 * called again here after the superclass constructor has run.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.CheckSourceCalParameters;

public class CheckSourceCalParameterModel extends CalibratorParameterModel {
	public CheckSourceCalParameterModel(CheckSourceCalParameters document) {
		super(document);
		setDocument(document);
	}

	public CheckSourceCalParameters getCheckSourceCalParameters() {
		return (CheckSourceCalParameters) getDocument();
	}
}
