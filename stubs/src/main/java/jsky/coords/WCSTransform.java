// Stand-in for the image display library: a tangent-plane world coordinate system read from a FITS header
// (CRVAL, CRPIX and either the CD matrix or CDELT with CROTA2), taken as J2000 RA/Dec.
package jsky.coords;

import java.awt.geom.Point2D;

import nom.tam.fits.Header;

public class WCSTransform {
    private final double ra0;
    private final double dec0;
    private final double crpix1;
    private final double crpix2;
    private final double cd11;
    private final double cd12;
    private final double cd21;
    private final double cd22;

    public WCSTransform(double ra0, double dec0, double crpix1, double crpix2,
            double cd11, double cd12, double cd21, double cd22) {
        this.ra0 = ra0;
        this.dec0 = dec0;
        this.crpix1 = crpix1;
        this.crpix2 = crpix2;
        this.cd11 = cd11;
        this.cd12 = cd12;
        this.cd21 = cd21;
        this.cd22 = cd22;
    }

    /** The header's WCS, or null if it has none. */
    public static WCSTransform fromHeader(Header h) {
        if (!h.containsKey("CRVAL1") || !h.containsKey("CRVAL2")) {
            return null;
        }
        double[] cd;
        if (h.containsKey("CD1_1") || h.containsKey("CD2_2")) {
            cd = new double[] {h.getDoubleValue("CD1_1", 0), h.getDoubleValue("CD1_2", 0),
                h.getDoubleValue("CD2_1", 0), h.getDoubleValue("CD2_2", 0)};
        } else if (h.containsKey("CDELT1") && h.containsKey("CDELT2")) {
            double c1 = h.getDoubleValue("CDELT1", 0);
            double c2 = h.getDoubleValue("CDELT2", 0);
            double r = Math.toRadians(h.getDoubleValue("CROTA2", 0));
            cd = new double[] {c1 * Math.cos(r), -c2 * Math.sin(r), c1 * Math.sin(r), c2 * Math.cos(r)};
        } else {
            return null;
        }
        if (cd[0] * cd[3] - cd[1] * cd[2] == 0) {
            return null;
        }
        return new WCSTransform(h.getDoubleValue("CRVAL1", 0), h.getDoubleValue("CRVAL2", 0),
                h.getDoubleValue("CRPIX1", 0), h.getDoubleValue("CRPIX2", 0), cd[0], cd[1], cd[2], cd[3]);
    }

    /** Degrees per pixel (the square root of the CD determinant). */
    public double getPixelScale() {
        return Math.sqrt(Math.abs(cd11 * cd22 - cd12 * cd21));
    }

    /** FITS pixel coordinates to RA/Dec degrees, in place. */
    public void pixToWorld(Point2D.Double p) {
        double dx = p.x - crpix1;
        double dy = p.y - crpix2;
        double xi = Math.toRadians(cd11 * dx + cd12 * dy);
        double eta = Math.toRadians(cd21 * dx + cd22 * dy);
        double d0 = Math.toRadians(dec0);
        double den = Math.cos(d0) - eta * Math.sin(d0);
        double ra = ra0 + Math.toDegrees(Math.atan2(xi, den));
        p.x = (ra % 360 + 360) % 360;
        p.y = Math.toDegrees(Math.atan2(Math.sin(d0) + eta * Math.cos(d0), Math.hypot(xi, den)));
    }

    /** RA/Dec degrees to FITS pixel coordinates, in place; fails for a point 90 degrees or more from the centre. */
    public void worldToPix(Point2D.Double p) {
        double a = Math.toRadians(p.x - ra0);
        double d = Math.toRadians(p.y);
        double d0 = Math.toRadians(dec0);
        double cosc = Math.sin(d0) * Math.sin(d) + Math.cos(d0) * Math.cos(d) * Math.cos(a);
        if (cosc <= 0) {
            throw new IllegalArgumentException("Position too far from the image centre: " + p.x + ", " + p.y);
        }
        double xi = Math.toDegrees(Math.cos(d) * Math.sin(a) / cosc);
        double eta = Math.toDegrees((Math.cos(d0) * Math.sin(d) - Math.sin(d0) * Math.cos(d) * Math.cos(a)) / cosc);
        double det = cd11 * cd22 - cd12 * cd21;
        p.x = crpix1 + (cd22 * xi - cd12 * eta) / det;
        p.y = crpix2 + (cd11 * eta - cd21 * xi) / det;
    }

    /** RA in degrees as hh:mm:ss.ss. */
    public static String formatRA(double ra) {
        return sexagesimal(((ra % 360 + 360) % 360) / 15, 2);
    }

    /** Dec in degrees as +dd:mm:ss.s. */
    public static String formatDec(double dec) {
        return (dec < 0 ? "-" : "+") + sexagesimal(Math.abs(dec), 1);
    }

    private static String sexagesimal(double v, int decimals) {
        long f = Math.round(Math.pow(10, decimals));
        long t = Math.round(v * 3600 * f);
        return String.format("%02d:%02d:%02d.%0" + decimals + "d",
                t / (3600 * f), t / (60 * f) % 60, t / f % 60, t % f);
    }
}
