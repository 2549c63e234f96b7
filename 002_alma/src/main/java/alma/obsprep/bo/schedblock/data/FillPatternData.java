/*
 * Wraps a FillPatternT binding as a field pattern with no fields of its own. It only narrows the
 * binding, factory and copy types.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.FillPatternT;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FillPattern;

/**
 * The data part of {@link FillPattern}: a region filled with pointings.
 */
public abstract class FillPatternData extends FieldPattern {

	public FillPatternData(FillPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public FillPatternT getCastorObject() {
		return (FillPatternT) super.getCastorObject();
	}

	public static FillPattern createFillPattern() {
		return create(FillPattern.class);
	}

	@Override
	public FillPattern deepCopy() {
		return (FillPattern) super.deepCopy();
	}
}
