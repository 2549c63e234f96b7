package alma.obsprep.ot.scripting;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.NewProject;
import alma.obsprep.ot.actions.NewProjectInteractor;
import alma.obsprep.ot.actions.NewProjectPerformer;

/**
 * The PyNewProject class defines an implementer of the NewProjectInteractor
 * interface, used to create a new empty ObsProject in the Python OT environment. 
 *
 */
public class PyNewProject extends PyAction implements NewProjectInteractor {

    
    private String name = null;
    private NewProject.ProjectMode mode;
    private ObsProject op;

    public PyNewProject(final String name) {
        // Public construction always uses STANDARD mode.
        this(name, NewProject.ProjectMode.STANDARD);
    }

    private PyNewProject(final String name, final NewProject.ProjectMode mode) {
        this.name = name;
        this.mode = mode;
        //the delegation pattern: the operation just invoke.
        this.setPerformer(new NewProjectPerformer(this));
    }
    
    @Override
    public boolean confirmOverwrite() {
        return true;
    }

    @Override
    public void display(ObsProject op) {
        // The name is applied only after the performer hands over the new project. Until then op
        // is null.
        this.op = op;
        this.op.setProjectName(this.name);
    }

    public ObsProject getObsProject() {
        return this.op;
    }
    
    @Override
    public NewProject.ProjectMode getProjectMode() {
        return this.mode;
    }
}
