// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class SpectralSpecT {
	private String entityPartId;
	private String name;
	private FrequencySetupT frequencySetup;
	private AbstractCorrelatorConfigurationT correlatorConfiguration;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FrequencySetupT getFrequencySetup() {
		return frequencySetup;
	}

	public void setFrequencySetup(FrequencySetupT frequencySetup) {
		this.frequencySetup = frequencySetup;
	}

	public AbstractCorrelatorConfigurationT getCorrelatorConfiguration() {
		return correlatorConfiguration;
	}

	public void setCorrelatorConfiguration(AbstractCorrelatorConfigurationT correlatorConfiguration) {
		this.correlatorConfiguration = correlatorConfiguration;
	}

	private BeamSwitchingCycleT beamSwitchingCycle;

	public BeamSwitchingCycleT getBeamSwitchingCycle() {
		return beamSwitchingCycle;
	}

	public void setBeamSwitchingCycle(BeamSwitchingCycleT beamSwitchingCycle) {
		this.beamSwitchingCycle = beamSwitchingCycle;
	}

	private alma.entity.xmlbinding.valuetypes.VelocityT sourceVelocity;

	public alma.entity.xmlbinding.valuetypes.VelocityT getSourceVelocity() {
		return sourceVelocity;
	}

	public void setSourceVelocity(alma.entity.xmlbinding.valuetypes.VelocityT sourceVelocity) {
		this.sourceVelocity = sourceVelocity;
	}
}
