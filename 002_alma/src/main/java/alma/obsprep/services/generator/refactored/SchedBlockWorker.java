package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.ObservingModeExpert;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTarget;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTargetFactory;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the scheduling block of a science goal for the array of a generation context: the
 * intermediate targets of the goal's science targets and calibrations (each tuning of a goal that
 * needs several in a science group of its own), put in the block in order of priority and in their
 * observing groups. The science integration time of the targets is shared out over the
 * executions of the block.
 */
public class SchedBlockWorker {

	/** Thrown when the pointing spacing cannot be judged: there is no frequency for the beam. */
	@SuppressWarnings("serial")
	public static class InfiniteBandwithException extends Exception {
		public InfiniteBandwithException(String message) {
			super(message);
		}
	}

	/** Thrown when a target has no pointings to form a mosaic. */
	@SuppressWarnings("serial")
	public static class NotAMosaicException extends Exception {
		public NotAMosaicException(String message) {
			super(message);
		}
	}

	/** How far around the first science target the system looks for calibrators. */
	private static final double QUERY_RADIUS_DEG = 20.0;

	private final ScienceGoal goal;
	private final SBGenerationContext sbContext;

	public SchedBlockWorker(ScienceGoal goal, SBGenerationContext sbContext) {
		this.goal = goal;
		this.sbContext = sbContext;
	}

	/**
	 * The schemas for generating the goal's block: spectral scan, several tunings or the standard
	 * one, polarization for full polarization products, and the ACA arrays of the block.
	 */
	public static EnumSet<SBGenerationSchema> determineSBGenerationSchema(ScienceGoal goal, SchedBlock sb) throws UnknownEntityException {
		// Spectral scan excludes the tuning schemas. The polarisation and ACA schemas are added on
		// top of either.
		EnumSet<SBGenerationSchema> schemas = EnumSet.noneOf(SBGenerationSchema.class);
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		if (ssp.isSpectralScan()) {
			schemas.add(SBGenerationSchema.SPECTRAL_SCAN);
		} else {
			boolean multiple;
			try {
				// Several schemas follow from more than one LO1 tuning. Failure to count them
				// aborts generation unchecked.
				multiple = MinTuningsCalculator.getLO1Tunings(goal).size() > 1;
			} catch (MinTuningsCalculator.UnableToCalculateMinNumberOfTunings e) {
				throw new WizardSBGenerationException(e);
			}
			schemas.add(multiple ? SBGenerationSchema.MULTIPLE_TUNING : SBGenerationSchema.STANDARD_CYCLE1);
		}
		if (SpectralSetupParameters.POLARISATION_FULL.equals(ssp.getPolarisation())) {
			schemas.add(SBGenerationSchema.POLARISATION);
		}
		if (sb.isACA7mArraySB()) {
			schemas.add(SBGenerationSchema.ACA_7M);
		}
		if (sb.isTotalPowerScienceSB()) {
			schemas.add(SBGenerationSchema.ACA_TP);
		}
		return schemas;
	}

	/**
	 * Whether neighbouring pointings of the target lie within a 12 m antenna's main beam of each
	 * other (at the goal's representative sky frequency); one pointing always does.
	 */
	public static boolean isMosaicPointingsOverlapping(TargetParameters tp) throws InfiniteBandwithException, NotAMosaicException {
		// No pointings is an error, not a trivially overlapping mosaic.
		int n = tp.getPhaseCenterCoordinatesCount();
		if (n == 0) {
			throw new NotAMosaicException("The target " + tp.getSourceName() + " has no pointings");
		}
		Frequency frequency = tp.getScienceGoal() == null ? null : tp.getScienceGoal().getRepresentativeFrequencyInSky();
		// A missing or non-positive frequency gives no finite beam to compare against.
		if (frequency == null || frequency.getContentInGHz() <= 0) {
			throw new InfiniteBandwithException("No frequency for the beam of " + tp.getSourceName());
		}
		// One main beam of a 12 m antenna at that frequency, in arcseconds; a higher frequency
		// gives a smaller beam.
		double beam = UserAngle.createUserAngle(1.0, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, frequency, Antenna.ANTENNA_12M)
				.getContentInUnits(Angle.UNIT_ARCSEC);
		// Each pointing needs some other pointing within one beam. This is O(n²) in the number of
		// pointings.
		for (int i = 0; i < n; i++) {
			double nearest = Double.MAX_VALUE;
			for (int j = 0; j < n; j++) {
				if (i != j) {
					nearest = Math.min(nearest, separationArcsec(tp, i, j));
				}
			}
			// With a single pointing the nearest distance stays at its maximum; n > 1 lets it
			// pass.
			if (n > 1 && nearest > beam) {
				return false;
			}
		}
		return true;
	}

