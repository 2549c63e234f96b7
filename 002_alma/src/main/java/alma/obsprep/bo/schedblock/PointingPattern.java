/*
 * Pointing pattern business object; its constructor only forwards the bound PointingPatternT
 * object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingPatternT;
import alma.obsprep.bo.schedblock.data.PointingPatternData;

/**
 * A list of pointings.
 */
public class PointingPattern extends PointingPatternData {

	public PointingPattern(PointingPatternT castorObject) {
		super(castorObject);
	}
}
