package alma.obsprep.roledirectory;

/**
 * Used instead of the online role directory when the system property alma.obsprep.allowprivileged
 * is true: the user counts as logged in and may perform every operation, without asking a server.
 */
public class OnlineRoleDirectorySimulation extends OnlineRoleDirectory {

	@Override
	public boolean isAuthenticated() {
		return true;
	}

	@Override
	public boolean login() {
		// Never asks a server and leaves the inherited authenticated flag untouched.
		return true;
	}

	@Override
	public boolean canExecute(OTOperation operation) {
		return true;
	}
}
