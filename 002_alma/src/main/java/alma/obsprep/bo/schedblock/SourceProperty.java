package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SourcePropertyT;
import alma.obsprep.bo.schedblock.data.SourcePropertyData;

/**
 * The flux of a field source at a frequency.
 */
public class SourceProperty extends SourcePropertyData {

	/**
	 * The given binding object is handed to the superclass unchanged.
	 */
	public SourceProperty(SourcePropertyT castorObject) {
		super(castorObject);
	}
}
