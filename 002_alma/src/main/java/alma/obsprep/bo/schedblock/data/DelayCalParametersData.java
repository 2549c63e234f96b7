/*
 * Wraps a DelayCalParametersT binding as calibrator parameters with no fields of its own. It only
 * narrows the binding, factory and copy types.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.DelayCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;

/**
 * The data part of {@link DelayCalParameters}: the parameters of a delay calibration.
 */
public abstract class DelayCalParametersData extends CalibratorParameters {

	public DelayCalParametersData(DelayCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public DelayCalParametersT getCastorObject() {
		return (DelayCalParametersT) super.getCastorObject();
	}

	public static DelayCalParameters createDelayCalParameters() {
		return create(DelayCalParameters.class);
	}

	@Override
	public DelayCalParameters deepCopy() {
		return (DelayCalParameters) super.deepCopy();
	}
}
