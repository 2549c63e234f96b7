// Stand-in for the version check web service of the submission service (SOAP 1.1, document/literal):
// GET .../VersionCheck gives the WSDL, a POSTed check(version) is answered with the version's status.
// The latest version is the system property standin.version.latest (default 1.0.0); versions below
// standin.version.critical (default 0.9) are CRITICAL, other older ones RECOMMENDED (MINOR if only the
// third number differs), newer ones CURRENT; the update URL is standin.update.url.
package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VersionCheckHandler implements HttpHandler {

	private static final String NS = "http://ws.versioncheck.network.services.obsprep.alma/";
	private static final Pattern VERSION = Pattern.compile("<version>([^<]*)</version>");

	public void handle(HttpExchange ex) throws IOException {
		String address = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getHttpContext().getPath();
		if ("GET".equals(ex.getRequestMethod())) {
			SubmissionServiceStandIn.reply(ex, 200, "text/xml", wsdl(address));
			return;
		}
		Matcher m = VERSION.matcher(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		String version = m.find() ? m.group(1).trim() : "";
		String updateUrl = System.getProperty("standin.update.url", address.replace("/VersionCheck", "/download"));
		SubmissionServiceStandIn.reply(ex, 200, "text/xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<S:Body><ns2:checkResponse xmlns:ns2=\"" + NS + "\"><return><status>" + status(version)
						+ "</status><updateUrl>" + updateUrl + "</updateUrl></return></ns2:checkResponse></S:Body></S:Envelope>");
	}

	static String status(String version) {
		String latest = System.getProperty("standin.version.latest", "1.0.0");
		int toLatest = compare(version, latest);
		if (toLatest == 0) {
			return "LATEST";
		} else if (toLatest > 0) {
			return "CURRENT";
		} else if (compare(version, System.getProperty("standin.version.critical", "0.9")) < 0) {
			return "CRITICAL";
		}
		String[] v = version.split("\\."), l = latest.split("\\.");
		return v.length > 1 && l.length > 1 && v[0].equals(l[0]) && v[1].equals(l[1]) ? "MINOR" : "RECOMMENDED";
	}

	/** Compares dotted version numbers part by part (a missing part counts as 0). */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}

	private static String wsdl(String address) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\"\n"
				+ "    xmlns:tns=\"" + NS + "\" targetNamespace=\"" + NS + "\" name=\"VersionCheckService\">\n"
				+ "  <message name=\"check\"><part name=\"parameters\" element=\"tns:check\"/></message>\n"
				+ "  <message name=\"checkResponse\"><part name=\"parameters\" element=\"tns:checkResponse\"/></message>\n"
				+ "  <portType name=\"VersionCheck\">\n"
				+ "    <operation name=\"check\"><input message=\"tns:check\"/><output message=\"tns:checkResponse\"/></operation>\n"
				+ "  </portType>\n"
				+ "  <binding name=\"VersionCheckPortBinding\" type=\"tns:VersionCheck\">\n"
				+ "    <soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>\n"
				+ "    <operation name=\"check\"><soap:operation soapAction=\"\"/>\n"
				+ "      <input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation>\n"
				+ "  </binding>\n"
				+ "  <service name=\"VersionCheckService\">\n"
				+ "    <port name=\"VersionCheckPort\" binding=\"tns:VersionCheckPortBinding\"><soap:address location=\"" + address + "\"/></port>\n"
				+ "  </service>\n"
				+ "</definitions>\n";
	}
}
