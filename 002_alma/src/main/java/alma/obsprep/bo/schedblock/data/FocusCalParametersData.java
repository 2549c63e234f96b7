/*
 * Wraps a FocusCalParametersT binding as calibrator parameters and adds one field, the axis to
 * adjust. That axis is a plain string read and written on the binding.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.FocusCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.FocusCalParameters;

/**
 * The data part of {@link FocusCalParameters}: the parameters of a focus calibration.
 */
public abstract class FocusCalParametersData extends CalibratorParameters {

	public FocusCalParametersData(FocusCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public FocusCalParametersT getCastorObject() {
		return (FocusCalParametersT) super.getCastorObject();
	}

	public static FocusCalParameters createFocusCalParameters() {
		return create(FocusCalParameters.class);
	}

	@Override
	public FocusCalParameters deepCopy() {
		return (FocusCalParameters) super.deepCopy();
	}

	public String getAxisToAdjust() {
		// Returned as stored. No list of allowed axes is kept here and the setter does no
		// checking.
		return getCastorObject().getAxisToAdjust();
	}

	public void setAxisToAdjust(String axisToAdjust) {
		getCastorObject().setAxisToAdjust(axisToAdjust);
	}
}
