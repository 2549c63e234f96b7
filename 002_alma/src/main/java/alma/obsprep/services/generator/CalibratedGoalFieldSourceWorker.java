package alma.obsprep.services.generator;

import alma.obsprep.bo.obsproject.CalibratedAbstractScienceGoal;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.ObservingModeExpert;
import alma.obsprep.services.generator.refactored.targetcreator.FieldSourceCreator;
import alma.valuetypes.Angle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Makes the field sources and targets of a goal's scheduling block: a target for each science
 * field source (filled in by the caller before {@link #calculate()}), and the calibrators of the
 * goal's calibration setup with their targets. Calibrators chosen by the user are taken as they
 * are (fixed sources and queries); when the system chooses, each calibration intent gets a query
 * within 20 degrees of the first science source.
 */
public class CalibratedGoalFieldSourceWorker {

	private final CalibratedAbstractScienceGoal goal;
	private final List<FieldSource> targetFieldSources = new ArrayList<FieldSource>();
	private final LinkedList<Target> targets = new LinkedList<Target>();
	private final Map<String, List<FieldSource>> calibratorSources = new HashMap<String, List<FieldSource>>();
	private final Map<String, List<Target>> calibratorTargets = new HashMap<String, List<Target>>();
	private final ObservingGroup calibrationGroup = ObservingGroup.createObservingGroup();
	private final ObservingGroup targetsGroup = ObservingGroup.createObservingGroup();

	public CalibratedGoalFieldSourceWorker(ScienceGoal goal) {
		// A goal that is not a CalibratedAbstractScienceGoal fails here with a ClassCastException.
		this((CalibratedAbstractScienceGoal) goal);
	}

	protected CalibratedGoalFieldSourceWorker(CalibratedAbstractScienceGoal goal) {
		this.goal = goal;
	}

	/** The science field sources; the caller adds to this list before {@link #calculate()}. */
	public List<FieldSource> getTargetFieldSources() {
		// The live list, not a copy: what the caller adds here is what calculate() reads.
		return targetFieldSources;
	}

	/** Makes the targets and calibrators and puts them, in order, into their observing groups. */
	public void calculate() {
		// Each call appends to the targets and groups already made.
		for (FieldSource fs : targetFieldSources)
			targets.add(newTarget(fs, targetsGroup));
		CalibrationSetupParameters setup = goal.getCalibrationSetupParameters();
		// Calibrators are added intent by intent, in the order of the intents, then in the order
		// of the setup's lists.
		for (String intent : ObservingModeExpert.getCalibratorIntents(goal)) {
			// User-defined: fixed calibrators of the intent first, then its queries marked for
			// use. An intent with neither gets no calibrator.
			if (setup.isUserDefinedCalibration()) {
				for (CalibrationTargetParameters ctp : setup.getCalibrationTargetParameters())
					if (intent.equals(ctp.getIntendedUse()))
						addCalibrator(intent, FieldSourceCreator.fixedSource(ctp));
				for (alma.obsprep.bo.obsproject.QuerySource q : setup.getQuerySource())
					if (intent.equals(q.getIntendedUse()) && q.getUse())
						addCalibrator(intent, querySource(QuerySource.createQuerySource(q)));
			} else {
				addCalibrator(intent, querySource(defaultQuery(intent)));
			}
		}
	}

	private void addCalibrator(String intent, FieldSource fs) {
		// The two maps stay in step: for an intent, the nth target belongs to the nth field
		// source.
		calibratorSources.computeIfAbsent(intent, k -> new ArrayList<FieldSource>()).add(fs);
		calibratorTargets.computeIfAbsent(intent, k -> new ArrayList<Target>()).add(newTarget(fs, calibrationGroup));
	}

	private static Target newTarget(FieldSource fs, ObservingGroup group) {
		Target target = Target.createTarget();
		target.setFieldSource(fs);
		OrderedTarget ordered = OrderedTarget.createOrderedTarget();
		// Indexes run from 1 in order of adding: a group holding two targets gives the next one 3.
		ordered.setIndex(group.getOrderedTarget().length + 1);
		ordered.setTarget(target);
		group.addOrderedTarget(ordered);
		return target;
	}

	private QuerySource defaultQuery(String intent) {
		QuerySource query = QuerySource.createQuerySource();
		query.setIntendedUse(intent);
		// With no science source the query has no centre, only a radius.
		if (!targetFieldSources.isEmpty())
			query.setQueryCenter(targetFieldSources.get(0).getSourceCoordinates().deepCopy());
		query.setSearchRadius(Angle.createAngle(20.0, Angle.UNIT_DEG));
		return query;
	}

	private static FieldSource querySource(QuerySource query) {
		FieldSource fs = FieldSource.createFieldSource();
		fs.setIsQuery(true);
		fs.setQuerySource(query);
		// The name is the intent followed by " query"; the source name is the same.
		fs.setName(query.getIntendedUse() + " query");
		fs.setSourceName(fs.getName());
		fs.setFieldPattern(FieldSourceCreator.singlePointing());
		return fs;
	}

	/** The calibrator field sources of the intent, in order; empty when there is none. */
	public Queue<FieldSource> getCalibratorFieldSources(String calibrationType) {
		// A new queue on each call, so polling it leaves the worker unchanged.
		return new LinkedList<FieldSource>(calibratorSources.getOrDefault(calibrationType, Collections.<FieldSource>emptyList()));
	}

	/** The targets of the calibrators of the intent, in the order of their field sources. */
	public Queue<Target> getCalibratorTargets(String calibrationType) {
		return new LinkedList<Target>(calibratorTargets.getOrDefault(calibrationType, Collections.<Target>emptyList()));
	}

	/** The science targets, in the order of their field sources. */
	public LinkedList<Target> getTargets() {
		// The live list, not a copy.
		return targets;
	}

	/** The calibrator targets of the intent (as {@link #getCalibratorTargets(String)}). */
	public Queue<Target> getTargets(String calibrationType) {
		return getCalibratorTargets(calibrationType);
	}

	public ObservingGroup getTargetsObservingGroup() {
		return targetsGroup;
	}

	public ObservingGroup getInitialCalibrationObservingGroup() {
		return calibrationGroup;
	}
}
