// Stand-in for the user lookup of the submission service: GET .../UserLookup?by=name|email|uid&q=A,B
// lists the matching accounts as <users><user uid=".." .../></users>. By name, every search string
// must be part of the full name; by e-mail or user id, the value must equal one of them (case ignored).
package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

class UserLookupHandler implements HttpHandler {

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> query = SubmissionServiceStandIn.query(ex);
		String by = query.get("by");
		String[] wanted = query.getOrDefault("q", "").toLowerCase().split(",");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<users>\n");
		for (String[] u : SubmissionServiceStandIn.USERS) {
			if (matches(u, by, wanted)) {
				xml.append("  <user uid=\"").append(u[0]).append("\" firstName=\"").append(u[3])
						.append("\" lastName=\"").append(u[4]).append("\" email=\"").append(u[5])
						.append("\" executive=\"").append(u[7]).append("\"/>\n");
			}
		}
		SubmissionServiceStandIn.reply(ex, 200, "text/xml", xml.append("</users>\n").toString());
	}

	private static boolean matches(String[] u, String by, String[] wanted) {
		String fullName = (u[3] + " " + u[4]).toLowerCase();
		for (String w : wanted) {
			w = w.trim();
			if ("name".equals(by) && !fullName.contains(w)) {
				return false;
			}
			if ("email".equals(by) && w.equals(u[5].toLowerCase()) || "uid".equals(by) && w.equals(u[0].toLowerCase())) {
				return true;
			}
		}
		return "name".equals(by) && wanted.length > 0 && !wanted[0].trim().isEmpty();
	}
}
