/*
 * Gives the ACA correlator configuration its typed access: the binding object and deep copy are
 * narrowed to the ACA types, a static factory creates instances, and one setter attaches an
 * ACAPhaseSwitchingConfiguration as a named part on top of the inherited correlator settings.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ACACorrelatorConfigurationT;
import alma.obsprep.bo.schedblock.ACACorrelatorConfiguration;
import alma.obsprep.bo.schedblock.ACAPhaseSwitchingConfiguration;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;

/**
 * The data part of {@link ACACorrelatorConfiguration}: the setup of the ACA correlator.
 */
public abstract class ACACorrelatorConfigurationData extends AbstractCorrelatorConfiguration {

	public ACACorrelatorConfigurationData(ACACorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public ACACorrelatorConfigurationT getCastorObject() {
		return (ACACorrelatorConfigurationT) super.getCastorObject();
	}

	/**
	 * SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration calls this factory to give a
	 * new spec its ACA correlator.
	 */
	public static ACACorrelatorConfiguration createACACorrelatorConfiguration() {
		return create(ACACorrelatorConfiguration.class);
	}

	@Override
	public ACACorrelatorConfiguration deepCopy() {
		return (ACACorrelatorConfiguration) super.deepCopy();
	}

	public void setACAPhaseSwitchingConfiguration(ACAPhaseSwitchingConfiguration aCAPhaseSwitchingConfiguration) {
		setPart("aCAPhaseSwitchingConfiguration", aCAPhaseSwitchingConfiguration);
	}
}
