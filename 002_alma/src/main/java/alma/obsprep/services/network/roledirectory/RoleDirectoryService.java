package alma.obsprep.services.network.roledirectory;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.roledirectory.DenyAllBecauseServerNotFound;
import alma.obsprep.roledirectory.DenyAllBecauseUrlInvalid;
import alma.obsprep.roledirectory.DenyAllBecauseUserCancelled;
import alma.obsprep.roledirectory.DenyAllFromStart;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.OnlineRoleDirectory;
import alma.obsprep.roledirectory.OnlineRoleDirectorySimulation;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.network.NetworkService;
import alma.obsprep.services.network.exceptions.ConnectionException;
import alma.obsprep.util.GUIUtilities;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Online proxy to RoleDirectory, with GUI support for credentials
 */
public class RoleDirectoryService implements NetworkService, RoleDirectory {

    private static final String WEBAPP_URL = "/ObsprepSubmissionService";
    private URL webappUrl;
    /**
     * Holds one of the four deny-all instances or online. state2externalcode compares by identity,
     * so no other instance may be assigned here.
     */
    private RoleDirectory state;
    private final UserAuthenticator userAuthenticator;

    public RoleDirectoryService(UserAuthenticator ua){
        this.userAuthenticator=ua;
        // Field initializers and the instance initializer run before this body, so
        // denyAllFromStart and online are already set.
        setState(denyAllFromStart);
    }

    /**
     *
     * @param serverUrl base URL of the server
     * @return true if URL changed
     * @throws MalformedURLException 
     */
    public boolean setServerUrl(String serverUrl) throws MalformedURLException {
        boolean unchanged = true;
        if (null != serverUrl){
            while(serverUrl.endsWith("/"))
                serverUrl = serverUrl.substring(0, serverUrl.length()-1);
            String workingserverurl = serverUrl+ WEBAPP_URL;
            // Comparing string forms means an unchanged server returns false and online is not
            // given the URL again.
            if (null == webappUrl || !workingserverurl.equals(webappUrl.toString())) {
                try {
                webappUrl = new URL(workingserverurl);
                unchanged = false;
                // online only receives the URL when it has changed and parsed.
                online.setWebappUrl(webappUrl);
                } catch (MalformedURLException e) {
                    // Clearing the URL makes the next tryConnect choose denyAllBecauseUrlInvalid
                    // instead of the previous server.
                    webappUrl = null;
                    throw e;
                }
            }
        }
        return !unchanged;
    }

    public void setCredentials(String username, String password) {
        online.setCredentials(username, password);
    }
    private final RoleDirectory denyAllBecauseServerNotFound = new DenyAllBecauseServerNotFound();
    private final RoleDirectory denyAllBecauseUrlInvalid= new DenyAllBecauseUrlInvalid();
    private final RoleDirectory denyAllBecauseUserCancelled= new DenyAllBecauseUserCancelled();
    private final RoleDirectory denyAllFromStart = new DenyAllFromStart();
    private final OnlineRoleDirectory online;

    {
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        if (Boolean.getBoolean("alma.obsprep.allowprivileged")) {
            online = new OnlineRoleDirectorySimulation();
        } else {
            online = new OnlineRoleDirectory();
        }
    }

    /**
     * Logs only when the kind of state changes. Setting the same state again is silent.
     */
    private void setState(RoleDirectory rd){
        if (null == state ||
            state.getClass() != rd.getClass())
            Log.logger(this).fine("Running with role permissions: "+rd.getClass().getSimpleName());
        state = rd;
    }

    public boolean isSimulation() {
        return online instanceof OnlineRoleDirectorySimulation;
    }

    public static class ExternalState {
        public enum Code {
            offline_default,
            offline_badurl,
            offline_notfound,
            online_loggedout,
            online_loggedin
        };
        public Code code;
        public String url;

        public boolean isOnlineState() {
            return code == Code.online_loggedout || code == Code.online_loggedin;
        }
    }

    /**
     * @return a code summarising the internal state for the GUI
     */
    private ExternalState.Code state2externalcode() {
        // Comparisons are by identity. A user cancel maps to online_loggedout because the server
        // was reached.
        if (state == denyAllBecauseServerNotFound) {
            return ExternalState.Code.offline_notfound;
        } else if (state == denyAllBecauseUrlInvalid) {
            return ExternalState.Code.offline_badurl;
        } else if (state == denyAllBecauseUserCancelled) {
            return ExternalState.Code.online_loggedout;
        } else if (state == denyAllFromStart) {
            return ExternalState.Code.offline_default;
        } else if (state == online) {
            if (online.isAuthenticated()) {
                return ExternalState.Code.online_loggedin;
            } else {
                return ExternalState.Code.online_loggedout;
            }
        } else {
            // Any other state object is a programming error.
            throw new IllegalStateException(state.getClass().toString());
        }
    }

    /**
     * Try to connect to a server.
     * @return report on what the final state was
     */
    public ExternalState attemptConnection() {
        String url = userAuthenticator.getServerUrl();
        try {
            // A malformed URL leaves webappUrl null, so tryConnect reports it as offline_badurl
            // through the state.
            setServerUrl(url);
        } catch (MalformedURLException ex) {
        }
        tryConnect();
        ExternalState r = new ExternalState();
        r.url = url;
        r.code = state2externalcode();
        return r;
    }

