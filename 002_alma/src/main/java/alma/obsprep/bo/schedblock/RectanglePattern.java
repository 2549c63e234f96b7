package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.RectanglePatternT;
import alma.obsprep.bo.schedblock.data.RectanglePatternData;

/**
 * A rectangle scanned on the sky.
 */
public class RectanglePattern extends RectanglePatternData {

	public RectanglePattern(RectanglePatternT castorObject) {
		super(castorObject);
	}
}
