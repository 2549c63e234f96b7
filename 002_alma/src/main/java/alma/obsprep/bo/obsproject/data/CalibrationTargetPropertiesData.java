/*
 * Wraps a CalibrationTargetPropertiesT binding object that holds a frequency and a flux. Each is
 * kept as a typed part under its own name, "frequency" or "flux", through the inherited part
 * methods and not on the binding object.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CalibrationTargetPropertiesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link CalibrationTargetProperties}: the flux of a calibrator at a frequency.
 */
public abstract class CalibrationTargetPropertiesData extends BusinessObject {

	public CalibrationTargetPropertiesData(CalibrationTargetPropertiesT castorObject) {
		super(castorObject);
	}

	@Override
	public CalibrationTargetPropertiesT getCastorObject() {
		return (CalibrationTargetPropertiesT) super.getCastorObject();
	}

	public static CalibrationTargetProperties createCalibrationTargetProperties() {
		return create(CalibrationTargetProperties.class);
	}

	@Override
	public CalibrationTargetProperties deepCopy() {
		return (CalibrationTargetProperties) super.deepCopy();
	}

	public Frequency getFrequency() {
		return getPart("frequency", Frequency.class);
	}

	public void setFrequency(Frequency frequency) {
		setPart("frequency", frequency);
	}

	/**
	 * Passes Flux.class so the part comes back typed; the name must match the one setFlux uses.
	 */
	public Flux getFlux() {
		return getPart("flux", Flux.class);
	}

	public void setFlux(Flux flux) {
		setPart("flux", flux);
	}
}
