/*
 * Wraps a FrequencySetupT binding with the tuning of a spectral setup: receiver band name, Doppler
 * reference, rest frequency and first local oscillator. The strings are stored directly on the
 * binding. The two frequencies are Frequency parts under string keys.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link FrequencySetup}: the tuning of a spectral spec.
 */
public abstract class FrequencySetupData extends BusinessObject {

	/**
	 * Lower-case Doppler reference values. The setter stores any string, so these are only the
	 * names offered by this class.
	 */
	public static final String DOPPLERREFERENCE_TOPO = "topo";
	public static final String DOPPLERREFERENCE_LSRK = "lsrk";
	public static final String DOPPLERREFERENCE_BARY = "bary";

	public FrequencySetupData(FrequencySetupT castorObject) {
		super(castorObject);
	}

	@Override
	public FrequencySetupT getCastorObject() {
		return (FrequencySetupT) super.getCastorObject();
	}

	public static FrequencySetup createFrequencySetup() {
		return create(FrequencySetup.class);
	}

	@Override
	public FrequencySetup deepCopy() {
		return (FrequencySetup) super.deepCopy();
	}

	/** The receiver band's name, e.g. "ALMA_RB_03". */
	public String getReceiverBand() {
		return getCastorObject().getReceiverBand();
	}

	public void setReceiverBand(String receiverBand) {
		getCastorObject().setReceiverBand(receiverBand);
	}

	public String getDopplerReference() {
		// Returns the binding string unchanged, which may be null if it was never set.
		return getCastorObject().getDopplerReference();
	}

	public void setDopplerReference(String dopplerReference) {
		getCastorObject().setDopplerReference(dopplerReference);
	}

	public Frequency getRestFrequency() {
		// Getter and setter share the key "restFrequency", so both must change together.
		return getPart("restFrequency", Frequency.class);
	}

	public void setRestFrequency(Frequency restFrequency) {
		setPart("restFrequency", restFrequency);
	}

	/** The first local oscillator, the frequency that the sidebands mirror about. */
	public Frequency getLO1Frequency() {
		// Getter and setter share the key "LO1Frequency". It is kept independently of the rest
		// frequency, and nothing here derives one from the other.
		return getPart("LO1Frequency", Frequency.class);
	}

	public void setLO1Frequency(Frequency LO1Frequency) {
		setPart("LO1Frequency", LO1Frequency);
	}
}
