package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.actions.StoreInteractor.Question;
import alma.obsprep.ot.gui.toplevel.AbstractObservingToolController;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ProjectRepository.StoreVariant;

import java.io.IOException;

/**
 * Stores a project in the project repository, after the questions that its state raises: a store as
 * new, a submission, a user who is not the PI, a project of another cycle, one submitted before.
 * The project is marked with the current cycle (the program's version).
 */
public class StorePerformer extends Performer {

	private final AbstractObservingToolController.Heap heap;

	public StorePerformer(StoreInteractor gui, AbstractObservingToolController.Heap heap) {
		super(gui);
		this.heap = heap;
	}

	public void perform() {
		StoreInteractor gui = (StoreInteractor) getGui();
		ObsProject op = gui.getProject();
		// Any variant other than submit counts as a plain store.
		boolean submit = gui.getVariant() == StoreVariant.submit;
		String cycle = InitServices.getAlmaVersion();
		String pi = op.getPI();
		String status = op.getStatus();
		// Short-circuit evaluation makes each question wait for a yes to all earlier ones. A null
		// PI skips the PI question. A null version skips the cycle question. A store as new never
		// asks RESUBMIT.
		if ((gui.isAsNew() && !gui.confirm(Question.AS_NEW)) || (submit && !gui.confirm(Question.SUBMIT))
				|| (pi != null && !pi.equals(heap.getUserAuthenticator().getName()) && !gui.confirm(Question.SUBMIT_AS_NON_PI))
				|| (submit && op.getVersion() != null && !op.getVersion().equals(cycle) && !gui.confirm(Question.SUBMIT_TO_NEWER_CYCLE))
				|| (!gui.isAsNew() && (ObsProject.STATUS_PHASE1SUBMITTED.equals(status) || ObsProject.STATUS_PHASEIISUBMITTED.equals(status))
						&& !gui.confirm(Question.RESUBMIT))) {
			return;
		}
		try {
			ObsProject toStore = op;
			if (gui.isAsNew()) {
				// The copy gets its own deep copy of op's proposal, or none when op has none.
				ObsProposal proposal = op.getObsProposal();
				toStore = op.deepCopy();
				toStore.setObsProposal(proposal == null ? null : proposal.deepCopy());
			}
			// Unless storing as new, this marks op itself. A store that then fails still leaves op
			// with the current cycle.
			toStore.setVersion(cycle);
			ObsProject stored = heap.getProjectRepository().store(toStore, gui.getVariant(), gui.isOverwriteDupliCode());
			// The id logged is the stored project's, which can differ from op's when a copy was
			// stored as new.
			ActionLog.performed((submit ? "Submit " : "Store back ") + stored.getEntityID(), stored);
			gui.stored(stored);
		} catch (IOException | UnableToStoreException | UnknownEntityException e) {
			gui.error("Cannot store the project", e);
		}
	}
}
