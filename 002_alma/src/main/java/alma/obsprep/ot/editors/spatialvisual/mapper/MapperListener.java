/*
 * Callback for MapperEvent notifications fired through a Mapper's listener list.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import java.util.EventListener;

public interface MapperListener extends EventListener {
	void mapperChanged(MapperEvent mapperEvent);
}
