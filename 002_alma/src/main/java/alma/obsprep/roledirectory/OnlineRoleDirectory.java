package alma.obsprep.roledirectory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The role directory of the submission service: for each operation it asks the service whether
 * the user of the given credentials may perform it.
 */
public class OnlineRoleDirectory implements RoleDirectory {

	/**
	 * Milliseconds, applied to connecting and to reading separately.
	 */
	private static final int TIMEOUT = 5000;

	private URL webappUrl;
	private String username;
	private String password;
	private boolean authenticated;

	public void setWebappUrl(URL webappUrl) {
		this.webappUrl = webappUrl;
		// A new server or new credentials need a new login.
		authenticated = false;
	}

	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
		authenticated = false;
	}

	/** True once the service has accepted the credentials. */
	public boolean isAuthenticated() {
		return authenticated;
	}

	/** Asks the service whether it accepts the credentials. */
	public boolean login() throws IOException {
		// If the check throws, authenticated keeps its previous value.
		authenticated = canExecute(OTOperation.IS_AUTHENTICATED);
		return authenticated;
	}

	/** @throws IOException if the service cannot be reached or fails */
	public boolean canExecute(OTOperation operation) throws IOException {
		if (webappUrl == null) {
			throw new IOException("No permission server is set");
		}
		// The operation name is URL-encoded as the query value.
		URL url = new URL(webappUrl + "/RoleDirectory?operation=" + URLEncoder.encode(operation.toString(), "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// Without a username no Authorization header is sent; a null password is sent as empty.
		if (username != null) {
			String credentials = username + ":" + (password == null ? "" : password);
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		try {
			// Any status but 200 is an error, not a denial.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("The permission server at " + webappUrl + " answered "
						+ connection.getResponseCode() + " " + connection.getResponseMessage());
			}
			try (InputStream in = connection.getInputStream()) {
				// Only the body "true", after trimming, allows the operation; any other body
				// denies it.
				return "true".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
			}
		} finally {
			// Runs after a return and after an exception alike.
			connection.disconnect();
		}
	}
}
