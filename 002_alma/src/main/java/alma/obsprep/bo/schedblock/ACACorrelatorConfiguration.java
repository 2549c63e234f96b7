/*
 * Ties the correlator configuration to the ACA: it reports its type as the name of
 * CorrelatorType.ACA and creates new basebands as ACABaseBandConfig.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ACACorrelatorConfigurationT;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.data.ACACorrelatorConfigurationData;

/**
 * The setup of the ACA correlator.
 */
public class ACACorrelatorConfiguration extends ACACorrelatorConfigurationData {

	public ACACorrelatorConfiguration(ACACorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public String getCorrelatorType() {
		// Returns the enum constant's name as a string, while ACASpectralWindow returns the enum
		// itself.
		return CorrelatorType.ACA.name();
	}

	@Override
	public ACABaseBandConfig createBaseBandConfig() {
		return ACABaseBandConfig.createACABaseBandConfig();
	}
}