    /**
     * Try to connect to a server and then login.
     * @return report on what the final state was, or null if nothing happened (user cancelled)
     */
    public ExternalState attemptConnectionAndLogin() {
        String message = "Please enter the account credentials that you want to use";
        if (!userAuthenticator.launchPasswordDialog(message))
            return null;
        // The server and the account entered in the dialog are used: a malformed URL leaves
        // webappUrl null (offline_badurl), and the account replaces one that is logged in.
        String url = userAuthenticator.getServerUrl();
        try {
            setServerUrl(url);
        } catch (MalformedURLException ex) {
        }
        setCredentials(null, null);
        tryConnect();
        // Login is attempted only after the ping succeeded.
        if (state != online) {
            ExternalState r = new ExternalState();
            r.url = url;
            r.code = state2externalcode();
            return r;
        }
        tryLogin("Login");
        if (isLoggedIn()) {
            ExternalState r = new ExternalState();
            r.url = url;
            r.code = state2externalcode();
            return r;
        } else {
            /* Password attempt was cancelled or failed.
               Retry a simple network connect
             */
            return attemptConnection();
        }
    }

    /**
     * Try to activate login if necessary
     @throws IOException if attempt failed
     **/
    public void ensureLoggedIn(String message) throws IOException {
        tryConnect();
        if (state != online)
            throw new IOException("server not accessible");
        // tryLogin returns only -1, 0 or 1.
        switch (tryLogin(message)) {
            case -1: 
                //Server not accessible
                throw new IOException("server not accessible");
            case 0:
                throw new IOException("user cancelled login");

            case 1:
                //has logged in
                return;
        }
    }

    /** execute the login operation **/
    public boolean login() throws IOException {
        // Outside the online state this returns false without contacting the server.
        if (state ==online)
            return online.login();
        return false;
    }

    /**
     * @return true if we have credentials and the user is logged in
     */
    private boolean isLoggedIn() {
        if (state == online) {
            return online.isAuthenticated();
        } else {
            return false;
        }
    }

    /**
     * Attempt to log in
     * @param title title for the credentials dialog
     * @return code indicating the result of the login attempt:
     *  1 if the user is logged in
     *  0 if the user cancelled the credentials dialog
     * -1 if the login failed because the server could not be reached.
     */
    private int tryLogin(String title) {
        // Returns 1 at once, without a dialog, if already authenticated. Otherwise it loops until
        // login succeeds, the dialog is cancelled (0), or the server fails (-1).
        boolean loggedIn = isLoggedIn();
        boolean requestCredentials = true;
        while (!loggedIn) {
            String[] credentials;
            if (requestCredentials) {
                credentials = userAuthenticator.getCredentials(title);
                // Every later round uses getCredentialsAgain instead of a fresh titled dialog.
                requestCredentials = false;
            } else {
                credentials = userAuthenticator.getCredentialsAgain();
            }
            if (credentials == null) {
                // User cancelled the dialog.
                return 0;
            }
            // The array must hold username then password, at least two entries.
            setCredentials(credentials[0], credentials[1]);
            try {
                loggedIn = login();
            } catch (IOException ex) {
                return -1;
            }
        }
        return 1;
    }

    /* Attempts a login and handles the user cancelling the dialog
     * and a lost connection:
     * 1. User cancelling the dialog turns our app denyAll and shows a warning.
     * 2. No connection turns the app offline and shows an error.
     */
    private void suggestLogin(String automessage) {
        // On 1 the state stays online. Only 0 and -1 change it.
        int haslogin = tryLogin(automessage);

        if (haslogin == 0) {
            //Cancelled authentication dialog.  Disable all operations.
            setState(denyAllBecauseUserCancelled);
            GUIUtilities.warning(null, "Login cancelled.\n\nTo re-attempt login, open the OT Connection preferences menu.");
        }
        if (haslogin == -1) {
            //Server not accessible
            setState(denyAllBecauseServerNotFound);
            GUIUtilities.error(null, "Failed to contact server.\nPlease try to repeat this operation at a later time.");
        }
    }

    private void tryConnect() {
        // Without a URL no network call is made.
        if (null == webappUrl)
            setState(denyAllBecauseUrlInvalid);
        else try {
            // The ping result is ignored. Only an IOException matters, as a sign the server is
            // unreachable.
            this.online.canExecute(OTOperation.SERVICE_PING);
            this.setState(online);
        } catch (IOException e) {
            this.setState(denyAllBecauseServerNotFound);
        }
    }

    /**
     * This method honours the NetworkService interface.
     * @throws ConnectionException
     */
    @Override
    public void goOnline() throws ConnectionException {
        tryConnect();
        // webappUrl cannot be null here, because a null URL leads to denyAllBecauseUrlInvalid,
        // which does not throw.
        if(state==denyAllBecauseServerNotFound){
            throw new ConnectionException("No permission server found at "+webappUrl.toString());
        }
    }

    /** Checks the permissions per operation **/
    @Override
    public boolean canExecute(OTOperation operation) throws IOException {
        // Only the initial state triggers an automatic connect and login prompt. Later states,
        // including user-cancelled, persist until goOnline or an attempt method runs.
        if (state == denyAllFromStart) {
            tryConnect();
            if (state == online)
                suggestLogin(operation.getDescription());
        }
        return state.canExecute(operation);
    }
}
