package alma.obsprep.services.experts.spectralline;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The catalogue of spectral lines that the line selector offers, read once from the resource
 * SpectralLines.txt: one line a row, "title|description|rest frequency (GHz)|upper energy (K)|S mu^2
 * (D^2)", with "-" for an unknown value; rows starting with # are comments.
 */
public class SpectralLineCatalogue {

  private static final String RESOURCE = "SpectralLines.txt";
  /**
   * Null until the first getLines() call.
   */
  private static EventList<SpectralLine> lines;

  /** The lines of the catalogue, shared and read-only. */
  public static synchronized EventList<SpectralLine> getLines() {
    // The resource is read on the first call only. Being synchronized, concurrent first calls read
    // it once.
    if (lines == null) {
      EventList<SpectralLine> read = new BasicEventList<SpectralLine>();
      try (InputStream in = SpectralLineCatalogue.class.getResourceAsStream(RESOURCE)) {
        // The resource name is resolved relative to this class's package.
        if (in == null)
          throw new IllegalStateException("Spectral line catalogue " + RESOURCE + " is missing");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String row; (row = reader.readLine()) != null;) {
          // Blank rows are skipped. Only a "#" in the first column marks a comment, so an indented
          // "#" row is parsed and fails.
          if (!row.trim().isEmpty() && !row.startsWith("#"))
            read.add(parse(row));
        }
      } catch (IOException e) {
        throw new IllegalStateException("Cannot read the spectral line catalogue", e);
      }
      // Callers get a read-only view and cannot change the shared list.
      lines = GlazedLists.readOnlyList(read);
    }
    return lines;
  }

  static SpectralLine parse(String row) {
    // split drops trailing empty strings, so "a|b|1.0|-|" has 4 fields and is rejected.
    String[] f = row.split("\\|");
    if (f.length != 5)
      throw new IllegalArgumentException("Bad spectral line catalogue row: " + row);
    // The rest frequency cannot be "-". A bad number throws NumberFormatException.
    return new SpectralLine(f[0].trim(), f[1].trim(), Double.parseDouble(f[2].trim()), value(f[3]), value(f[4]));
  }

  private static Double value(String field) {
    // "-" gives null and " 12.5 " gives 12.5.
    return "-".equals(field.trim()) ? null : Double.valueOf(field.trim());
  }
}
