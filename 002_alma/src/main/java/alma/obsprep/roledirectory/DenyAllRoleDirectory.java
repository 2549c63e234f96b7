package alma.obsprep.roledirectory;

/**
 * The role directory of a user whose role is unknown: it allows nothing.
 */
public class DenyAllRoleDirectory implements RoleDirectory {

	public boolean canExecute(OTOperation operation) {
		// Never throws; the subclasses only record why everything is denied.
		return false;
	}
}
