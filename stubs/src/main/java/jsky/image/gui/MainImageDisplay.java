// Stand-in for the image display library: what a navigator knows of the main image display.
package jsky.image.gui;

import jsky.coords.CoordinateConverter;

/**
 * The library's interface declares many more methods than these three.
 */
public interface MainImageDisplay {
    CoordinateConverter getCoordinateConverter();

    void setFilename(String filename);

    String getFilename();
}
