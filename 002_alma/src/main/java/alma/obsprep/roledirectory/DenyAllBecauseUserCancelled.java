package alma.obsprep.roledirectory;

/**
 * Allows nothing because the user cancelled the login.
 */
public class DenyAllBecauseUserCancelled extends DenyAllRoleDirectory {
}
