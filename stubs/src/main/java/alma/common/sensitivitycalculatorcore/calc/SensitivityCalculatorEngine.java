// Stand-in for the sensitivity calculator library's engine: holds the inputs (frequency, bandwidth,
// polarization, water vapour, declination, and per array antennas, beam size, time, sensitivity) and
// computes sensitivities from integration times and back for the 12 m, 7 m and total power arrays.
package alma.common.sensitivitycalculatorcore.calc;

import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;

import java.util.Locale;

public class SensitivityCalculatorEngine {

    public enum UserSensitivityType {
        JY, MJY, UJY, K, MK, UK;

        public boolean isTemperature() {
            return this == K || this == MK || this == UK;
        }
    }

    /** Zenith opacity of the current frequency and water vapour. */
    public static class AtmData {
        private final double tau;

        AtmData(double tau) {
            this.tau = tau;
        }

        public double getTau() {
            return tau;
        }
    }

    public static final String AUTOMATIC_CHOICE = "Automatic Choice";
    public static final String MANUAL_CHOICE = "Manual Choice";
    public static final double SITE_LATITUDE = -23.02271113;
    /** Octiles of the site's precipitable water vapour in mm, driest first. */
    public static final double[] PWV_OCTILES = {0.472, 0.658, 0.913, 1.262, 1.796, 2.748, 5.186};
    private static final double[] AUTO_PWV_MIN_GHZ = {600, 370, 270, 160, 120, 60, 0};

    private static class ArrayData {
        final double diameter;
        final boolean interferometer;
        int antennas;
        double beamsize;
        double time;
        double sensitivity;
        UserSensitivityType unit = UserSensitivityType.JY;

        ArrayData(double diameter, boolean interferometer, int antennas) {
            this.diameter = diameter;
            this.interferometer = interferometer;
            this.antennas = antennas;
        }
    }

    private final ArrayData a12 = new ArrayData(12.0, true, 43);
    private final ArrayData a7 = new ArrayData(7.0, true, 10);
    private final ArrayData tp = new ArrayData(12.0, false, 3);
    private double frequency;
    private double bandwidth = 7.5;
    private double dec;
    private Polarization polarization = Polarization.DUAL;
    private String waterVapourChoiceType = AUTOMATIC_CHOICE;
    private String waterVapourColumnDensity;

    public SensitivityCalculatorEngine() {
        setObservingFrequencyInGHZ(345.0);
    }

    public static String waterVapourLabel(int octile) {
        return String.format(Locale.ROOT, "%.3f mm (octile %d)", PWV_OCTILES[octile], octile + 1);
    }

    /**
     * Water vapour in mm. With automatic choice it is the octile suited to the frequency, one octile
     * drier for a source that transits below 40 degrees, and its label is stored; otherwise it is read
     * from the leading number of the stored label.
     */
    private double pwv() {
        if (!isWaterVapourAutoChoice() && waterVapourColumnDensity != null) {
            try {
                return Double.parseDouble(waterVapourColumnDensity.trim().split("[^0-9.]")[0]);
            } catch (NumberFormatException e) {
                // not a number: fall back to the automatic choice
            }
        }
        int i = autoOctile(frequency, dec, SITE_LATITUDE);
        if (isWaterVapourAutoChoice()) {
            waterVapourColumnDensity = waterVapourLabel(i);
        }
        return PWV_OCTILES[i];
    }

    /**
     * The octile that the automatic choice takes for the frequency: the wetter the lower the frequency,
     * one drier for a source that transits below 40 degrees at the latitude.
     */
    public static int autoOctile(double ghz, double decDeg, double latitudeDeg) {
        int i = 0;
        while (i < PWV_OCTILES.length - 1 && ghz < AUTO_PWV_MIN_GHZ[i]) {
            i++;
        }
        if (i > 0 && 90.0 - Math.abs(decDeg - latitudeDeg) < 40.0) {
            i--;
        }
        return i;
    }

    private double tsys() throws InvalidFrequencyException, SourceNeverVisibleException {
        double elevation = ExposureTimeCalculator.checkSourceVisible(dec, SITE_LATITUDE);
        return ExposureTimeCalculator.systemTemperature(frequency, pwv(), elevation);
    }

    public AtmData getAtmData() {
        return new AtmData(ExposureTimeCalculator.zenithOpacity(frequency, pwv()));
    }

    /** Sky temperature in K at the transit elevation; null outside the receiver bands or for a source never visible. */
    public Double getTskyEl() {
        try {
            ExposureTimeCalculator.receiverTemperature(frequency);
            double elevation = ExposureTimeCalculator.checkSourceVisible(dec, SITE_LATITUDE);
            double tau = ExposureTimeCalculator.zenithOpacity(frequency, pwv()) / Math.sin(Math.toRadians(elevation));
            return ExposureTimeCalculator.skyTemperature(tau);
        } catch (InvalidFrequencyException | SourceNeverVisibleException e) {
            return null;
        }
    }

