/*
 * Adds nothing to ObsUnitControlData; the constructor only passes the binding object to it.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsUnitControlT;
import alma.obsprep.bo.obsproject.data.ObsUnitControlData;

public class ObsUnitControl extends ObsUnitControlData {

	public ObsUnitControl(ObsUnitControlT castorObject) {
		super(castorObject);
	}
}
