/*
 * Wraps ellipse binding data in its data base class, adding nothing else.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.EllipseData;

public class Ellipse extends EllipseData {
	public Ellipse (alma.entity.xmlbinding.obsproject.EllipseT data) {
		super(data);
	}
}