    /** System temperature in K; NaN outside the receiver bands or for a source never visible. */
    public double getTsysInKelvin() {
        try {
            return tsys();
        } catch (InvalidFrequencyException | SourceNeverVisibleException e) {
            return Double.NaN;
        }
    }

    private double tsysChecked() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
        double tsys = tsys();
        for (ArrayData a : new ArrayData[] {a12, a7, tp}) {
            if (a.unit.isTemperature() && a.beamsize <= 0.0) {
                throw new BeamsizeNotSpecifiedException("Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units");
            }
        }
        return tsys;
    }

    private boolean usable(ArrayData a) {
        return bandwidth > 0 && a.antennas >= (a.interferometer ? 2 : 1);
    }

    /** Sensitivities from the integration times; an array without antennas or time gets 0. */
    public void calcSensitivity() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
        double tsys = tsysChecked();
        for (ArrayData a : new ArrayData[] {a12, a7, tp}) {
            a.sensitivity = usable(a) && a.time > 0 ? ExposureTimeCalculator.pointSourceSensitivity(tsys, frequency,
                    a.diameter, a.antennas, a.interferometer, polarization.getCount(), bandwidth, a.time) : 0.0;
        }
    }

    /** Integration times from the sensitivities; an array without antennas or sensitivity gets 0. */
    public void calcIntegration() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
        double tsys = tsysChecked();
        for (ArrayData a : new ArrayData[] {a12, a7, tp}) {
            a.time = usable(a) && a.sensitivity > 0 ? ExposureTimeCalculator.pointSourceExposureTime(tsys, frequency,
                    a.diameter, a.antennas, a.interferometer, polarization.getCount(), bandwidth, a.sensitivity) : 0.0;
        }
    }

    /** A new frequency also sets the total power beam size to the 12 m primary beam. */
    public void setObservingFrequencyInGHZ(double ghz) {
        if (ghz != frequency) {
            frequency = ghz;
            tp.beamsize = ExposureTimeCalculator.primaryBeamArcsec(ghz, tp.diameter);
        }
    }

    public double getObservingFrequencyInGHZ() { return frequency; }
    public void setBandwidth(double ghz) { bandwidth = ghz; }
    public double getBandwidth() { return bandwidth; }
    /** Declination of the source in degrees. */
    public void setRaDec(double decDeg) { dec = decDeg; }
    public double getRaDec() { return dec; }
    public void setPolarization(Polarization p) { polarization = p; }
    public Polarization getPolarization() { return polarization; }
    public void setWaterVapourChoiceType(String type) { waterVapourChoiceType = type; }
    public String getWaterVapourChoiceType() { return waterVapourChoiceType; }
    public boolean isWaterVapourAutoChoice() { return AUTOMATIC_CHOICE.equals(waterVapourChoiceType); }
    public void setWaterVapourColumnDensity(String label) { waterVapourColumnDensity = label; }
    public String gettrueWaterVapourColumnDensity() { return waterVapourColumnDensity; }

    public void setNum12MAntennas(int n) { a12.antennas = n; }
    public int getNum12MAntennas() { return a12.antennas; }
    public void setNum7MAntennas(int n) { a7.antennas = n; }
    public int getNum7MAntennas() { return a7.antennas; }
    public void setNumTPAntennas(int n) { tp.antennas = n; }
    public int getNumTPAntennas() { return tp.antennas; }

    public void set12MBeamsizeInArcsecs(double v) { a12.beamsize = v; }
    public double get12MBeamsizeInArcsecs() { return a12.beamsize; }
    public void set7MBeamsizeInArcsecs(double v) { a7.beamsize = v; }
    public double get7MBeamsizeInArcsecs() { return a7.beamsize; }
    public void setTPBeamsizeInArcsecs(double v) { tp.beamsize = v; }
    public double getTPBeamsizeInArcsecs() { return tp.beamsize; }

    public void set12MIntegrationTimeInSec(double s) { a12.time = s; }
    public double get12MIntegrationTimeInSecs() { return a12.time; }
    public void set7MIntegrationTimeInSec(double s) { a7.time = s; }
    public double get7MIntegrationTimeInSecs() { return a7.time; }
    public void setTPIntegrationTimeInSec(double s) { tp.time = s; }
    public double getTPIntegrationTimeInSecs() { return tp.time; }

    public void set12MSensitivityInJ(double jy) { a12.sensitivity = jy; }
    public double get12MSensitivityInJ() { return a12.sensitivity; }
    public void set7MSensitivityInJ(double jy) { a7.sensitivity = jy; }
    public double get7MSensitivityInJ() { return a7.sensitivity; }
    public void setTPSensitivityInJ(double jy) { tp.sensitivity = jy; }
    public double getTPSensitivityInJ() { return tp.sensitivity; }

    public void set12MSensitivityUnit(UserSensitivityType t) { a12.unit = t; }
    public void set7MSensitivityUnit(UserSensitivityType t) { a7.unit = t; }
    public void setTPSensitivityUnit(UserSensitivityType t) { tp.unit = t; }
}
