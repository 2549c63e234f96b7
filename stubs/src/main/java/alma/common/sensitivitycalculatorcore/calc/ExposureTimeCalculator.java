// Stand-in for the sensitivity calculator library's physics: source visibility, receiver bands, a small
// atmosphere model (zenith opacity from water vapour and frequency, sky and system temperature) and the
// radiometer equation. Units: GHz, mm of water vapour, degrees, K, Jy, seconds.
package alma.common.sensitivitycalculatorcore.calc;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;

public class ExposureTimeCalculator {

    private static final double K_BOLTZMANN = 1.380649e-23;
    private static final double H_PLANCK = 6.62607015e-34;
    private static final double C_LIGHT = 2.99792458e8;
    private static final double T_CMB = 2.725;
    private static final double T_ATM = 260.0;
    private static final double T_AMB = 270.0;
    private static final double FORWARD_EFFICIENCY = 0.95;
    private static final double CORRELATOR_EFFICIENCY = 0.88 * 0.96;

    // Receiver bands: low GHz, high GHz, receiver temperature K, 1 for double sideband
    private static final double[][] BANDS = {
        {35, 50, 25, 0}, {84, 116, 45, 0}, {125, 163, 51, 0}, {163, 211, 55, 0}, {211, 275, 55, 0},
        {275, 373, 75, 0}, {385, 500, 150, 0}, {602, 720, 110, 1}, {787, 950, 230, 1}};

    // Lorentzian lines: centre GHz, half width GHz, dry opacity at centre, opacity at centre per mm of water
    private static final double[][] LINES = {
        {60.0, 3.0, 3.0, 0}, {118.75, 1.5, 2.0, 0}, {183.31, 2.5, 0, 8.0}, {325.15, 2.5, 0, 1.5},
        {368.5, 1.5, 0.05, 0}, {380.2, 2.5, 0, 8.0}, {424.76, 1.5, 1.0, 0}, {448.0, 2.5, 0, 10.0},
        {487.25, 1.5, 0.3, 0}, {556.94, 2.5, 0, 200.0}, {620.7, 2.5, 0, 3.0}, {715.4, 1.5, 0.3, 0},
        {752.03, 2.5, 0, 200.0}, {773.8, 1.5, 0.5, 0}, {834.1, 1.5, 0.5, 0}, {987.93, 2.5, 0, 300.0}};

    /**
     * Returns the elevation in degrees at which a source of this declination transits, or throws if
     * it never rises above the horizon at this latitude.
     */
    public static double checkSourceVisible(double decDeg, double latitudeDeg) throws SourceNeverVisibleException {
        double elevation = 90.0 - Math.abs(decDeg - latitudeDeg);
        if (elevation <= 0.0) {
            throw new SourceNeverVisibleException("Source at declination " + decDeg
                    + " deg never rises above the horizon at latitude " + latitudeDeg + " deg");
        }
        return elevation;
    }

    private static double[] band(double ghz) throws InvalidFrequencyException {
        for (double[] b : BANDS) {
            if (ghz >= b[0] && ghz <= b[1]) {
                return b;
            }
        }
        throw new InvalidFrequencyException("Frequency " + ghz + " GHz is outside the receiver bands");
    }

    /** Receiver temperature in K (double sideband receivers count twice, the image band adds noise). */
    public static double receiverTemperature(double ghz) throws InvalidFrequencyException {
        double[] b = band(ghz);
        return b[2] * (1 + b[3]);
    }

    public static double zenithOpacity(double ghz, double pwvMm) {
        double x = ghz / 225.0;
        double tau = 0.01 + 0.005 * x * x + 0.025 * pwvMm * Math.pow(x, 2.3);
        for (double[] l : LINES) {
            double d = ghz - l[0];
            tau += (l[2] + l[3] * pwvMm) * l[1] * l[1] / (d * d + l[1] * l[1]);
        }
        return tau;
    }

    /** Sky brightness temperature in K through the given opacity. */
    public static double skyTemperature(double tau) {
        return T_ATM * (1 - Math.exp(-tau));
    }

    /** System temperature in K, referred to above the atmosphere, at the given elevation. */
    public static double systemTemperature(double ghz, double pwvMm, double elevationDeg) throws InvalidFrequencyException {
        double trx = receiverTemperature(ghz);
        double tau = zenithOpacity(ghz, pwvMm) / Math.sin(Math.toRadians(elevationDeg));
        double hvk = H_PLANCK * ghz * 1e9 / K_BOLTZMANN;
        double tcmb = hvk / (Math.exp(hvk / T_CMB) - 1);
        double eta = FORWARD_EFFICIENCY;
        double t = trx + eta * (skyTemperature(tau) + tcmb * Math.exp(-tau)) + (1 - eta) * T_AMB;
        return t * Math.exp(tau) / eta;
    }

    /** Point source noise in Jy times the square root of (Hz s) for one antenna pair (or one dish). */
    public static double noiseFactor(double tsys, double ghz, double diameter, double corrEfficiency) {
        double lambda = C_LIGHT / (ghz * 1e9);
        double surfaceRms = diameter > 10 ? 25e-6 : 20e-6;
        double ruze = 4 * Math.PI * surfaceRms / lambda;
        double effectiveArea = 0.75 * Math.exp(-ruze * ruze) * Math.PI * diameter * diameter / 4;
        return 2 * K_BOLTZMANN * tsys / (corrEfficiency * effectiveArea) / 1e-26;
    }

    private static double samples(int nAntennas, boolean interferometer, int nPol, double bandwidthGHz) {
        double n = interferometer ? nAntennas * (nAntennas - 1.0) : nAntennas;
        return n * nPol * bandwidthGHz * 1e9;
    }

    /** Radiometer equation: point source sensitivity in Jy reached in the given time. */
    public static double pointSourceSensitivity(double tsys, double ghz, double diameter, int nAntennas,
            boolean interferometer, int nPol, double bandwidthGHz, double seconds) {
        return noiseFactor(tsys, ghz, diameter, CORRELATOR_EFFICIENCY) / Math.sqrt(samples(nAntennas, interferometer, nPol, bandwidthGHz) * seconds);
    }

    /** Radiometer equation solved for the time in seconds that reaches the given sensitivity in Jy. */
    public static double pointSourceExposureTime(double tsys, double ghz, double diameter, int nAntennas,
            boolean interferometer, int nPol, double bandwidthGHz, double sensitivityJy) {
        double r = noiseFactor(tsys, ghz, diameter, CORRELATOR_EFFICIENCY) / sensitivityJy;
        return r * r / samples(nAntennas, interferometer, nPol, bandwidthGHz);
    }

    /** Primary beam (full width at half maximum) in arcsec of a dish of the given diameter in m. */
    public static double primaryBeamArcsec(double ghz, double diameter) {
        return Math.toDegrees(1.13 * C_LIGHT / (ghz * 1e9) / diameter) * 3600.0;
    }
}
