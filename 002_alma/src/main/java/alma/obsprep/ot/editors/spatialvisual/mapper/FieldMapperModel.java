/*
 * Abstract model base for field mappers; it narrows getMapper to FieldMapper and forwards the
 * field pattern type to that mapper.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;

public abstract class FieldMapperModel extends MapperModel {

    public FieldMapperModel(BaseSpatialVisualModel spatialVisualModel) {
        super(spatialVisualModel);
    }

    /**
     * Get the mapper of this model
     * @return  the mapper of this model
     */
    public FieldMapper getMapper() {
        // Throws ClassCastException if the mapper attached to this model is not a FieldMapper.
        return ((FieldMapper) super.getMapper());
    }

    public void setFieldPatternType(FieldPattern.FieldPatternType fieldPatternType) {
        getMapper().setFieldPatternType(fieldPatternType);
    }
}
