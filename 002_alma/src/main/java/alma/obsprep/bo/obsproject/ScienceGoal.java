package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.annotations.SpatialDocument;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.boEditors.AbstractWizard;
import alma.obsprep.ot.boEditors.Wizard;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.etc.ETCTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculatorInterface;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.function.Function;

/**
 * A science goal: its targets, spectral setup, performance and calibration. In a proposal it
 * describes what is asked for (phase 1), in a programme what is to be observed (phase 2).
 */
public class ScienceGoal extends ScienceGoalData implements CalibratedAbstractScienceGoal, SpatialDocument {

	public enum ScienceGoalMode {
		STANDARD, STANDALONEACA
	}

	public enum ScienceGoalType {
		STANDARD, TUNINGSPECIFIC
	}

	/**
	 * The observing time calculator of a goal, from which the goal takes its times and data rates.
	 * It belongs to the time estimate, which installs it by {@link ScienceGoal#setTimeCalculatorFactory}.
	 */
	public interface TimeCalculator {
		Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException;

		/** The time of all configurations that the array needs. */
		Time getRequestedTimeForAllConfigurations(Array array, boolean addAllOverheads) throws InvalidObsProgramParametersException;

		DataRate getPeakDataRate(Array array);

		DataRate getAverageDataRate(Array array);
	}

	/**
	 * One factory is shared by all goals. It stays null until installed, and until then every time
	 * or data rate request fails in timeCalculator().
	 */
	private static Function<ScienceGoal, ? extends TimeCalculator> timeCalculatorFactory;

	public static void setTimeCalculatorFactory(Function<ScienceGoal, ? extends TimeCalculator> factory) {
		timeCalculatorFactory = factory;
	}

	/** The target seen as the key one (by index), e.g. while tunings are worked out for each target. */
	private int keyTargetParameters;

	private Object schedBlockExpert;

	public ScienceGoal(ScienceGoalT castorObject) {
		super(castorObject);
	}

	/** A new goal has one target (a goal is never without one), its performance and its spectral setup. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setMode(MODE_STANDARD);
		addTargetParameters(TargetParameters.createTargetParameters());
		getPerformanceParameters();
		getSpectralSetupParameters();
	}

	@Override
	public Wizard getWizard() {
		if (wizard == null) {
			wizard = AbstractWizard.createWizard(this);
		}
		return wizard;
	}

	/** What was generated for this goal: its ObsUnitSet, if any. */
	@Override
	public Collection<BusinessObject> instantiated() {
		return getObsUnitSet() == null ? Collections.<BusinessObject> emptyList()
				: Collections.<BusinessObject> singletonList(getObsUnitSet());
	}

	public boolean isPhase1ScienceGoal() {
		return getParent() instanceof ObsProposal;
	}

