/*
 * Wraps an AtmosphericCalParametersT binding as calibrator parameters and adds a hot-load flag and
 * a sky position. The flag is read and written directly on the binding. The position goes through
 * the inherited part accessors under the key "skyPosition".
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.AtmosphericCalParametersT;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.valuetypes.SkyCoordinates;

/**
 * The data part of {@link AtmosphericCalParameters}: the parameters of an atmospheric calibration.
 */
public abstract class AtmosphericCalParametersData extends CalibratorParameters {

	public AtmosphericCalParametersData(AtmosphericCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public AtmosphericCalParametersT getCastorObject() {
		return (AtmosphericCalParametersT) super.getCastorObject();
	}

	public static AtmosphericCalParameters createAtmosphericCalParameters() {
		return create(AtmosphericCalParameters.class);
	}

	@Override
	public AtmosphericCalParameters deepCopy() {
		return (AtmosphericCalParameters) super.deepCopy();
	}

	public boolean getUseHotLoad() {
		Boolean v = getCastorObject().getUseHotLoad();
		// The binding holds a Boolean that may be unset, so null reads as false instead of
		// throwing on unboxing.
		return v != null && v;
	}

	public void setUseHotLoad(boolean useHotLoad) {
		getCastorObject().setUseHotLoad(useHotLoad);
	}

	public SkyCoordinates getSkyPosition() {
		// The getter and the setter share the key "skyPosition", so renaming one without the other
		// would read and write different parts.
		return getPart("skyPosition", SkyCoordinates.class);
	}

	public void setSkyPosition(SkyCoordinates skyPosition) {
		setPart("skyPosition", skyPosition);
	}
}
