/*
 * Builds a new child of the requested kind and attaches it to the selected object, after owner()
 * maps a folder node to the object that owns it. The child is always created but only attached
 * when the parent has the right type. Whether getParent() is then set decides success; if it is
 * not, an IllegalArgumentException names the kind and the parent. On success the action is logged
 * and the interactor gets the parent, the child and the child's index.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.OusCollection;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.ResourceCollection;
import alma.obsprep.bo.SubSBCollection;
import alma.obsprep.bo.TargetCollection;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;

/**
 * Adds a new child of the asked kind to the selected object; a tree folder stands for the object
 * that owns it. A parent that does not take the kind is refused with an IllegalArgumentException.
 */
public class AddPerformer extends Performer {

	public AddPerformer(AddInteractor gui) {
		super(gui);
	}

	public void perform() {
		AddInteractor gui = (AddInteractor) getGui();
		AddInteractor.ObjectType type = gui.whatType();
		// Folders are resolved before the switch, so a selected TargetCollection, for example,
		// acts as its SchedBlock; a null selection stays null.
		BusinessObject parent = owner(gui.getSelectedBO());
		BusinessObject child;
		switch (type) {
		case SCIENCE_GOAL:
			child = ScienceGoal.createScienceGoal();
			if (parent instanceof ObsPhase)
				((ObsPhase) parent).addAbstractScienceGoal((ScienceGoal) child);
			break;
		case CO_INVESTIGATOR:
			child = Investigator.createInvestigator();
			if (parent instanceof ObsProposal)
				((ObsProposal) parent).addCoInvestigator((Investigator) child);
			break;
		case OBS_UNIT_SET:
			child = ObsUnitSet.createObsUnitSet();
			// The child goes into the programme's plan, and parent is rebound to that plan so the
			// log entry and the index refer to it.
			if (parent instanceof ObsProgram)
				parent = ((ObsProgram) parent).getObsPlan();
			if (parent instanceof ObsUnitSet)
				((ObsUnitSet) parent).addObsUnitSet((ObsUnitSet) child);
			break;
		case SCHED_BLOCK:
			child = SchedBlock.createSchedBlock();
			if (parent instanceof ObsUnitSet)
				((ObsUnitSet) parent).addSchedBlock((SchedBlock) child);
			break;
		default:
			// Every remaining kind can only be attached to a SchedBlock.
			child = toSchedBlock(type, parent);
		}
		// A child that was never attached means the parent refused it. For example, SCHED_BLOCK
		// with a ScienceGoal selected leaves the child without a parent and throws "SCHED_BLOCK
		// cannot be added to ScienceGoal".
		if (child.getParent() == null) {
			throw new IllegalArgumentException(type + " cannot be added to "
					+ (parent == null ? "nothing" : parent.getShortClassName()));
		}
		ActionLog.performed("Add " + type + " to", parent);
		// parent cannot be null here, because a null parent never attaches a child and so already
		// caused the throw above.
		gui.updateDisplay(parent, child, parent.getChildren().indexOf(child));
	}

	private static BusinessObject toSchedBlock(AddInteractor.ObjectType type, BusinessObject parent) {
		// sb is null when the parent is not a SchedBlock. The child is still created and returned,
		// so perform() can detect the refusal.
		SchedBlock sb = parent instanceof SchedBlock ? (SchedBlock) parent : null;
		switch (type) {
		case TARGET:
			Target t = Target.createTarget();
			if (sb != null)
				sb.addTarget(t);
			return t;
		case FIELD_SOURCE:
			FieldSource f = FieldSource.createFieldSource();
			if (sb != null)
				sb.addFieldSource(f);
			return f;
		case SPECTRAL_SPEC:
			SpectralSpec s = SpectralSpec.createSpectralSpec();
			if (sb != null)
				sb.addSpectralSpec(s);
			return s;
		case SCIENCE_PARAMETERS:
			ScienceParameters p = ScienceParameters.createScienceParameters();
			if (sb != null)
				sb.addObservingParameters(p);
			return p;
		// OBSERVING_GROUP ends here, and so does any kind not handled by an earlier case.
		default:
			ObservingGroup g = ObservingGroup.createObservingGroup();
			if (sb != null)
				sb.addObservingGroup(g);
			return g;
		}
	}

	/** The object that a tree folder stands for; any other object itself. */
	private static BusinessObject owner(BusinessObject bo) {
		if (bo instanceof PhaseISciencePlanCollection)
			return ((PhaseISciencePlanCollection) bo).getObsProposal();
		if (bo instanceof OusCollection)
			return ((OusCollection) bo).getObsProgram();
		if (bo instanceof TargetCollection)
			return ((TargetCollection) bo).getSchedBlock();
		if (bo instanceof ResourceCollection)
			return ((ResourceCollection) bo).getSchedBlock();
		if (bo instanceof SubSBCollection)
			return ((SubSBCollection) bo).getSchedBlock();
		return bo;
	}
}
