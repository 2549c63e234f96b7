/*
 * Wraps the XML binding advanced spectral setup in its data base class, adding no behaviour.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.obsproject.data.AdvancedSpectralSetupData;

public class AdvancedSpectralSetup extends AdvancedSpectralSetupData {
	public AdvancedSpectralSetup (alma.entity.xmlbinding.obsproject.AdvancedSpectralSetupT data) {
		super(data);
	}
}
