package alma.obsprep.ot.scripting;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.actions.AddInteractor;
import alma.obsprep.ot.actions.AttachTASummaryInteractor;
import alma.obsprep.ot.actions.AttachTASummaryPerformer;
import alma.obsprep.ot.gui.toplevel.AbstractObservingToolController;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSetFactory;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.network.exceptions.ConnectionException;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.util.GUIUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * This class defines a Python-shell callable observing tool that is used
 * in batch mode, i.e. no GUI is displayed for this OT.
 */
public class BatchOT extends AbstractObservingToolController {
 
    private PythonEnv python;
    
    /**
     * Order matters here. init() must run first, and GUI prompts are suppressed before any
     * credential or server step could raise one.
     */
    public BatchOT() throws ConnectionException, IOException  {
        super.init();
        //setting the UserAuthenticator so as to prevent its GUI from launching
        heap().getUserAuthenticator().suppressGraphics = true;
        //setting the suppression of thematically the same GUIUtilities method
        GUIUtilities.suppressAllMessageBoxes = true;
        
        final String host = InitServices.getPropertyHandler().getProperty("ot.submission.host");
        // Without a submission host there is nothing to connect to, so the constructor fails.
        if(host == null) {throw new IOException("ot.submission.host property is not defined");}
        heap.getProjectRepository().setUrl(host);
        final String user = InitServices.getPropertyHandler().getProperty("ot.submission.user");
        final String pass =  InitServices.getPropertyHandler().getProperty("ot.submission.pass");
        // A missing password becomes an empty char array.
        final char[] pass2 = pass != null ? pass.toCharArray() : new char[0];
        //setting the credentials so the UserAuthenticator is not invoked
        heap().getUserAuthenticator().setNameAndPasswordAndServer(user, pass2, host);

        /*
         * Setup the role server.
         */
        final String userName = user == null ? "" : user;
        // Null user or password is passed to the role directory as an empty string.
        final String passWord = pass == null ? "" : pass;
        final RoleDirectoryService rds = heap().getRoleDirectory();
        rds.setServerUrl(host);
        rds.setCredentials(userName,passWord);
        // Failing to reach the role server only prints a message. The BatchOT is still created,
        // but without a privilege check.
        try {
            rds.goOnline();
            rds.login();
        }catch (ConnectionException e) {
            System.out.println("No connection to role server, cannot check user privileges.");
        }
    }
    
    /**
     * Used to make this implementation aware of the python shell wrapping it. 
     * @param python a PythonEnv instance
     */
    public void setHostingEnv(final PythonEnv python) {
        // Must be called before confirm(), which prints its prompt to this environment's console
        // stream.
        this.python = python;
    }
    
    /**
     * Asks on the Python console and reads one line from standard input. An empty line or "y"
     * means yes. Any other text, end of input (null) or an IOException means no.
     */
    public boolean confirm(final String message) {
        try {
            python.getConsoleStream().print(message +" [y]: ");
            final String input = new BufferedReader(new InputStreamReader(System.in)).readLine();
            return "".equals(input) || "y".equals(input);
        }catch (IOException e) {
            return false;
        }
    }
    
    public ObsProject importprj(String xmlPath) {
        final PyImport pyimport = new PyImport(xmlPath);
        pyimport.perform();
        return pyimport.getObsProject();
    }
    
    public void exportprj(ObsProject op, String xml) {
        final PyExport pyxport = new PyExport(xml);
        pyxport.setItemToExport(op);
        pyxport.perform();
    }
    
    public ObsProject retrieveprj(final String uid) {
        final PyRetrieve retrieve = new PyRetrieve(uid, ProjectRepository.RetrieveVariant.retrieve, this);
        retrieve.perform();
        return retrieve.getObsProject();
    }
    
    public ObsProject retrieveprjInclReview(final String uid) {
        final PyRetrieve retrieve = new PyRetrieve(uid, ProjectRepository.RetrieveVariant.retrieveIncludeReview, this);
        retrieve.perform();
        return retrieve.getObsProject();            
    }
    
    /**
     * emulates storing to (submitting to) the project repository.
     */
    public ObsProject storeprj(final ObsProject op) {
        // Every confirmation flag is preset to true so the submit runs without asking.
        PyStore action = new PyStore(this, op, ProjectRepository.StoreVariant.submit, false, false);
        action.confirmSubmit = true;
        action.confirmSubmitAsNonPI = true;
        action.confirmSubmitToNewerCycle = true;
        action.confirmResubmit = true;
        action.perform();
        return action.getProjectAfterStore();
    }
    
    /**
     * emulates storing to the project repository in non-submit mode. 
     */
    public ObsProject storebackprj(final ObsProject op) {
        // Stores back without overwriting a duplicate code.
        return storebackprj(op,false);
    }

    /**
     * emulates storing to the project repository in non-submit mode. 
     */
    public ObsProject storebackprj(final ObsProject op, boolean overWriteDupliCode) {
        // Storeback presets only the non-PI and resubmit confirmations.
        PyStore action = new PyStore(this,op, ProjectRepository.StoreVariant.storeback,false,overWriteDupliCode);
        action.confirmSubmitAsNonPI        = true;
        action.confirmResubmit             = true;
        action.perform();
        return action.getProjectAfterStore();
    }

