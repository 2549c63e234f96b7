/*
 * Mapper for field patterns that stores the current field pattern type in a protected field for
 * subclasses.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;

public class FieldMapper extends Mapper {

    protected FieldPattern.FieldPatternType fieldPatternType;

    public FieldMapper(AlmaNavigatorImageDisplayPanel imagePanel, MapperModel mapperModel) {
        super(imagePanel, mapperModel);
    }

    public void setFieldPatternType(FieldPattern.FieldPatternType fieldPatternType) {
        this.fieldPatternType = fieldPatternType;
    }

}
