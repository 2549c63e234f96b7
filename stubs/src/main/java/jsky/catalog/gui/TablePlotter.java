// Stand-in for the image display library's plotter of catalogue tables on an image; no tables are plotted here.
package jsky.catalog.gui;

public class TablePlotter {
}
