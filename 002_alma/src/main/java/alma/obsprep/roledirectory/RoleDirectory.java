package alma.obsprep.roledirectory;

import java.io.IOException;

/**
 * Tells which operations the user's role allows.
 */
public interface RoleDirectory {

	/**
	 * @throws IOException if the permission cannot be checked (e.g. the server is not reachable)
	 */
	boolean canExecute(OTOperation operation) throws IOException;
}