	private static double separationArcsec(TargetParameters tp, int i, int j) {
		SkyCoordinates a = offset(tp, tp.getPhaseCenterCoordinates(i));
		SkyCoordinates b = offset(tp, tp.getPhaseCenterCoordinates(j));
		// A flat distance on the offsets, in arcseconds.
		return Math.hypot(a.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC) - b.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC),
				a.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC) - b.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC));
	}

	private static SkyCoordinates offset(TargetParameters tp, SkyCoordinates c) {
		// Absolute positions become offsets from the source, so every pair is compared in one
		// frame.
		return c.isOffsetCoordinates() ? c : c.getOffsetCoordinates(tp.getSourceCoordinates());
	}

	/** The block of the goal for the context's array. */
	public SchedBlock getSchedBlock() {
		RequestedArray array = sbContext.getArray();
		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.setSbGenerationContext(sbContext);
		sb.getObsUnitControl().setArrayRequested(array.getType());
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		sb.getSchedulingConstraints().setRepresentativeFrequency(ssp.getRepresentativeFrequencySky());
		sb.getSchedulingConstraints().setRepresentativeReceiverBand(goal.getReceiverBand().getName());
		// Example: goal "M100" in band 3 gives "M100_b3_" followed by the array type; a null or
		// empty name starts with "SB".
		sb.setName((goal.getName() == null || goal.getName().isEmpty() ? "SB" : goal.getName()) + "_b" + goal.getReceiverBand().getNumber()
				+ "_" + array.getType());
		EnumSet<SBGenerationSchema> schemas;
		Collection<ScienceGoal> tunings;
		try {
			schemas = determineSBGenerationSchema(goal, sb);
			// With several tunings, each tuning's goal is built separately and numbered below.
			tunings = schemas.contains(SBGenerationSchema.MULTIPLE_TUNING) ? ScienceGoalSchedBlockGenerator.splitByTuning(goal)
					: Collections.singletonList(goal);
		} catch (UnknownEntityException | MinTuningsCalculator.UnableToCalculateMinNumberOfTunings e) {
			throw new WizardSBGenerationException(e);
		}
		// The context holds the schemas before the intermediate targets are made, since they
		// receive the context.
		sbContext.setSBGenerationSchema(schemas);
		ObservingGroupManager groups = new ObservingGroupManager();
		List<IntermediateTarget> its = new ArrayList<IntermediateTarget>();
		// Tunings are numbered from 1, in the order of the split.
		int tuning = 1;
		for (ScienceGoal g : tunings) {
			for (TargetWithIntent twi : getTargetsWithIntent(g)) {
				its.addAll(IntermediateTargetFactory.getIntermediateTarget(g, twi, g.getSpectralSetupParameters(), array, groups, tuning, sbContext));
			}
			tuning++;
		}
		// List.sort is stable, so targets of equal priority keep the order they were made in.
		its.sort(Comparator.comparingInt(IntermediateTarget::getTargetPriority));
		assemble(sb, its, groups);
		// Runs after assemble, since the science targets are read from the block.
		shareOutScienceTime(sb, schemas);
		return sb;
	}

	/** The science targets, then the calibrators: those of the user, or queries for each intent the goal needs. */
	private static List<TargetWithIntent> getTargetsWithIntent(ScienceGoal g) {
		// Science targets come first, then the calibrators.
		List<TargetWithIntent> result = new ArrayList<TargetWithIntent>(Arrays.asList(g.getTargetParameters()));
		CalibrationSetupParameters setup = g.getCalibrationSetupParameters();
		if (setup.isUserDefinedCalibration()) {
			result.addAll(Arrays.asList(setup.getCalibrationTargetParameters()));
			for (QuerySource q : setup.getQuerySource()) {
				if (q.getUse()) {
					result.add(q);
				}
			}
		} else {
			for (String intent : ObservingModeExpert.getDefaultCalibratorIntents(g)) {
				QuerySource q = QuerySource.createQuerySource(intent);
				// Without science targets the query has no centre, only the radius.
				if (g.getTargetParametersCount() > 0) {
					q.setQueryCenter(g.getTargetParameters(0).getSourceCoordinates().deepCopy());
				}
				q.setSearchRadius(Angle.createAngle(QUERY_RADIUS_DEG, Angle.UNIT_DEG));
				result.add(q);
			}
		}
		return result;
	}

	/** Adds the targets with what they refer to, each once, and an observing group for each group of the manager. */
	private static void assemble(SchedBlock sb, List<IntermediateTarget> its, ObservingGroupManager groups) {
		// By identity, not equality: an object shared by several targets is added once, while
		// equal but distinct objects are each added. put returns null only the first time.
		Map<BusinessObject, Boolean> added = new IdentityHashMap<BusinessObject, Boolean>();
		for (IntermediateTarget it : its) {
			for (Target t : it.getTargets()) {
				if (added.put(t.getFieldSource(), true) == null) {
					sb.addFieldSource(t.getFieldSource());
				}
				if (added.put(t.getSpectralSpec(), true) == null) {
					sb.addSpectralSpec(t.getSpectralSpec());
				}
				for (ObservingParameters op : t.getObservingParameters()) {
					if (added.put(op, true) == null) {
						sb.addObservingParameters(op);
					}
				}
				if (added.put(t, true) == null) {
					sb.addTarget(t);
				}
			}
		}
		int groupIndex = 1;
		// Groups follow the manager's order and are numbered from 1.
		for (String name : groups.getOrderedListOfObservingGroupNames()) {
			Integer index;
			try {
				index = groups.getObservingGroupIndex(name);
			} catch (ObservingGroupManager.ObservingGroupNotFoundException e) {
				throw new IllegalStateException(e);
			}
			ObservingGroup og = ObservingGroup.createObservingGroup();
			og.setName(name);
			og.setIndex(groupIndex++);
			for (IntermediateTarget it : its) {
				for (OrderedTarget ot : it.getOrderedTargets()) {
					// Membership is by the manager's index of the group name in the target's
					// intended group list.
					if (Arrays.asList(ot.getTarget().getIntendedObservingGroupList()).contains(index)) {
						// A new ordered target per group, so each group numbers its members from 1
						// on its own.
						OrderedTarget member = OrderedTarget.createOrderedTarget();
						member.setTarget(ot.getTarget());
						member.setIndex(og.getOrderedTarget().length + 1);
						og.addOrderedTarget(member);
					}
				}
			}
			// A group with no members is left out of the block.
			if (og.getOrderedTarget().length > 0) {
				sb.addObservingGroup(og);
			}
		}
	}

	/**
	 * The targets hold the whole science time; the block is executed as often as that time needs
	 * and each execution observes its share, in subscans no longer than that share.
	 */
	private void shareOutScienceTime(SchedBlock sb, EnumSet<SBGenerationSchema> schemas) {
		Time total = Time.createTimeSec(0);
		for (Target t : sb.getScienceTargets()) {
			// Only the first science parameters of each target count toward the total.
			total.aggregate(t.getScienceParametersList()[0].getIntegrationTime());
		}
		// At least one execution, even for a zero total.
		int executions = Math.max(1, SchedBlockExpert.calcExecutionCount(total, schemas));
		sb.getSchedBlockControl().setExecutionCount(executions);
		for (Target t : sb.getScienceTargets()) {
			ScienceParameters sp = t.getScienceParametersList()[0];
			// Each execution's share. Example: 3600 s over 3 executions gives 1200 s.
			Time share = (Time) sp.getIntegrationTime().getTime().divide(executions);
			// The subscan is capped at the share.
			Time subscan = sp.getSubScanDuration().isGreaterThan(share) ? share : sp.getSubScanDuration();
			RevisedIntegrationParameters revised = new RevisedIntegrationParameters(t, subscan, executions, share);
			sp.setIntegrationTime(IntTimeSource.createIntTimeSource(revised.getScienceIntegrationTime().getContent(),
					revised.getScienceIntegrationTime().getUnit()));
			sp.setSubScanDuration(revised.getSubScanDuration());
		}
	}
}
