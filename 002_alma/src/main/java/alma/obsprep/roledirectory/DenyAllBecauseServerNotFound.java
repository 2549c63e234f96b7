package alma.obsprep.roledirectory;

/**
 * Allows nothing because the permission server cannot be reached.
 */
public class DenyAllBecauseServerNotFound extends DenyAllRoleDirectory {
}
