// Stand-in for the image display library: conversion of points and distances between image pixels, screen
// pixels and world coordinates (RA/Dec in J2000 degrees).
package jsky.coords;

import java.awt.geom.Point2D;

public interface CoordinateConverter {
    /** Image pixels as in FITS: 1-based, the centre of the first pixel of the bottom row at (1,1). */
    int IMAGE = 0;
    /** Pixels of the display component. */
    int SCREEN = 1;
    /** The same as SCREEN: the figures are not transformed. */
    int CANVAS = 2;
    /** The same as IMAGE. */
    int USER = 3;
    /** RA and Dec in degrees. */
    int WORLD = 4;

    boolean isWCS();

    /** Converts p in place; a distance is converted without offsets and comes out positive. */
    void convertCoords(Point2D.Double p, int inType, int outType, boolean isDistance);

    default void worldToScreenCoords(Point2D.Double p, boolean isDistance) {
        convertCoords(p, WORLD, SCREEN, isDistance);
    }

    default void screenToWorldCoords(Point2D.Double p, boolean isDistance) {
        convertCoords(p, SCREEN, WORLD, isDistance);
    }

    default void userToWorldCoords(Point2D.Double p, boolean isDistance) {
        convertCoords(p, USER, WORLD, isDistance);
    }
}
