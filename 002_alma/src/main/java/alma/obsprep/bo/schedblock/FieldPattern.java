package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FieldPatternT;
import alma.obsprep.bo.schedblock.data.FieldPatternData;

/**
 * The pattern of pointings on a field source.
 */
public abstract class FieldPattern extends FieldPatternData {

	/**
	 * Abstract: only the concrete patterns, such as CrossPattern or PointingPattern, are created.
	 */
	public FieldPattern(FieldPatternT castorObject) {
		super(castorObject);
	}

	/** The kinds of field pattern. */
	public enum FieldPatternType {
		POINT, RECTANGLE, CROSS, FILL
	}
}
