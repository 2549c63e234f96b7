// Stand-in for the image display library: a FITS file read with nom-tam-fits, whose current HDU is shown as an
// image (the first plane of a cube; BSCALE, BZERO and BLANK applied). Its headers take a non-finite number (as
// the string NaN or Infinity), which the served nom-tam-fits refuses as a numeric value.
package jsky.image.fits.codec;

import java.io.FileInputStream;
import java.io.IOException;

import javax.media.jai.PlanarImage;

import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsException;
import nom.tam.fits.Header;
import nom.tam.fits.HeaderCard;
import nom.tam.fits.HeaderCardException;
import nom.tam.util.ArrayFuncs;
import nom.tam.util.Cursor;

public class FITSImage extends PlanarImage {
    private final BasicHDU<?>[] hdus;
    private final Header[] headers;
    private int hdu;
    private float[] data;

    public FITSImage(String filename) throws FitsException, IOException {
        super(null);
        try (Fits fits = new Fits(new FileInputStream(filename))) {
            hdus = fits.read();
        }
        if (hdus == null || hdus.length == 0) {
            throw new FitsException("No HDU in " + filename);
        }
        headers = new Header[hdus.length];
        for (int i = 0; i < hdus.length; i++) {
            headers[i] = new ImageHeader(hdus[i].getHeader());
        }
    }

    public int getNumHDUs() {
        return hdus.length;
    }

    public void setHDU(int i) {
        hdu = i;
        data = null;
    }

    public Header getHeader() {
        return headers[hdu];
    }

    /** The keyword's value as written in the header, or null if absent. */
    public Object getKeywordValue(String key) {
        HeaderCard card = getHeader().getCard(key);
        return card == null ? null : card.getValue();
    }

    public double getKeywordValue(String key, double defaultValue) {
        return getHeader().getDoubleValue(key, defaultValue);
    }

    @Override
    public int getWidth() {
        return getHeader().getIntValue("NAXIS1", 0);
    }

    @Override
    public int getHeight() {
        return getHeader().getIntValue("NAXIS2", 0);
    }

    @Override
    public double getSample(int x, int y) {
        if (data == null) {
            data = readData();
        }
        return data[(getHeight() - 1 - y) * getWidth() + x];
    }

    /** The pixel values, bottom row first. */
    private float[] readData() {
        Object k = hdus[hdu].getKernel();
        while (k instanceof Object[] && ((Object[]) k)[0] instanceof Object[]) {
            k = ((Object[]) k)[0];
        }
        if (!(k instanceof Object[])) {
            throw new IllegalStateException("HDU " + hdu + " holds no image");
        }
        float[][] rows = (float[][]) ArrayFuncs.convertArray(k, float.class);
        Header header = getHeader();
        double bscale = header.getDoubleValue("BSCALE", 1);
        double bzero = header.getDoubleValue("BZERO", 0);
        boolean hasBlank = header.getIntValue("BITPIX", 0) > 0 && header.containsKey("BLANK");
        float blank = (float) header.getDoubleValue("BLANK", 0);
        int w = getWidth();
        float[] d = new float[w * rows.length];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < w; c++) {
                float v = rows[r][c];
                d[r * w + c] = hasBlank && v == blank ? Float.NaN : (float) (v * bscale + bzero);
            }
        }
        return d;
    }

    private static final class ImageHeader extends Header {
        ImageHeader(Header h) {
            for (Cursor<String, HeaderCard> c = h.iterator(); c.hasNext();) {
                addLine(c.next());
            }
        }

        @Override
        public HeaderCard addValue(String key, Number value, String comment) throws HeaderCardException {
            return Double.isFinite(value.doubleValue()) ? super.addValue(key, value, comment)
                    : super.addValue(key, value.toString(), comment);
        }
    }
}
