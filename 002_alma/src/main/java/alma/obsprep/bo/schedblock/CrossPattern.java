package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CrossPatternT;
import alma.obsprep.bo.schedblock.data.CrossPatternData;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;

/**
 * A cross of two scans on the sky. A new cross is 1 arcmin long in each direction, scanned at
 * 10 arcsec/s along the longitude first.
 */
public class CrossPattern extends CrossPatternData {

	public CrossPattern(CrossPatternT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		// The superclass defaults go first; the lines below override them.
		super.initAsNew();
		// Borrows the rectangle's direction constant, so both patterns store the same direction
		// values.
		setInitialScanDirection(RectanglePattern.SCANDIRECTION_LONGITUDE);
		setLongitudeLength(Angle.createAngle(1.0, Angle.UNIT_ARCMIN));
		setLatitudeLength(Angle.createAngle(1.0, Angle.UNIT_ARCMIN));
		setScanVelocity(AngularVelocity.createAngularVelocity(10.0, AngularVelocity.UNIT_ARCSEC_S));
	}
}
