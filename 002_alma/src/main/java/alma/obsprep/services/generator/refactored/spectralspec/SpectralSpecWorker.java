package alma.obsprep.services.generator.refactored.spectralspec;

import static alma.obsprep.services.generator.SpectralSpecWorker.dopplerReference;
import static alma.obsprep.services.generator.SpectralSpecWorker.polnProducts;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.BasebandSetting;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Velocity;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the spectral specs of a spectral setup for one correlator: the science spec with the
 * setup's windows, and the time division mode (TDM) specs of the calibrators (one window over
 * each baseband), all at the tuning that the setup's windows need (see
 * {@link SpectralSetupParameters#verifyBasebandSetting()}). Baseband centres are rest
 * frequencies of the source moving at the given velocity.
 */
public abstract class SpectralSpecWorker {

	/**
	 * Each key gets its own spec object, so changing one calibrator's spec leaves the others as
	 * they are.
	 */
	private static final String[] TDM_KEYS = { "TDMPhase", "TDMATM", "POINTING", "FOCUS", "DELAY" };

	protected final SpectralSetupParameters ssp;
	protected final Velocity velocity;
	protected final SBGenerationContext sbContext;
	protected final CorrelatorExpert correxp;

	public SpectralSpecWorker(SpectralSetupParameters ssp, CorrelatorType type, Velocity velocity, SBGenerationContext sbContext) {
		this.ssp = ssp;
		this.velocity = velocity;
		this.sbContext = sbContext;
		this.correxp = CorrelatorExpert.getInstance(type);
	}

	protected abstract SpectralSpec createSpectralSpecWithCorrelatorConfiguration();

	/**
	 * The specs that a target of the obs type may use, keyed "SCIENCE", "TDMPhase", "TDMATM",
	 * "POINTING", "FOCUS" and "DELAY".
	 * @throws WizardSBGenerationException when the setup's windows cannot be tuned together
	 */
	public Map<String, SpectralSpec> getSpectralSpecGroup(ObsType obsType) {
		try {
			// False means the setup has no window; the checked exception means its windows cannot
			// be tuned together. Both become WizardSBGenerationException, which needs no throws
			// clause.
			if (!ssp.verifyBasebandSetting()) {
				throw new WizardSBGenerationException("The spectral setup has no spectral window");
			}
		} catch (BaseBandNotDeployableException e) {
			throw new WizardSBGenerationException(e);
		}
		Map<String, SpectralSpec> group = new HashMap<String, SpectralSpec>();
		group.put("SCIENCE", createSpectralSpec(ssp.getBasebandSetting(), true));
		for (String key : TDM_KEYS) {
			group.put(key, createSpectralSpec(ssp.getBasebandSetting(), false));
		}
		return group;
	}

	private SpectralSpec createSpectralSpec(BasebandSetting setting, boolean science) {
		SpectralSpec ss = createSpectralSpecWithCorrelatorConfiguration();
		FrequencySetup fs = ss.getFrequencySetup();
		fs.setReceiverBand(setting.getReceiverBand().getName());
		// Copied so the spec does not share the representative window's frequency object.
		fs.setRestFrequency(ssp.getRepresentativeSpectralWindow().getCenterFrequencyRest().deepCopy());
		fs.setLO1Frequency(setting.getLO1Frequency());
		fs.setDopplerReference(dopplerReference(velocity));
		ss.setSourceVelocity(velocity.deepCopy());
		ss.setName(science ? "Science setup" : "Calibration setup");
		AbstractCorrelatorConfiguration cc = ss.getCorrelatorConfiguration();
		setupCorrelatorConfig(cc);
		for (BasebandSetting.Baseband bb : setting.getBasebands()) {
			AbstractBaseBandConfig bbc = addNewBaseBandConfig(cc);
			// The baseband centre is taken to the rest frame; science windows are then placed
			// relative to it, so both sides of that subtraction are rest frequencies.
			bbc.setCenterFrequency(velocity.reverseShift(bb.getCenterFrequency()));
			if (science) {
				for (ScienceSpectralWindow w : bb.getWindows()) {
					addNewSpectralWindow(bbc, w);
				}
			} else {
				// A calibration baseband gets one window with only its polarisation products set;
				// everything else keeps the window's defaults.
				AbstractSpectralWindow spw = bbc.createSpectralWindow();
				spw.setPolnProducts(polnProducts(ssp.getPolarisation()));
				bbc.addSpectralWindow(spw);
			}
		}
		// Run after every baseband is added, so the sidebands are worked out from the final
		// frequencies.
		cc.updateSideband();
		return ss;
	}

	/** Interferometric defaults: two LOs offset, both Walsh functions on, normal CAM. */
	public void setupCorrelatorConfig(AbstractCorrelatorConfiguration corrConfig) {
		corrConfig.setLOOffsettingMode(AbstractCorrelatorConfiguration.LOOFFSETTINGMODE_TWO_LOS);
		corrConfig.setEnable180DegreeWalshFunction(true);
		corrConfig.setEnable90DegreeWalshFunction(true);
		corrConfig.setCAM(AbstractCorrelatorConfiguration.CAM_NORMAL);
	}

	/** Adds the next baseband (BB_1, BB_2, ...). */
	protected AbstractBaseBandConfig addNewBaseBandConfig(AbstractCorrelatorConfiguration cConfig) {
		AbstractBaseBandConfig bbc = cConfig.createBaseBandConfig();
		// The current count picks the name before this baseband is added, so the first one gets
		// index 0. More basebands than known names throw an ArrayIndexOutOfBoundsException.
		bbc.setBaseBandName(AbstractBaseBandConfig.getKnownBaseBandNameList()[cConfig.getBaseBandConfigCount()]);
		bbc.setDataProducts(AbstractBaseBandConfig.DATAPRODUCTS_CROSS_AND_AUTO);
		// Added only after naming; adding first would shift the count and skip a name.
		cConfig.addBaseBandConfig(bbc);
		return bbc;
	}

	/** Adds a window for the science window, placed by its offset from the baseband centre. */
	protected AbstractSpectralWindow addNewSpectralWindow(AbstractBaseBandConfig abc, ScienceSpectralWindow ssw) {
		AbstractSpectralWindow spw = abc.createSpectralWindow();
		// Without a transition name the window keeps its default name.
		if (ssw.getTransitionName() != null) {
			spw.setName(ssw.getTransitionName());
		}
		// Offset from the baseband centre, e.g. a window at 100.5 GHz in a baseband centred at 101
		// GHz gives -0.5 GHz.
		spw.setCenterFrequency(ssw.getCenterFrequencyRest().minus(abc.getCenterFrequency()));
		spw.setEffectiveBandwidth(ssw.getEffectiveBandwidth());
		// A count of zero or less leaves the default number of channels.
		if (ssw.getNumberOfChannels() > 0) {
			spw.setEffectiveNumberOfChannels(ssw.getNumberOfChannels());
		}
		spw.setPolnProducts(polnProducts(ssp.getPolarisation()));
		abc.addSpectralWindow(spw);
		return spw;
	}
}