	/** The proposal of the goal: its parent in phase 1, the proposal of its project in phase 2. */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		BusinessObject parent = getParent();
		// Phase 2: the goal sits in an ObsProgram of an ObsProject, and the proposal is taken from
		// that project.
		if (parent instanceof ObsProgram && parent.getParent() instanceof ObsProject) {
			return ((ObsProject) parent.getParent()).getObsProposal();
		}
		// Phase 1: the parent itself is the proposal. Any other parent gives null.
		return parent instanceof ObsProposal ? (ObsProposal) parent : null;
	}

	public boolean isStandAloneACA() {
		return getStandAloneACA();
	}

	public ScienceGoalMode getScienceGoalMode() throws UnknownEntityException {
		// The mode follows the stand-alone ACA flag alone, not the mode field set in initAsNew.
		return isStandAloneACA() ? ScienceGoalMode.STANDALONEACA : ScienceGoalMode.STANDARD;
	}

	public ScienceGoalType getScienceGoalType() {
		// A null goal type counts as STANDARD. Any other value must match an enum name exactly, or
		// valueOf throws IllegalArgumentException.
		return getGoalType() == null ? ScienceGoalType.STANDARD : ScienceGoalType.valueOf(getGoalType());
	}

	/** True when one of the targets is the Sun. */
	public boolean isSolarScienceGoal() throws UnknownEntityException {
		for (TargetParameters target : getTargetParameters()) {
			if (TargetParameters.SOLARSYSTEMOBJECT_SUN.equals(target.getSolarSystemObject())) {
				return true;
			}
		}
		return false;
	}

	public TargetParameters[] gettrueTargetParameters() {
		return getTargetParameters();
	}

	public void clearTargetParameters() {
		setTargetParameters(new TargetParameters[0]);
	}

	/** The first target, or null. */
	public TargetParameters getSoleTargetParameters() {
		return getTargetParametersCount() == 0 ? null : getTargetParameters(0);
	}

	public TargetParameters getKeyTargetParameters() {
		// An index out of range gives null instead of throwing. For example, key 2 with two
		// targets gives null.
		return keyTargetParameters < getTargetParametersCount() ? getTargetParameters(keyTargetParameters) : null;
	}

	public int getKeyTargetParametersPosition() {
		return keyTargetParameters;
	}

	/**
	 * The spectral setup takes the velocity of the key target, so that its sky frequencies are
	 * those of that target. IndexOutOfBoundsException when there is no such target.
	 */
	public void setKeyTargetParameters(int position) {
		// The target is fetched before the index is stored, so a bad position throws and leaves
		// the key unchanged.
		TargetParameters key = getTargetParameters(position);
		keyTargetParameters = position;
		getSpectralSetupParameters().setSourceVelocity(key.getSourceVelocity().deepCopy());
	}

	/** The field type of the targets (they all have one): that of the first. */
	public String getFieldType() {
		TargetParameters target = getSoleTargetParameters();
		return target == null ? null : target.getType();
	}

	public Frequency getRepresentativeFrequency() {
		return getSpectralSetupParameters().getRepresentativeFrequency();
	}

	/** The representative frequency shifted by the source velocity. */
	public Frequency getRepresentativeFrequencyInSky() {
		return getSpectralSetupParameters().getRepresentativeFrequencySky();
	}

	/** The band that observes the representative frequency; IllegalArgumentException when none does. */
	public ReceiverBand getReceiverBand() {
		return ReceiverBand.getReceiverBand(getRepresentativeFrequencyInSky());
	}

	public boolean isSpectralScan() {
		return getSpectralSetupParameters().isSpectralScan();
	}

	/** The water vapour column (index of {@link WaterVaporColumns}) for the representative frequency and the first target. */
	public int getRecommendedWVCIndex() {
		// Needs at least one target; with none, getSoleTargetParameters() is null and this throws
		// NullPointerException.
		return WaterVaporColumns.wvindexSelector(getRepresentativeFrequencyInSky(),
				getSoleTargetParameters().getSourceCoordinates().getJ2000SkyCoordinates().getLatitude());
	}

	public Object getSchedBlockExpert() {
		return schedBlockExpert;
	}

	public void setSchedBlockExpert(Object schedBlockExpert) {
		this.schedBlockExpert = schedBlockExpert;
	}

	private TimeCalculator timeCalculator() throws InvalidObsProgramParametersException {
		// A missing calculator is reported as a checked exception, not a NullPointerException.
		if (timeCalculatorFactory == null) {
			throw new InvalidObsProgramParametersException("No observing time calculator is installed");
		}
		// The factory is applied on every call, and its result is not cached here.
		return timeCalculatorFactory.apply(this);
	}

	/**
	 * The time that the goal asks of the array; none of an array that it does not use: 12 m unless
	 * stand-alone ACA, 7 m with the ACA, TP with the ACA and TP (as ProposalFeedback counts them).
	 */
	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		PerformanceParameters performance = getPerformanceParameters();
		// 12 m counts unless the goal is stand-alone ACA. Every other array needs the ACA, and
		// anything but 7 m also needs TP. For example, with ACA on and TP off, 7 m is used and TP
		// gets 0 h.
		boolean used = array == Array.ARRAY_12M ? !isStandAloneACA()
				: performance.getUseACA() && (array == Array.ARRAY_7M || performance.getUseTP());
		// An unused array returns 0 h without consulting the calculator, so that case needs no
		// calculator installed.
		return used ? timeCalculator().getTotalRequestedTime(array) : Time.createTime(0, Time.UNIT_H);
	}

	/** With allConfigurations, the time of every configuration that the array needs. */
	public Time getTotalRequestedTime(Array array, boolean allConfigurations) throws InvalidObsProgramParametersException {
		// With allConfigurations the array-use check above is skipped: the calculator is always
		// asked, with all overheads added.
		return allConfigurations ? timeCalculator().getRequestedTimeForAllConfigurations(array, true) : getTotalRequestedTime(array);
	}

	/**
	 * The overheads of the given kinds when the array observes the target, over the first
	 * scheduling blocks only or all, as the installed calculator (an
	 * ObservingTimeCalculatorInterface) works them out.
	 */
	public Time getOverheadTimes(EnumSet<ObservingTimeCalculator.Overheads> overheads, Array array, TargetParameters target,
			boolean firstBlocksOnly) throws InvalidObsProgramParametersException {
		// The calculator takes the flag first, in a different argument order from this method.
		return estimate().getOverheadTimes(firstBlocksOnly, overheads, array, target);
	}

	public DataRate getDataRate(Array array) throws InvalidObsProgramParametersException {
		return timeCalculator().getPeakDataRate(array);
	}

	/** The average data rate of the array; IllegalStateException when no time calculator is installed. */
	public DataRate getAverageDataRate(Array array) {
		try {
			return timeCalculator().getAverageDataRate(array);
		} catch (InvalidObsProgramParametersException e) {
			// The checked exception becomes an unchecked one, so callers of this method need not
			// declare it.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	private ObservingTimeCalculatorInterface estimate() throws InvalidObsProgramParametersException {
		// The installed calculator must also be an ObservingTimeCalculatorInterface; otherwise
		// this cast throws ClassCastException.
		return (ObservingTimeCalculatorInterface) timeCalculator();
	}

	/** The time of the 12 m array, its compact configuration included, without the ACA. */
	public Time getTotalTimeForSGWithoutACA(boolean skipTimeConstraints)
			throws InvalidObsProgramParametersException, ObservingTimeCalculator.UnableToCalculateTimeEstimateException {
		return estimate().getTotalTimeForScienceGoal(true, skipTimeConstraints, false, true);
	}

	/** The time of the 12 m array in its extended configuration (first visit). */
	public Time getTotal12mExtendedTimeForSG() throws InvalidObsProgramParametersException {
		return estimate().getTotalRequestedTime(Array.ARRAY_12M, true, false, true);
	}

	/** The time of the second, compact 12 m configuration (first visit). */
	public Time getTotalRequestedTimeCompact() throws InvalidObsProgramParametersException {
		return estimate().getTotalRequestedTime(Array.ARRAY_12M, true, true, true);
	}

	public Time getTotalOnSourceTime(Array array) throws InvalidObsProgramParametersException {
		return estimate().getTotalOnSourceTime(array, true);
	}

	public StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException {
		return estimate().getDataVolume(array);
	}

	/**
	 * The on-source time of one pointing in one execution of the array's scheduling blocks of the
	 * first visit. Total power is not observed in pointings: its time is the one that reaches its
	 * sensitivity on the target.
	 */
	public Time getSinglePointOnSourceTimeFromSB(Array array, TargetParameters target) throws InvalidObsProgramParametersException {
		if (array == Array.ARRAY_TP) {
			PerformanceParameters performance = getPerformanceParameters();
			try {
				// TP time is the time needed to reach the desired TP sensitivity over the goal's
				// sensitivity bandwidth.
				return estimate().singlePointOnSourceTime(array, performance.getDesiredTPSensitivity(), target,
						performance.getSensitivityFrequencyWidth(), false);
			} catch (InvalidFrequencyException | SourceNeverVisibleException e) {
				// Both failures are wrapped so that callers see one exception type.
				throw new InvalidObsProgramParametersException(e);
			}
		}
		try {
			return getSinglePointOnSourceTimeFromSB(array);
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException(e);
		}
	}

	/** As {@link #getSinglePointOnSourceTimeFromSB(Array, TargetParameters)} for the first target. */
	public Time getSinglePointOnSourceTimeFromSB(Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		if (array == Array.ARRAY_TP) {
			// This TP branch calls the other method, whose TP branch never calls back, so the two
			// methods do not loop. With no target, null is passed on.
			return getSinglePointOnSourceTimeFromSB(array, getSoleTargetParameters());
		}
		ObservingTimeCalculatorInterface estimate = estimate();
		int pointings = 0;
		for (TargetParameters target : getTargetParameters()) {
			// Pointings are summed over all targets, so the result is the time per pointing of any
			// target.
			pointings += target.getNumberOfPointings(array);
		}
		// The divisor is at least 1. For example, 3600 s of integration, 2 executions and 3
		// pointings give 600 s; with 0 pointings the divisor is just the executions.
		int executions = Math.max(1, estimate.getSBExecutionCount(array));
		return (Time) estimate.getTotalArraySBScienceIntegrationTime(true, array).divide(executions * Math.max(1, pointings));
	}

	/**
	 * The sensitivity that one pointing of the target reaches in the time at the (sky) frequency,
	 * over the goal's bandwidth for the sensitivity in all its polarizations.
	 */
	public Sensitivity getSinglePointOnSourceSensitivity(Array array, Time time, TargetParameters target, Frequency frequency)
			throws InvalidFrequencyException, SourceNeverVisibleException {
		// The bandwidth is scaled by the polarization factor. For example, a factor of 2 turns 7.5
		// GHz into 15 GHz.
		Frequency bandwidth = (Frequency) getPerformanceParameters().getSensitivityFrequencyWidth()
				.multiply(getSpectralSetupParameters().getPolarizationFactor());
		return ETCTimeCalculator.singlePointSensitivity(array, time, target, frequency, bandwidth);
	}

	/** The sensitivity that one pointing of the first target reaches in the time over the effective bandwidth. */
	public Sensitivity getSinglePointOnSourceSensitivity(Array array, Time time, Frequency frequency, Frequency effectiveBandwidth)
			throws InvalidObsProgramParametersException, InvalidFrequencyException, SourceNeverVisibleException {
		TargetParameters target = getSoleTargetParameters();
		// A goal without targets gets a clear exception here instead of a NullPointerException
		// further down.
		if (target == null) {
			throw new InvalidObsProgramParametersException("The science goal " + getNameOrDefault() + " has no target");
		}
		return ETCTimeCalculator.singlePointSensitivity(array, time, target, frequency, effectiveBandwidth);
	}

	/** Makes the proposal the parent of this goal: the goal becomes its last one. */
	public void setObsProposalParent(ObsProposal proposal) {
		// The proposal adds the goal; nothing on this goal itself is set here.
		proposal.addAbstractScienceGoal(this);
	}

	/** The expected properties of all targets as one: the faintest fluxes, the lowest polarizations and the narrowest line. */
	public ExpectedProperties collapseExpectedProperties() {
		ExpectedProperties all = ExpectedProperties.createExpectedProperties();
		TargetParameters[] targets = getTargetParameters();
		// The first target seeds every field, and a later target replaces a value only when it is
		// strictly smaller, so ties keep the earlier one. With no targets, the defaults of
		// createExpectedProperties are returned.
		for (int i = 0; i < targets.length; i++) {
			ExpectedProperties p = targets[i].getExpectedProperties();
			if (i == 0 || p.getExpectedPeakFluxDensity().isLessThan(all.getExpectedPeakFluxDensity())) {
				all.setExpectedPeakFluxDensity(p.getExpectedPeakFluxDensity().deepCopy());
			}
			if (i == 0 || p.getExpectedPeakLineFluxDensity().isLessThan(all.getExpectedPeakLineFluxDensity())) {
				all.setExpectedPeakLineFluxDensity(p.getExpectedPeakLineFluxDensity().deepCopy());
			}
			if (i == 0 || p.getExpectedLineWidth().isLessThan(all.getExpectedLineWidth())) {
				all.setExpectedLineWidthAndReferenceFrequency(p.getExpectedLineWidth());
			}
			if (i == 0 || p.getDesiredPolarizationPercentage() < all.getDesiredPolarizationPercentage()) {
				all.setDesiredPolarizationPercentage(p.getDesiredPolarizationPercentage());
			}
			if (i == 0 || p.getDesiredLinePolarizationPercentage() < all.getDesiredLinePolarizationPercentage()) {
				all.setDesiredLinePolarizationPercentage(p.getDesiredLinePolarizationPercentage());
			}
		}
		return all;
	}
}
