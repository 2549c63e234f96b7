// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ACACorrelatorConfigurationT extends AbstractCorrelatorConfigurationT {
	private ACABaseBandConfigT[] baseBandConfig;

	/**
	 * Returns the stored array or null; the generated class returns a fresh copy.
	 */
	public ACABaseBandConfigT[] getBaseBandConfig() {
		return baseBandConfig;
	}

	public void setBaseBandConfig(ACABaseBandConfigT[] baseBandConfig) {
		this.baseBandConfig = baseBandConfig;
	}

	private ACAPhaseSwitchingConfigurationT aCAPhaseSwitchingConfiguration;

	public ACAPhaseSwitchingConfigurationT getACAPhaseSwitchingConfiguration() {
		return aCAPhaseSwitchingConfiguration;
	}

	public void setACAPhaseSwitchingConfiguration(ACAPhaseSwitchingConfigurationT aCAPhaseSwitchingConfiguration) {
		this.aCAPhaseSwitchingConfiguration = aCAPhaseSwitchingConfiguration;
	}
}
