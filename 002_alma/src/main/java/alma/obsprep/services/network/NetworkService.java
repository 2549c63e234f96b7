package alma.obsprep.services.network;

import alma.obsprep.services.network.exceptions.ConnectionException;

/**
 * A client of a server that the program reaches over the network.
 */
public interface NetworkService {

	/** Connects to the server, as far as the service needs a connection before it is used. */
	void goOnline() throws ConnectionException;
}
