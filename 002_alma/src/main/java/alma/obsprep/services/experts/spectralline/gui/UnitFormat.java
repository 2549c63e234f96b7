package alma.obsprep.services.experts.spectralline.gui;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Formats a number (in the unit of the format) with a fixed number of decimals followed by its
 * unit, e.g. "230.538000 GHz"; null formats as an empty string. The sexagesimal format writes
 * degrees as "DD:MM:SS.S".
 */
public class UnitFormat extends Format {

  private static final long serialVersionUID = 1L;

  private final DecimalFormat number;
  private final String unit;

  private UnitFormat(String pattern, String unit) {
    // A null pattern marks the sexagesimal format. US symbols keep the decimal point a '.'
    // whatever the default locale.
    this.number = pattern == null ? null : new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    this.unit = unit;
  }

  /** Frequencies in GHz. */
  public static UnitFormat frequency() {
    return new UnitFormat("0.000000", "GHz");
  }

  /** Temperatures (energies) in K. */
  public static UnitFormat temperature() {
    return new UnitFormat("0.00", "K");
  }

  /** Line strengths in Debye squared. */
  public static UnitFormat debyeSquared() {
    return new UnitFormat("0.000", "D\u00b2");
  }

  /** Flux densities in Jy. */
  public static UnitFormat fluxDensity() {
    return new UnitFormat("0.000", "Jy");
  }

  /** Angles in degrees, written as degrees, arcminutes and arcseconds. */
  public static UnitFormat sexagesimalArc() {
    return new UnitFormat(null, null);
  }

  @Override
  public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
    if (obj == null)
      return toAppendTo;
    double value = ((Number) obj).doubleValue();
    if (number != null)
      return toAppendTo.append(number.format(value)).append(' ').append(unit);
    // Works in tenths of an arcsecond (one degree is 36000), rounded once before splitting, so
    // seconds never show as 60. Example: -0.5 degrees gives 18000 tenths, written "-00:30:00.0".
    long tenths = Math.round(Math.abs(value) * 36000);
    return toAppendTo.append(value < 0 ? "-" : "").append(String.format(Locale.US, "%02d:%02d:%02d.%d",
        tenths / 36000, tenths / 600 % 60, tenths / 10 % 60, tenths % 10));
  }

  /** Reads the number at the start of the text; the unit after it is skipped. */
  @Override
  public Object parseObject(String source, ParsePosition pos) {
    // Without a pattern of its own, the text is read with the US decimal point.
    DecimalFormat reader = number != null ? number : new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
    Number n = reader.parse(source, pos);
    // On success the whole text counts as read, so the unit after the number is skipped.
    if (n != null)
      pos.setIndex(source.length());
    // Always a Double, even when the number is read as a whole number; null when nothing could be
    // read.
    return n == null ? null : Double.valueOf(n.doubleValue());
  }
}
