package alma.obsprep.roledirectory;

/**
 * Allows nothing because no permission server has been asked yet.
 */
public class DenyAllFromStart extends DenyAllRoleDirectory {
}
