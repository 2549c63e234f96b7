/*
 * Wraps a CheckSourceCalParametersT binding as calibrator parameters with no fields of its own,
 * only narrowing the binding, factory and copy types to the check-source kind.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.CheckSourceCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;

/**
 * The data part of {@link CheckSourceCalParameters}: the parameters of a check source observation.
 */
public abstract class CheckSourceCalParametersData extends CalibratorParameters {

	public CheckSourceCalParametersData(CheckSourceCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public CheckSourceCalParametersT getCastorObject() {
		return (CheckSourceCalParametersT) super.getCastorObject();
	}

	public static CheckSourceCalParameters createCheckSourceCalParameters() {
		return create(CheckSourceCalParameters.class);
	}

	@Override
	public CheckSourceCalParameters deepCopy() {
		return (CheckSourceCalParameters) super.deepCopy();
	}
}
