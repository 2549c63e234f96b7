/*
 * Wraps the XML binding advanced window setup in its data base class, adding no behaviour.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.AdvancedWindowSetupData;

public class AdvancedWindowSetup extends AdvancedWindowSetupData {
	public AdvancedWindowSetup (alma.entity.xmlbinding.obsproject.AdvancedWindowSetupT data) {
		super(data);
	}
}
