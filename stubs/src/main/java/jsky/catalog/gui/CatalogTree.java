// Stand-in for the image display library's catalogue browser tree; catalogues are not browsed here.
package jsky.catalog.gui;

public class CatalogTree {
}
