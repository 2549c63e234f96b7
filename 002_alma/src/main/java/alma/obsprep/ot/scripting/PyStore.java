package alma.obsprep.ot.scripting;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.StoreInteractor;
import alma.obsprep.ot.actions.StorePerformer;
import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * Stores a project in the project repository (submit or store back). The answers to the questions
 * that storing asks are preset through the confirm... flags; a question without a preset answer
 * is asked on the console, and a "no" throws {@link OperationRequiresConfirmation}.
 */
public class PyStore extends PyAction implements StoreInteractor {

    /**
     * Public so that scripts set them before storing. False means the question is asked on the
     * console.
     */
    public boolean confirmAsNew;
    public boolean confirmSubmit;
    public boolean confirmSubmitAsNonPI;
    public boolean confirmSubmitToNewerCycle;
    public boolean confirmResubmit;

    private final BatchOT hj;
    private final ObsProject op;
    private final ProjectRepository.StoreVariant variant;
    private final boolean asNew;
    private final boolean overwriteDupliCode;
    private ObsProject projectAfterStore;

    public PyStore(BatchOT hj, ObsProject op, ProjectRepository.StoreVariant variant, boolean asNew, boolean overwriteDupliCode) {
        this.hj = hj;
        this.op = op;
        this.variant = variant;
        this.asNew = asNew;
        this.overwriteDupliCode = overwriteDupliCode;
        // All fields are set before the performer is given this object.
        setPerformer(new StorePerformer(this, hj.heap()));
    }

    public ObsProject getProject() {
        return op;
    }

    public ProjectRepository.StoreVariant getVariant() {
        return variant;
    }

    public boolean isAsNew() {
        return asNew;
    }

    public boolean isOverwriteDupliCode() {
        return overwriteDupliCode;
    }

    public boolean confirm(Question question) {
        boolean preset;
        switch (question) {
        case AS_NEW:
            preset = confirmAsNew;
            break;
        case SUBMIT:
            preset = confirmSubmit;
            break;
        case SUBMIT_AS_NON_PI:
            preset = confirmSubmitAsNonPI;
            break;
        case SUBMIT_TO_NEWER_CYCLE:
            preset = confirmSubmitToNewerCycle;
            break;
        // Every question not listed above takes the confirmResubmit answer.
        default:
            preset = confirmResubmit;
        }
        // A preset answer skips the console. This method never returns false: a refusal throws,
        // which ends the store.
        if (preset || hj.confirm(question.message)) {
            return true;
        }
        throw new OperationRequiresConfirmation(question.message);
    }

    public void stored(ObsProject stored) {
        // Set before the message, so getProjectAfterStore has the project once storing succeeded.
        projectAfterStore = stored;
        info("Stored " + stored.getEntityID() + " (code " + stored.getCode() + ", status " + stored.getStatus() + ")");
    }

    /** The project as stored, or null if it was not stored. */
    public ObsProject getProjectAfterStore() {
        return projectAfterStore;
    }
}
