/*
 * Calibrator flux-at-frequency records: new ones start at 0 Jy and 0 GHz, and the factories fill
 * them from raw numbers or a source-catalogue Measurement.
 */
package alma.obsprep.bo.obsproject;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.bo.obsproject.data.CalibrationTargetPropertiesData;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;

public class CalibrationTargetProperties extends CalibrationTargetPropertiesData {
	public CalibrationTargetProperties (alma.entity.xmlbinding.obsproject.CalibrationTargetPropertiesT data) {
		super(data);
	}
	@Override
	protected void initAsNew() {
		super.initAsNew();
        setFlux(Flux.createFlux(0.0, Flux.UNIT_JY));
        setFrequency(Frequency.createFrequencyGHZ(0.0));
	}
	static public CalibrationTargetProperties createCalibrationTargetProperties(double frequency, double flux) {
        CalibrationTargetProperties ctp = CalibrationTargetProperties.createCalibrationTargetProperties();
        // The frequency argument is taken in hertz and the flux in janskys; only the frequency is
        // then converted to a friendlier unit.
        ctp.getFrequency().setContentAndUnit(frequency, Frequency.UNIT_HZ);
        ctp.getFlux().setContentAndUnit(flux, Flux.UNIT_JY);
        ctp.getFrequency().convertToFriendlyUnit();
        return ctp;
    }
    static public CalibrationTargetProperties createCalibrationTargetProperties(Measurement measurement) {
        // Both values are unboxed, so the measurement must supply a non-null frequency and flux.
        Double frequency = measurement.getFrequency();
        Double flux = measurement.getFlux();
        return createCalibrationTargetProperties(frequency.doubleValue(), flux.doubleValue());
    }
}
