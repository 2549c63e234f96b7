/*
 * Fill pattern business object; its constructor only forwards the bound FillPatternT object.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FillPatternT;
import alma.obsprep.bo.schedblock.data.FillPatternData;

/**
 * A region filled with pointings.
 */
public class FillPattern extends FillPatternData {

	public FillPattern(FillPatternT castorObject) {
		super(castorObject);
	}
}
