/*
 * Keeps the id and variant of the project to retrieve, which the RetrieveInteractor getters hand
 * out, and holds the project that comes back through display; getObsProject returns null until
 * display is called.
 */
package alma.obsprep.ot.scripting;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.RetrieveInteractor;
import alma.obsprep.ot.actions.RetrievePerformer;
import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * Retrieves a project from the project repository; a failure is reported on the console and
 * leaves the project null.
 */
public class PyRetrieve extends PyAction implements RetrieveInteractor {

    private final String uid;
    private final ProjectRepository.RetrieveVariant variant;
    private ObsProject op;

    public PyRetrieve(String uid, ProjectRepository.RetrieveVariant variant, BatchOT hj) {
        this.uid = uid;
        this.variant = variant;
        setPerformer(new RetrievePerformer(this, hj.heap()));
    }

    public String getProjectId() {
        return uid;
    }

    public ProjectRepository.RetrieveVariant getVariant() {
        return variant;
    }

    /**
     * The only place the project is set; a later call replaces the earlier one.
     */
    public void display(ObsProject op) {
        this.op = op;
    }

    public ObsProject getObsProject() {
        return op;
    }
}
