package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.FieldPatternT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.FieldPattern;

/**
 * The data part of {@link FieldPattern}: the pattern of pointings on a field source.
 */
public abstract class FieldPatternData extends BusinessObject {

	/**
	 * Abstract with no create method; instances come from subclasses such as CrossPattern and
	 * FillPattern.
	 */
	public FieldPatternData(FieldPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public FieldPatternT getCastorObject() {
		return (FieldPatternT) super.getCastorObject();
	}

	@Override
	public FieldPattern deepCopy() {
		return (FieldPattern) super.deepCopy();
	}
}
