/*
 * Carries revised integration settings for one science target: subscan duration, number of
 * scheduling block executions, science integration time and mosaics per block. It can be built two
 * ways. The public constructor sets four fields and leaves mosaicsPerSB null. The Builder copies
 * all five fields and deep-copies the integration time and the target on entry.
 */
package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.schedblock.Target;
import alma.valuetypes.Time;

public class RevisedIntegrationParameters {
	private Time subScanDuration;		//revised tSubscan 
	private int noOfSBExecs;			//revised nSB
	private Time scienceIntegrationTime;//revised tScience
	/**
	 * Boxed so the public constructor can leave it null; the Builder path always fills it, with 0
	 * if mosaicsPerSB was never called.
	 */
	private Integer mosaicsPerSB;
	private Target scienceTarget;//pointing of the science target this SubScanDuration applies to.
	
	public RevisedIntegrationParameters(Target scienceTarget, Time subScanDuration, int noOfSBExecs, Time scienceIntegrationTime) {
		this.subScanDuration = subScanDuration;
		this.noOfSBExecs = noOfSBExecs;
		this.scienceIntegrationTime = scienceIntegrationTime;
		this.scienceTarget = scienceTarget;
	}

	final Target getScienceTarget() {
		return scienceTarget;
	}

	final void setScienceTarget(Target scienceTarget) {
		this.scienceTarget = scienceTarget;
	}

	public Time getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(Time subScanDuration) {
		this.subScanDuration = subScanDuration;
	}

	public int getNoOfSBExecs() {
		return noOfSBExecs;
	}

	/**
	 * Takes an Integer but stores into an int field, so passing null throws NullPointerException
	 * on unboxing.
	 */
	public void setNoOfSBExecs(Integer noOfSBExecs) {
		this.noOfSBExecs = noOfSBExecs;
	}

	public Time getScienceIntegrationTime() {
		return scienceIntegrationTime;
	}

	public void setScienceIntegrationTime(Time scienceIntegrationTime) {
		this.scienceIntegrationTime = scienceIntegrationTime;
	}
	
	@Override
	public String toString() {
		return "RevisedIntegrationParameters [subScanDuration=" + subScanDuration + ", noOfSBExecs=" + noOfSBExecs
				+ ", scienceIntegrationTime=" + scienceIntegrationTime + ", mosaicsPerSB=" + mosaicsPerSB + ", scienceTarget=" + scienceTarget + "]";
	}
	
	/**
	 * Builder for {@link RevisedIntegrationParameters}.
	 */
	public static class Builder {
		private Time subScanDuration;		//revised tSubscan 
		private int noOfSBExecs;			//revised nSB
		private Time scienceIntegrationTime;//revised tScience
		/**
		 * A primitive here, unlike the outer field, so a Builder that never sets it hands 0 to the
		 * built object.
		 */
		private int mosaicsPerSB;
		private Target scienceTarget;//pointing of the science target this SubScanDuration applies to.

		@Override
		public String toString() {
			return "Builder [subScanDuration=" + subScanDuration + ", noOfSBExecs=" + noOfSBExecs
					+ ", scienceIntegrationTime=" + scienceIntegrationTime + ", mosaicsPerSB=" + mosaicsPerSB + ", scienceTarget="
					+ scienceTarget + "]";
		}

		public Builder subScanDuration(Time subScanDuration) {
			this.subScanDuration = subScanDuration; return this;
		}
		
		public Builder noOfSBExecs(int noOfSBExecs) {
			this.noOfSBExecs = noOfSBExecs; return this;
		}
		
		public Builder scienceIntegrationTime(Time scienceIntegrationTime) {
			// deepCopy is called on the argument, so null throws NullPointerException; a later
			// change to the caller's Time does not reach the builder.
			this.scienceIntegrationTime = scienceIntegrationTime.deepCopy(); return this;
		}
		
		public Builder scienceTarget(Target scienceTarget) {
			// Deep-copied like the integration time, so the built object's target does not share
			// state with the caller's Target; null is rejected by the deepCopy call.
			this.scienceTarget = scienceTarget.deepCopy(); return this;
		}
		
		/**
		 * Unboxed into the int field, so a null argument throws NullPointerException here rather
		 * than leaving the value unset.
		 */
		public Builder mosaicsPerSB(Integer mosaicsPerSB) {
			this.mosaicsPerSB = mosaicsPerSB; return this;
		}
		
		public RevisedIntegrationParameters build() {
			return new RevisedIntegrationParameters(this);
		}
	}

	/**
	 * Private so only Builder.build reaches it; it stores the builder's values directly, so copies
	 * made in the builder setters are the only copies taken.
	 */
	private RevisedIntegrationParameters(Builder builder) {
		this.subScanDuration = builder.subScanDuration;
		this.noOfSBExecs = builder.noOfSBExecs;
		this.scienceIntegrationTime = builder.scienceIntegrationTime;
		this.mosaicsPerSB = builder.mosaicsPerSB;
		this.scienceTarget = builder.scienceTarget;
	}
}
