// Stand-in for the role directory of the submission service: answers "true" or "false" to
// GET .../RoleDirectory?operation=NAME for the user of the request's basic authentication.
package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

class RoleDirectoryHandler implements HttpHandler {

	private static final List<String> USER_OPERATIONS = Arrays.asList("submitProject", "retrieveProject",
			"storeProjectBack", "queryProjects");
	private static final List<String> STAFF_OPERATIONS = Arrays.asList("terminateSchedBlock", "staffActions");

	public void handle(HttpExchange ex) throws IOException {
		String operation = SubmissionServiceStandIn.query(ex).get("operation");
		String[] user = SubmissionServiceStandIn.authenticated(ex);
		List<String> roles = user == null ? Arrays.<String>asList() : Arrays.asList(user[2].split(","));
		boolean allowed = "servicePing".equals(operation)
				|| "isAuthenticated".equals(operation) && user != null
				|| USER_OPERATIONS.contains(operation) && roles.contains("USER")
				|| STAFF_OPERATIONS.contains(operation) && roles.contains("STAFF");
		SubmissionServiceStandIn.reply(ex, 200, "text/plain", Boolean.toString(allowed));
	}
}
