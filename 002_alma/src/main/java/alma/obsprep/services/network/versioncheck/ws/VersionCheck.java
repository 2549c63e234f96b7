package alma.obsprep.services.network.versioncheck.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The port of the version check web service (document/literal, wrapped).
 */
@WebService(name = "VersionCheck", targetNamespace = VersionCheckService.NAMESPACE)
public interface VersionCheck {

	/** The status of the given program version. */
	@WebMethod
	@WebResult(name = "return", targetNamespace = "")
	@RequestWrapper(localName = "check", targetNamespace = VersionCheckService.NAMESPACE)
	@ResponseWrapper(localName = "checkResponse", targetNamespace = VersionCheckService.NAMESPACE)
	VersionCheckResult check(@WebParam(name = "version", targetNamespace = "") String version);
}
