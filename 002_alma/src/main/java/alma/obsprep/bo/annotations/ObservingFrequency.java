package alma.obsprep.bo.annotations;

import alma.valuetypes.Frequency;

/**
 * A frequency to observe, given at rest or in the sky.
 */
public interface ObservingFrequency {

	/** The frame in which the frequency is given. */
	FrequencyType getFrequencyType();

	/** Changes the frame in which the frequency is given; the frequency itself stays. */
	void setFrequencyType(FrequencyType type);

	/** A copy of the frequency in its given frame; change it with setInputFrequency. */
	Frequency getInputFrequency();

	void setInputFrequency(Frequency frequency);

	Frequency getRestFrequency();

	Frequency getSkyFrequency();

	/** Sets the frequency by its value in the sky, whatever frame it is given in. */
	void setSkyFrequency(Frequency frequency);

	/**
	 * toString and getFrequencyType use the same labels, so a label read back gives the same
	 * constant.
	 */
	enum FrequencyType {
		REST_FREQUENCY("Rest Frequency"), SKY_FREQUENCY("Sky Frequency");

		private final String label;

		FrequencyType(String label) {
			this.label = label;
		}

		public static String[] getLabels() {
			// The labels are indexed by ordinal, so reordering the constants reorders the array.
			String[] labels = new String[values().length];
			for (FrequencyType type : values()) {
				labels[type.ordinal()] = type.label;
			}
			return labels;
		}

		/** The type of the given label. */
		public static FrequencyType getFrequencyType(String label) {
			// Labels must match exactly, case included; a null or unknown label throws
			// IllegalArgumentException.
			for (FrequencyType type : values()) {
				if (type.label.equals(label)) {
					return type;
				}
			}
			throw new IllegalArgumentException("No frequency type " + label);
		}

		@Override
		public String toString() {
			return label;
		}
	}
}
