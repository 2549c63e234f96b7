package alma.obsprep.services.userlookup;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Client of the user lookup service of the submission service: finds users by name (every
 * search string is part of the name), by e-mail address or by user id (equal to one of the
 * search strings).
 */
public class UserLookup {

	private static final String WEBAPP_URL = "/ObsprepSubmissionService/UserLookup";
	/**
	 * Milliseconds; used for both connecting and reading.
	 */
	private static final int TIMEOUT = 5000;

	private final String serverUrl;

	/** @param serverUrl base URL of the server; null if none is set */
	public UserLookup(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public List<User> matchName(String[] names) throws UserLookupException {
		return match("name", names);
	}

	public List<User> matchEmail(String[] emails) throws UserLookupException {
		return match("email", emails);
	}

	public List<User> matchUid(String[] uids) throws UserLookupException {
		return match("uid", uids);
	}

	private List<User> match(String by, String[] values) throws UserLookupException {
		try {
			if (serverUrl == null) {
				// Thrown here so that the catch below reports a missing server as a
				// UserLookupException.
				throw new IOException("No server is set (ot.submission.host)");
			}
			// Trailing slashes are stripped so the path does not start with "//". The values are
			// joined with commas and encoded as one q parameter.
			String query = serverUrl.replaceAll("/+$", "") + WEBAPP_URL + "?by=" + by + "&q="
					+ URLEncoder.encode(String.join(",", values), "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(query).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			List<User> users = new ArrayList<User>();
			try (InputStream in = connection.getInputStream()) {
				// One User per user element anywhere in the reply. A reply without such elements
				// gives an empty list.
				NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("user");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element e = (Element) nodes.item(i);
					users.add(new User(e.getAttribute("uid"), e.getAttribute("firstName"), e.getAttribute("lastName"),
							e.getAttribute("email"), e.getAttribute("executive")));
				}
			}
			return users;
		} catch (Exception e) {
			throw new UserLookupException("User lookup by " + by + " failed: " + e.getMessage(), e);
		}
	}
}
