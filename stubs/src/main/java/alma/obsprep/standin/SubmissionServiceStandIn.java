// Stand-in for the observatory's submission service (/ObsprepSubmissionService): one small HTTP server on
// loopback that keeps projects as XML files in a folder, with the accounts of a few users.
package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Usage: {@code SubmissionServiceStandIn <port> <data folder>}; the program then takes
 * {@code ot.submission.host=http://127.0.0.1:<port>}.
 */
public class SubmissionServiceStandIn {

	public static final String CONTEXT = "/ObsprepSubmissionService";

	/** The accounts: user id, password, roles (comma separated), first name, last name, e-mail, affiliation, executive. */
	static final String[][] USERS = {
			{ "pi", "pipass", "USER", "Ada", "Lovelace", "ada.lovelace@example.org", "University of Examples", "EU" },
			{ "coi", "coipass", "USER", "Alan", "Turing", "alan.turing@example.org", "Institute of Samples", "NA" },
			{ "staff", "staffpass", "USER,STAFF", "Grace", "Hopper", "grace.hopper@example.org", "Observatory", "CL" }, };

	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: SubmissionServiceStandIn <port> <data folder>");
			System.exit(2);
		}
		int port = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Submission service stand-in at http://127.0.0.1:" + port + CONTEXT + ", projects in " + args[1]);
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port) and returns its port. */
	public static synchronized int start(int port, File folder) throws IOException {
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot make the data folder " + folder);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(CONTEXT + "/project", new ProjectStore(folder));
		server.createContext(CONTEXT + "/RoleDirectory", new RoleDirectoryHandler());
		server.createContext(CONTEXT + "/UserLookup", new UserLookupHandler());
		server.createContext(CONTEXT + "/VersionCheck", new VersionCheckHandler());
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The account of the user id, or null. */
	static String[] user(String id) {
		for (String[] u : USERS) {
			if (u[0].equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** The account that the request's basic authentication names, if its password is right; else null. */
	static String[] authenticated(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return null;
		}
		String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		String[] u = user(pair[0]);
		return u != null && pair.length == 2 && u[1].equals(pair[1]) ? u : null;
	}

	/** The parameters of the request's query string. */
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> map = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				map.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}
		return map;
	}

	private static String decode(String s) {
		return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** Sends the answer and closes the exchange. */
	static void reply(HttpExchange ex, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
