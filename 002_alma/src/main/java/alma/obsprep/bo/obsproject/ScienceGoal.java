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
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculatorInterface;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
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

	/** A new goal has one target: a goal is never without one. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setMode(MODE_STANDARD);
		addTargetParameters(TargetParameters.createTargetParameters());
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
		List<BusinessObject> generated = new ArrayList<BusinessObject>();
		if (getObsUnitSet() != null) {
			generated.add(getObsUnitSet());
		}
		return generated;
	}

	public boolean isPhase1ScienceGoal() {
		return getParent() instanceof ObsProposal;
	}

	/** The proposal of the goal: its parent in phase 1, the proposal of its project in phase 2. */
	public ObsProposal getObsProposal() throws UnknownEntityException {
		BusinessObject parent = getParent();
		if (parent instanceof ObsProgram && parent.getParent() instanceof ObsProject) {
			return ((ObsProject) parent.getParent()).getObsProposal();
		}
		return parent instanceof ObsProposal ? (ObsProposal) parent : null;
	}

	public boolean isStandAloneACA() {
		return getStandAloneACA();
	}

	public ScienceGoalMode getScienceGoalMode() throws UnknownEntityException {
		return isStandAloneACA() ? ScienceGoalMode.STANDALONEACA : ScienceGoalMode.STANDARD;
	}

	public ScienceGoalType getScienceGoalType() {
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
		if (timeCalculatorFactory == null) {
			throw new InvalidObsProgramParametersException("No observing time calculator is installed");
		}
		return timeCalculatorFactory.apply(this);
	}

	public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
		return timeCalculator().getTotalRequestedTime(array);
	}

	/** With allConfigurations, the time of every configuration that the array needs. */
	public Time getTotalRequestedTime(Array array, boolean allConfigurations) throws InvalidObsProgramParametersException {
		return allConfigurations ? timeCalculator().getRequestedTimeForAllConfigurations(array, true) : getTotalRequestedTime(array);
	}

	/**
	 * The overheads of the given kinds when the array observes the target, over the first
	 * scheduling blocks only or all, as the installed calculator (an
	 * ObservingTimeCalculatorInterface) works them out.
	 */
	public Time getOverheadTimes(EnumSet<ObservingTimeCalculator.Overheads> overheads, Array array, TargetParameters target,
			boolean firstBlocksOnly) throws InvalidObsProgramParametersException {
		return ((ObservingTimeCalculatorInterface) timeCalculator()).getOverheadTimes(firstBlocksOnly, overheads, array, target);
	}

	public DataRate getDataRate(Array array) throws InvalidObsProgramParametersException {
		return timeCalculator().getPeakDataRate(array);
	}

	public DataRate getAverageDataRate(Array array) throws InvalidObsProgramParametersException {
		return timeCalculator().getAverageDataRate(array);
	}
}
