/*
 * Wraps a UnitDependenciesT binding object; all of its accessors are inherited from
 * UnitDependenciesData.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.UnitDependenciesT;
import alma.obsprep.bo.obsproject.data.UnitDependenciesData;

public class UnitDependencies extends UnitDependenciesData {

	public UnitDependencies(UnitDependenciesT castorObject) {
		super(castorObject);
	}
}
