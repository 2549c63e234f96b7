/*
 * Abstract wrapper that only hands the XML binding timing-constraints object to its data base
 * class.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.AbstractTimingConstraintsData;

public abstract class AbstractTimingConstraints extends AbstractTimingConstraintsData {
	public AbstractTimingConstraints (alma.entity.xmlbinding.obsproject.AbstractTimingConstraintsT data) {
		super(data);
	}
}
