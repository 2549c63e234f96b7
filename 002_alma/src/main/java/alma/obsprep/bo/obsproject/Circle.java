/*
 * Wraps circle binding data in its data base class, adding nothing else.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.CircleData;

public class Circle extends CircleData {
	public Circle (alma.entity.xmlbinding.obsproject.CircleT data) {
		super(data);
	}
}
