// Stand-in for the project store of the observatory's submission service: keeps each project (its documents
// in one XML file) in a folder, and stores, retrieves and queries them.
package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The calls, under .../project, all with basic authentication:
 * <ul>
 * <li>POST store?variant=submit|storeback[&amp;overwriteDupliCode=true]: the body is a project file
 * (root {@code <project>} holding the documents); answers the project as stored.</li>
 * <li>GET retrieve?uid=...[&amp;review=true]: the project file; the review only when asked for.</li>
 * <li>GET query?status=|name=|code=pattern: the ids of the matching projects, one a line
 * (* and ? are wildcards).</li>
 * </ul>
 * The store keeps what belongs to the observatory: the status of the project (attribute status of
 * the root, set on submission) and the review (a {@code <review>} element that the reviewers put in
 * the stored file). A submitted project without a code gets one.
 */
class ProjectStore implements HttpHandler {

	private static final String[] PHASE1 = { "NewPhase1", "Phase1Submitted" };

	private final File folder;

	ProjectStore(File folder) {
		this.folder = folder;
	}

	public void handle(HttpExchange ex) throws IOException {
		String call = ex.getRequestURI().getPath().replaceFirst(".*/", "");
		Map<String, String> q = SubmissionServiceStandIn.query(ex);
		try {
			if (SubmissionServiceStandIn.authenticated(ex) == null) {
				ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"submission\"");
				SubmissionServiceStandIn.reply(ex, 401, "text/plain", "Unknown user or wrong password");
			} else if (call.equals("store") && ex.getRequestMethod().equals("POST")) {
				store(ex, parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), q);
			} else if (call.equals("retrieve")) {
				File file = fileOf(q.get("uid"));
				if (!file.isFile()) {
					SubmissionServiceStandIn.reply(ex, 404, "text/plain", "No project " + q.get("uid"));
					return;
				}
				Document doc = parse(Files.readString(file.toPath()));
				if (!"true".equals(q.get("review"))) {
					removeReview(doc);
				}
				SubmissionServiceStandIn.reply(ex, 200, "text/xml", write(doc));
			} else if (call.equals("query")) {
				SubmissionServiceStandIn.reply(ex, 200, "text/plain", String.join("\n", query(q)));
			} else {
				SubmissionServiceStandIn.reply(ex, 404, "text/plain", "No such call: " + call);
			}
		} catch (IllegalArgumentException e) {
			SubmissionServiceStandIn.reply(ex, 400, "text/plain", e.getMessage());
		}
	}

	private synchronized void store(HttpExchange ex, Document doc, Map<String, String> q) throws IOException {
		Element project = project(doc);
		String uid = uid(project);
		File file = fileOf(uid);
		Document old = file.isFile() ? parse(Files.readString(file.toPath())) : null;
		String code = project.getAttribute("code");
		boolean submit = "submit".equals(q.get("variant"));
		if (!code.isEmpty() && codeTaken(code, uid)) {
			if (!"true".equals(q.get("overwriteDupliCode"))) {
				SubmissionServiceStandIn.reply(ex, 409, "text/plain", "The code " + code + " belongs to another project");
				return;
			}
			code = "";
		}
		if (code.isEmpty() && submit) {
			code = newCode();
		}
		if (!code.isEmpty()) {
			project.setAttribute("code", code);
		}
		String status = old == null ? project.getAttribute("status") : old.getDocumentElement().getAttribute("status");
		if (submit) {
			status = Arrays.asList(PHASE1).contains(status) ? "Phase1Submitted" : "PhaseIISubmitted";
		}
		doc.getDocumentElement().setAttribute("status", status);
		removeReview(doc);
		if (old != null && review(old) != null) {
			doc.getDocumentElement().appendChild(doc.importNode(review(old), true));
		}
		Files.writeString(file.toPath(), write(doc));
		removeReview(doc);
		SubmissionServiceStandIn.reply(ex, 200, "text/xml", write(doc));
	}

	private List<String> query(Map<String, String> q) throws IOException {
		String attribute = q.containsKey("status") ? "status" : q.containsKey("name") ? "projectName" : "code";
		String pattern = q.getOrDefault(attribute.equals("projectName") ? "name" : attribute, "*");
		String regex = ("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
		List<String> ids = new ArrayList<String>();
		for (Document doc : all()) {
			Element project = project(doc);
			String value = attribute.equals("status") ? doc.getDocumentElement().getAttribute("status") : project.getAttribute(attribute);
			if (value.matches("(?i)" + regex)) {
				ids.add(uid(project));
			}
		}
		return ids;
	}

	private boolean codeTaken(String code, String uid) throws IOException {
		for (Document doc : all()) {
			if (code.equals(project(doc).getAttribute("code")) && !uid.equals(uid(project(doc)))) {
				return true;
			}
		}
		return false;
	}

	private String newCode() throws IOException {
		int n = 1;
		for (Document doc : all()) {
			if (!project(doc).getAttribute("code").isEmpty()) {
				n++;
			}
		}
		String code;
		do {
			code = String.format("%d.1.%05d.S", Year.now().getValue(), n++);
		} while (codeTaken(code, ""));
		return code;
	}

	private List<Document> all() throws IOException {
		List<Document> docs = new ArrayList<Document>();
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".xml"));
		for (File f : files == null ? new File[0] : files) {
			docs.add(parse(Files.readString(f.toPath())));
		}
		return docs;
	}

	private File fileOf(String uid) {
		if (uid == null || uid.isEmpty()) {
			throw new IllegalArgumentException("No project id given");
		}
		return new File(folder, uid.replaceAll("[^A-Za-z0-9]+", "_") + ".xml");
	}

	/** The project document of a project file. */
	private static Element project(Document doc) {
		Element e = child(doc.getDocumentElement(), "obsProject");
		if (e == null) {
			throw new IllegalArgumentException("Not a project file: no obsProject document");
		}
		return e;
	}

	private static String uid(Element project) {
		Element header = child(project, "obsProjectEntity");
		if (header == null || header.getAttribute("entityId").isEmpty()) {
			throw new IllegalArgumentException("The project has no id");
		}
		return header.getAttribute("entityId");
	}

	private static Element review(Document doc) {
		return child(doc.getDocumentElement(), "review");
	}

	private static void removeReview(Document doc) {
		Element review = review(doc);
		if (review != null) {
			doc.getDocumentElement().removeChild(review);
		}
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Document parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Not a project file: " + e.getMessage());
		}
	}

	private static String write(Document doc) {
		try {
			StringWriter w = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
