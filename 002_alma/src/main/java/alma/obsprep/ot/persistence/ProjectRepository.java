package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.UnableToStoreException;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The client of the project store of the submission service (ot.submission.host): stores,
 * retrieves and queries projects, sent as project files (see {@link Apdm_to_BO}), with the account
 * that the {@link UserAuthenticator} gives.
 */
public class ProjectRepository {

	private static final String STORE_PATH = "/ObsprepSubmissionService/project/";

	/** Submit: the observatory takes the project for review or observation; storeback: it only keeps it. */
	public enum StoreVariant {
		submit, storeback
	}

	public enum RetrieveVariant {
		retrieve, retrieveIncludeReview
	}

	/** The field of the project that a query matches. */
	public enum QueryVariant {
		status, name, code
	}

	private final UserAuthenticator authenticator;

	private String url;

	public ProjectRepository(UserAuthenticator authenticator) {
		this.authenticator = authenticator;
	}

	/** The server, e.g. http://127.0.0.1:8180; unset, the authenticator's server is used. */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Stores the project with its proposal and scheduling blocks; the project as stored comes
	 * back (a submitted project gets its code and status).
	 *
	 * @param overwriteDupliCode if the project's code is another project's, give it a new code
	 *        instead of refusing
	 */
	public ObsProject store(ObsProject op, StoreVariant variant, boolean overwriteDupliCode)
			throws IOException, UnableToStoreException, UnknownEntityException {
		// The enum names go into the request as they stand, so renaming a constant changes what
		// the server gets.
		HttpURLConnection c = open("store?variant=" + variant + "&overwriteDupliCode=" + overwriteDupliCode, "Store");
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			// The body is the whole project file: project, proposal and every scheduling block.
			out.write(Apdm_to_BO.toXml(op).getBytes(StandardCharsets.UTF_8));
		}
		int code = c.getResponseCode();
		// 409 and 400 are refusals carrying the server's message. Any other status but 200 becomes
		// an IOException in answer.
		if (code == HttpURLConnection.HTTP_CONFLICT || code == HttpURLConnection.HTTP_BAD_REQUEST) {
			throw new UnableToStoreException(read(c.getErrorStream()));
		}
		// The project returned is built from the answer, not from op.
		return Apdm_to_BO.getInstance().fromXml(answer(c)).boProject;
	}

	/** The project of the given id, with the reviewers' fields if asked for. */
	public ObsProject retrieve(String uid, RetrieveVariant variant) throws IOException {
		return Apdm_to_BO.getInstance().fromXml(answer(open("retrieve?uid=" + encode(uid) + "&review="
				+ (variant == RetrieveVariant.retrieveIncludeReview), "Retrieve"))).boProject;
	}

	/** The ids of the projects whose field matches the pattern (* and ? are wildcards). */
	public String[] query(QueryVariant by, String pattern) throws IOException {
		String ids = answer(open("query?" + by + "=" + encode(pattern), "Query")).trim();
		// One id per line; an empty answer gives an empty array.
		return ids.isEmpty() ? new String[0] : ids.split("\n");
	}

	private HttpURLConnection open(String call, String title) throws IOException {
		String server = url != null ? url : authenticator.getServerUrl();
		if (server == null) {
			throw new IOException("No submission server is set (ot.submission.host)");
		}
		// The account is asked for on each call, with the title naming the action.
		String[] account = authenticator.getCredentials(title);
		if (account == null) {
			throw new IOException("No account to log in with");
		}
		// Trailing slashes are cut, so a server ending in "/" gives no double slash before the
		// path.
		HttpURLConnection c = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + STORE_PATH + call).openConnection();
		// HTTP Basic: name and password joined by ":", encoded as UTF-8, then Base64.
		c.setRequestProperty("Authorization", "Basic "
				+ Base64.getEncoder().encodeToString((account[0] + ":" + account[1]).getBytes(StandardCharsets.UTF_8)));
		return c;
	}

	/** The body of a successful answer; else an IOException with the server's message. */
	private static String answer(HttpURLConnection c) throws IOException {
		if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
			// The error stream can be null; read then gives an empty message.
			throw new IOException(c.getResponseCode() + ": " + read(c.getErrorStream()));
		}
		return read(c.getInputStream());
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream i = in) {
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String encode(String s) {
		// Form encoding: a space becomes "+", "*" stays as it is and "?" becomes "%3F".
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
