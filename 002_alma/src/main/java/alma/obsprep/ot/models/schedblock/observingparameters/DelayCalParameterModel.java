/*
 * Binds DelayCalParameters to the calibrator model without adding fields; publishing and editing
 * go through the inherited calibrator-level code.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.DelayCalParameters;

public class DelayCalParameterModel extends CalibratorParameterModel {
	public DelayCalParameterModel(DelayCalParameters document) {
		super(document);
		setDocument(document);
	}

	public DelayCalParameters getDelayCalParameters() {
		return (DelayCalParameters) getDocument();
	}
}
