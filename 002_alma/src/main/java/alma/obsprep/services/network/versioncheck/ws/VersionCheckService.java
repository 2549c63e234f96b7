package alma.obsprep.services.network.versioncheck.ws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The version check web service, described by the WSDL at the URL it is made with.
 */
@WebServiceClient(name = "VersionCheckService", targetNamespace = VersionCheckService.NAMESPACE)
public class VersionCheckService extends Service {

	/**
	 * Used by every annotation of the port and the service. It must equal the WSDL's target
	 * namespace, or the names do not resolve.
	 */
	public static final String NAMESPACE = "http://ws.versioncheck.network.services.obsprep.alma/";

	public VersionCheckService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	@WebEndpoint(name = "VersionCheckPort")
	public VersionCheck getVersionCheckPort() {
		// VersionCheckPort must name a port of the WSDL that this service was made with.
		return super.getPort(new QName(NAMESPACE, "VersionCheckPort"), VersionCheck.class);
	}
}
