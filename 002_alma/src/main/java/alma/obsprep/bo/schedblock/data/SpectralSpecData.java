package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.BeamSwitchingCycle;

/**
 * The data part of {@link SpectralSpec}: the spectral setup of a scheduling block.
 */
public abstract class SpectralSpecData extends BusinessObject {

	public SpectralSpecData(SpectralSpecT castorObject) {
		super(castorObject);
	}

	@Override
	public SpectralSpecT getCastorObject() {
		return (SpectralSpecT) super.getCastorObject();
	}

	public static SpectralSpec createSpectralSpec() {
		return create(SpectralSpec.class);
	}

	@Override
	public SpectralSpec deepCopy() {
		return (SpectralSpec) super.deepCopy();
	}

	/**
	 * The name is a plain XML attribute, not a part.
	 */
	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public FrequencySetup getFrequencySetup() {
		return getPart("frequencySetup", FrequencySetup.class);
	}

	public void setFrequencySetup(FrequencySetup frequencySetup) {
		setPart("frequencySetup", frequencySetup);
	}

	/** The BL or ACA correlator configuration; null when none is set. */
	public AbstractCorrelatorConfiguration getCorrelatorConfiguration() {
		return gettruePart("correlatorConfiguration");
	}

	/**
	 * This returns the same object as getCorrelatorConfiguration.
	 */
	public AbstractCorrelatorConfiguration getAbstractCorrelatorConfiguration() {
		return getCorrelatorConfiguration();
	}

	/**
	 * One part slot holds either kind of correlator configuration, so setting one replaces the
	 * other.
	 */
	public void setCorrelatorConfiguration(AbstractCorrelatorConfiguration correlatorConfiguration) {
		setPart("correlatorConfiguration", correlatorConfiguration);
	}

	/** The beam switching cycle of the spec; null when it does not switch the beam. */
	public BeamSwitchingCycle gettrueBeamSwitchingCycle() {
		return gettruePart("beamSwitchingCycle");
	}

	/**
	 * This pairs with gettrueBeamSwitchingCycle, and both use the same part name.
	 */
	public void setBeamSwitchingCycle(BeamSwitchingCycle beamSwitchingCycle) {
		setPart("beamSwitchingCycle", beamSwitchingCycle);
	}
}
