package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ReferenceT;
import alma.obsprep.bo.schedblock.data.ReferenceData;

/**
 * An off-source reference position of a field source.
 */
public class Reference extends ReferenceData {

	public Reference(ReferenceT castorObject) {
		super(castorObject);
	}
}