    /**
     * emulates storing a new project to the project repository in submit mode.
     */
    public ObsProject storenewprj(final ObsProject op) {
        // Stores as new without overwriting a duplicate code.
        return storenewprj(op,false);
    }

    /**
     * emulates storing a new project to the project repository in submit mode.
     */
    public ObsProject storenewprj(final ObsProject op, boolean overWriteDupliCode) {
        // The fourth argument is true only here, and confirmAsNew is set only here. Resubmit is
        // not preset.
        PyStore action = new PyStore(this,op, ProjectRepository.StoreVariant.submit,true,overWriteDupliCode);
        action.confirmAsNew             = true;
        action.confirmSubmit            = true;
        action.confirmSubmitAsNonPI     = true;
        action.confirmSubmitToNewerCycle= true;
        action.perform();
        return action.getProjectAfterStore();
    }
    
    /**
     * emulates the creation of a new project
     */
    public ObsProject newprj(final String name) {
        final PyNewProject nprj = new PyNewProject(name);
        nprj.perform();
        return nprj.getObsProject();
    }
    
    /**
     * emulates the ObsPrep GUI's Edit|Add Child ...
     */
    public BusinessObject add(final AddInteractor.ObjectType type, BusinessObject parent) {
        final PyAdd pyAdd = new PyAdd();
        pyAdd.perform(type, parent);
        return pyAdd.getNewBO();
    }
    
    /**
     * returns the list of projects IDs that match a given status search pattern.
     * @param statusPattern a status search pattern
     * @return an array of String instances that describe the matching projects ID.
     */
    public String[] queryprj_bystatus(final String statusPattern) {
        final PyQuery query = new PyQuery(this);
        query.byStatus(statusPattern);
        query.perform();
        final String[] results = query.getResults();
        return results;
    }
    
    /**
     * returns the list of projects IDs that match a project name search pattern.
     * 
     * @return an array of String instances that describe the matching projects ID.
     */
    public String[] queryprj_byname(final String wildcard) {
        final PyQuery query = new PyQuery(this);
        query.byName(wildcard);
        query.perform();
        final String[] results = query.getResults();
        return results;
    }
    
    /**
     * implements a query by project code
     */
    public String[] queryprj_bycode(final String wildcard) {
        final PyQuery query = new PyQuery(this);
        query.byCode(wildcard);
        query.perform();
        final String[] results = query.getResults();
        return results;
    }
    
    /**
     * emulates the ObsPrep GUI's "Generate ScienceGoal(s)" action
     */
    public void generate(final ObsProposal p) {
        new PyGenerate.PhaseI(this, p).perform();
    }
    
    /**
     * emulates the ObsPrep GUI's "Generate SchedBlock(s)" action
     */
    public void generate(final ObsProgram op) {
        new PyGenerate.PhaseII(this, op).perform();
    }
    
    /**
     * generates a technical assessment proposal summary
     */
    public void generatePP(final ObsProposal p) {
        // The anonymous interactor only supplies the proposal to the performer.
        new AttachTASummaryPerformer(new AttachTASummaryInteractor() {
            @Override
            public ObsProposal getProposal() {
                return p;
            }
        }).perform();
    }
    
    /**
     * validates the given object with the standard validator set.
     * 
     * @return the problems found, or an empty array if validation succeeded
     */
    public Problem[] validate(final BusinessObject bo) {
        final ProblemListModel erros = new DefaultProblemListModel();
        ValidatorSetFactory.createStandardValidatorSet().validate(bo, erros);
        final Problem[] rc = new Problem[erros.getSize()];
        for (int i = 0; i < erros.getSize(); i++) {
            rc[i] = erros.getProblemAt(i);
        }
        // A single problem with severity "Success" means validation passed, so an empty array is
        // returned. Otherwise every entry is returned, including success entries when there are
        // several.
        return (rc.length == 1 && "Success".equals(rc[0].getSeverity())) ? new Problem[0] : rc;
    }

    /**
     * returns an array containing all entities making up the obsproject
     * argument
     */
    public alma.hla.runtime.obsprep.bo.Entity[] entities(final ObsProject op) throws UnknownEntityException {
        alma.hla.runtime.obsprep.bo.Entity[] rc = null;
        final List<Entity> op_children = Apdm_to_BO.decompose(op).entities();
        rc = new alma.hla.runtime.obsprep.bo.Entity[op_children.size()];
        op_children.toArray(rc);
        return rc;
    }
    
    /**
     * detaches the ObsUnitSet(s) from the ScienceGoal(s) of a proposal and
     * removes the ObsUnitSet(s) from its plan.
     */
    public void cleanphase1(final ObsProposal p) {
        // Detaches the units from every science goal first, then removes them from the plan. A
        // proposal without a plan only gets the detach step.
        for (final AbstractScienceGoal sg: p.gettrueAbstractScienceGoal()) {
            sg.setObsUnitSet(null);
        }
        final ObsUnitSet plan = p.gettrueObsPlan();
        if(plan != null) {
            for (final ObsUnitSet ous : plan.findObsUnitSets()) {
                ous.removeFromParent();
            }
        }
    }
}
