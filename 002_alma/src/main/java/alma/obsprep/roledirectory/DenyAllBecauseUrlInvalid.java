package alma.obsprep.roledirectory;

/**
 * Allows nothing because the permission server's URL is missing or malformed.
 */
public class DenyAllBecauseUrlInvalid extends DenyAllRoleDirectory {
}
