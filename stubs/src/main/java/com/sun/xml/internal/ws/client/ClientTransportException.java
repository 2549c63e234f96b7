// Stand-in for the JDK's internal JAX-WS client exception: a web service call failed in the
// transport (e.g. the connection broke); the cause tells why.
package com.sun.xml.internal.ws.client;

import javax.xml.ws.WebServiceException;

/**
 * Unlike the JDK class, this stub declares no constructor taking a message or a cause, so one is
 * built without either.
 */
public class ClientTransportException extends WebServiceException {

	private static final long serialVersionUID = 1L;
}
