/*
 * Wraps a SidebandRatioCalParametersT binding object as calibrator parameters, adding no
 * properties of its own: only a typed getCastorObject, a static factory and a deepCopy narrowed to
 * SidebandRatioCalParameters.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SidebandRatioCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;

/**
 * The data part of {@link SidebandRatioCalParameters}: the parameters of a sideband ratio calibration.
 */
public abstract class SidebandRatioCalParametersData extends CalibratorParameters {

	public SidebandRatioCalParametersData(SidebandRatioCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public SidebandRatioCalParametersT getCastorObject() {
		return (SidebandRatioCalParametersT) super.getCastorObject();
	}

	/**
	 * Passes the concrete subclass, not this abstract class, to the base factory.
	 */
	public static SidebandRatioCalParameters createSidebandRatioCalParameters() {
		return create(SidebandRatioCalParameters.class);
	}

	@Override
	public SidebandRatioCalParameters deepCopy() {
		return (SidebandRatioCalParameters) super.deepCopy();
	}
}
