/*
 * An ACA spectral window: a new one gets the common defaults of AbstractSpectralWindow and then
 * sets FrqChProfReproduction to true.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACASpectralWindowT;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.data.ACASpectralWindowData;

/**
 * A spectral window of the ACA correlator.
 */
public class ACASpectralWindow extends ACASpectralWindowData {

	public ACASpectralWindow(ACASpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Set after super.initAsNew, so true replaces any value set earlier in the initialisation.
		setFrqChProfReproduction(true);
	}

	@Override
	public CorrelatorType getCorrelatorType() {
		return CorrelatorType.ACA;
	}
}
