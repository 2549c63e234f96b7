package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.schedblock.data.SpectralSpecData;
import alma.valuetypes.Frequency;

import java.util.Collections;
import java.util.List;

/**
 * The spectral setup of a scheduling block: receiver band, tuning and correlator.
 */
public class SpectralSpec extends SpectralSpecData implements CompositionChild, AttachableToTarget, BOWithSpecificName {

	public SpectralSpec(SpectralSpecT castorObject) {
		super(castorObject);
	}

	public static SpectralSpec createSpectralSpecWithBLCorrelatorConfiguration() {
		SpectralSpec spec = createSpectralSpec();
		spec.setCorrelatorConfiguration(BLCorrelatorConfiguration.createBLCorrelatorConfiguration());
		return spec;
	}

	public static SpectralSpec createSpectralSpecWithACACorrelatorConfiguration() {
		SpectralSpec spec = createSpectralSpec();
		spec.setCorrelatorConfiguration(ACACorrelatorConfiguration.createACACorrelatorConfiguration());
		return spec;
	}

	/** The name of the receiver band that the tuning uses, e.g. "ALMA_RB_03". */
	public String getReceiverBandName() {
		return getFrequencySetup().getReceiverBand();
	}

	/** The receiver band that the tuning uses; null when its name is unset or unknown. */
	public ReceiverBand getReceiverBand() {
		return ReceiverBand.getReceiverBand(getReceiverBandName());
	}

	public Frequency getRestFrequency() {
		return getFrequencySetup().getRestFrequency();
	}

	public boolean isBLSpectralSpec() {
		return getCorrelatorConfiguration() instanceof BLCorrelatorConfiguration;
	}

	public boolean isACASpectralSpec() {
		return getCorrelatorConfiguration() instanceof ACACorrelatorConfiguration;
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(SchedBlock.class);
	}

	public Target[] getTargetList() {
		return Target.using(this);
	}

	public void attachTo(Target target) {
		target.setSpectralSpec(this);
	}

	public void detachFrom(Target target) {
		if (target.getAbstractInstrumentSpec() == this) {
			target.setSpectralSpec(null);
		}
	}

	/** The most basebands that a spectral spec may have. */
	public static int maxBaseBandCount() {
		return 4;
	}

	/** The basebands of the correlator configuration; none without one. */
	public AbstractBaseBandConfig[] getBaseBandConfig() {
		AbstractCorrelatorConfiguration config = getCorrelatorConfiguration();
		return config == null ? new AbstractBaseBandConfig[0] : config.getBaseBandConfig();
	}

	public AbstractBaseBandConfig getBaseBandConfig(int index) {
		return getBaseBandConfig()[index];
	}

	public int getBaseBandConfigCount() {
		return getBaseBandConfig().length;
	}
}
