/*
 * Turns a science goal into scheduling blocks under the ObsUnitSet given to the constructor, and
 * offers splitByTuning to break a goal into one copy per LO1 tuning. generate first checks the
 * goal with canGenerate, then builds the list of per-array SBGeneratorTemplate generators. For
 * each generator it creates a member unit set, consolidates each block the generator yields and
 * links block and member both ways. It then names the member by goal and array type and records
 * the requested array. All members go into one group unit set, which is added to the given unit
 * set; scienceGoal, obsUnitSet and logger come from AbstractSBGenerator.
 */
package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.generator.AbstractSBGenerator;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.sbbuilder.TwelveMetreExtendedConfigurationSBGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Generates the scheduling blocks of a science goal into its ObsUnitSet: a group unit set (the
 * first visit) holding a member unit set for each array, which holds that array's blocks,
 * consolidated. The 12 m array is generated for a goal that is not a stand-alone ACA one.
 */
public class ScienceGoalSchedBlockGenerator extends AbstractSBGenerator {

	public ScienceGoalSchedBlockGenerator(ScienceGoal scienceGoal, ObsUnitSet obsUnitSet) {
		super(scienceGoal, obsUnitSet);
	}

	/**
	 * One copy of the goal for each tuning that its targets need, holding that tuning's targets
	 * with its key target; the goal itself when there is nothing to tune.
	 */
	public static Collection<ScienceGoal> splitByTuning(ScienceGoal goal) throws MinTuningsCalculator.UnableToCalculateMinNumberOfTunings {
		// An empty list means nothing needs tuning, and the caller gets the original goal itself,
		// not a copy.
		Collection<MinTuningsCalculator.TuningResult> tunings = MinTuningsCalculator.getLO1Tunings(goal);
		if (tunings.isEmpty()) {
			return Collections.singletonList(goal);
		}
		List<ScienceGoal> clones = new ArrayList<ScienceGoal>();
		for (MinTuningsCalculator.TuningResult tuning : tunings) {
			// Each tuning works on a deep copy, so the input goal keeps all its targets, as the
			// split test checks.
			ScienceGoal clone = goal.deepCopy();
			// Stays -1 when no remaining target matches the tuning's key target, and that -1 is
			// what setKeyTargetParameters then receives.
			int key = -1;
			for (TargetParameters tp : clone.getTargetParameters()) {
				if (!matchesAny(tp, tuning.getTargets())) {
					clone.removeTargetParameters(tp);
				}
			}
			// When several remaining targets match the key target, the last one wins, because the
			// loop does not stop at a match.
			for (int i = 0; i < clone.getTargetParametersCount(); i++) {
				if (clone.getTargetParameters(i).matches(tuning.getKeyTarget())) {
					key = i;
				}
			}
			clone.setKeyTargetParameters(key);
			clones.add(clone);
		}
		return clones;
	}

	/**
	 * True at the first target that TargetParameters.matches accepts; false for an empty
	 * collection.
	 */
	private static boolean matchesAny(TargetParameters tp, Collection<TargetParameters> targets) {
		for (TargetParameters t : targets) {
			if (tp.matches(t)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean canGenerate() throws WizardSBGenerationException {
		// Both checks throw rather than return false, so the early return in generate is taken
		// only if a subclass's canGenerate returns false.
		if (scienceGoal.getTargetParametersCount() == 0) {
			throw new WizardSBGenerationException("The science goal " + scienceGoal.getNameOrDefault() + " has no target");
		}
		if (scienceGoal.isStandAloneACA()) {
			throw new WizardSBGenerationException("Scheduling blocks of stand-alone ACA goals cannot be generated");
		}
		return true;
	}

	@Override
	public void generate() throws WizardSBGenerationException {
		if (!canGenerate()) {
			return;
		}
		// Only the 12 m extended configuration generator is added; its constructor's parameter
		// exceptions are rethrown as WizardSBGenerationException.
		List<SBGeneratorTemplate> generators = new ArrayList<SBGeneratorTemplate>();
		try {
			generators.add(new TwelveMetreExtendedConfigurationSBGenerator(scienceGoal));
		} catch (InvalidObsProgramParametersException | InvalidConfigurationParametersException e) {
			throw new WizardSBGenerationException(e);
		}
		// The given unit set takes the goal's name, and the group that name plus " group".
		obsUnitSet.setName(scienceGoal.getNameOrDefault());
		ObsUnitSet group = ObsUnitSet.createObsUnitSet();
		group.setName(scienceGoal.getNameOrDefault() + " group");
		for (SBGeneratorTemplate generator : generators) {
			ObsUnitSet member = ObsUnitSet.createObsUnitSet();
			// getSchedBlocks returns one collection per hour angle range, as the range test shows,
			// and all of them go into the same member.
			for (Collection<SchedBlock> blocks : generator.getSchedBlocks(scienceGoal)) {
				for (SchedBlock sb : blocks) {
					SchedBlockConsolidator.consolidate(sb);
					member.addSchedBlock(sb);
					// The back-link from block to member is set here alongside addSchedBlock.
					sb.setObsUnitSet(member);
				}
			}
			String array = generator.getSBContext().getArray().getType();
			member.setName(scienceGoal.getNameOrDefault() + " " + array);
			member.getObsUnitControl().setArrayRequested(array);
			group.addObsUnitSet(member);
		}
		// The group is added once, after all its members are filled.
		obsUnitSet.addObsUnitSet(group);
		logger.fine("Generated the scheduling blocks of " + scienceGoal.getNameOrDefault());
	}
}
