package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.XmlBinding;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Turns the documents of the project data model (the binding objects of a project, its proposal and
 * its scheduling blocks) into business objects, and a project back into its documents. A project
 * file holds them all: {@code <project status="...">} with the documents as its elements, and a
 * {@code <review>} element whose attributes are the reviewers' fields of the project.
 */
public class Apdm_to_BO {

	private static final String ROOT = "project";

	/**
	 * The one shared instance; it holds no fields.
	 */
	private static final Apdm_to_BO instance = new Apdm_to_BO();

	public static Apdm_to_BO getInstance() {
		return instance;
	}

	/** The business objects of the documents of one project; those not given are null or empty. */
	public static class Documents {
		public ObsProject boProject;
		public ObsProposal boProposal;
		public final List<SchedBlock> boSchedblocks = new ArrayList<SchedBlock>();

		/** All the documents: project, proposal, scheduling blocks. */
		public List<Entity> entities() {
			// toXml writes the documents in this order: project, proposal, scheduling blocks.
			List<Entity> all = new ArrayList<Entity>();
			if (boProject != null) {
				all.add(boProject);
			}
			if (boProposal != null) {
				all.add(boProposal);
			}
			all.addAll(boSchedblocks);
			return all;
		}
	}

	/**
	 * Wraps the documents in business objects, which then find each other by their ids.
	 *
	 * @param review the reviewers' fields of the project (assignedPriority, taMainComments,
	 *        taPhase2Comments, consensusReport), or null
	 * @param status the status that the repository gives the project, or null to keep the
	 *        document's
	 */
	public Documents adopt(alma.entity.xmlbinding.obsproject.ObsProject project,
			alma.entity.xmlbinding.obsproposal.ObsProposal proposal, Map<String, String> review, String status,
			List<alma.entity.xmlbinding.schedblock.SchedBlock> schedBlocks) {
		Documents d = new Documents();
		// The proposal and scheduling blocks are wrapped before the project is linked to them and
		// decomposed.
		if (proposal != null) {
			d.boProposal = (ObsProposal) BusinessObject.wrap(proposal);
		}
		if (schedBlocks != null) {
			for (alma.entity.xmlbinding.schedblock.SchedBlock sb : schedBlocks) {
				d.boSchedblocks.add((SchedBlock) BusinessObject.wrap(sb));
			}
		}
		if (project != null) {
			d.boProject = (ObsProject) BusinessObject.wrap(project);
			// The repository's status overrides the one in the document.
			if (status != null) {
				d.boProject.setStatus(status);
			}
			if (review != null) {
				// A key missing from the map sets its field to null.
				d.boProject.setAssignedPriority(review.get("assignedPriority"));
				d.boProject.setTaMainComments(review.get("taMainComments"));
				d.boProject.setTaPhase2Comments(review.get("taPhase2Comments"));
				d.boProject.setConsensusReport(review.get("consensusReport"));
			}
			if (d.boProposal != null) {
				d.boProject.setObsProposal(d.boProposal);
			}
			// The Documents that decompose returns are not kept.
			try {
				decompose(d.boProject); // the unit sets take their scheduling blocks
			} catch (UnknownEntityException e) {
				// a missing document is reported where it is used
			}
		}
		return d;
	}

	/** The documents of a project: itself, its proposal and the scheduling blocks of both plans. */
	public static Documents decompose(ObsProject op) throws UnknownEntityException {
		Documents d = new Documents();
		d.boProject = op;
		d.boProposal = op.getObsProposal();
		// A missing proposal or program gives a null plan, which is skipped. The blocks of the
		// proposal's plan come first, then the program's.
		for (ObsUnitSet plan : new ObsUnitSet[] { d.boProposal == null ? null : d.boProposal.gettrueObsPlan(),
				op.getObsProgram() == null ? null : op.getObsProgram().gettrueObsPlan() }) {
			if (plan != null) {
				d.boSchedblocks.addAll(plan.findSchedBlocks());
			}
		}
		return d;
	}

	/** The project file of a project. */
	public static String toXml(ObsProject op) throws UnknownEntityException {
		Document file = newDocument();
		Element root = file.createElement(ROOT);
		file.appendChild(root);
		for (Entity e : decompose(op).entities()) {
			// Each document is parsed and imported whole, so the file holds elements, not escaped
			// text.
			root.appendChild(file.importNode(parse(e.toXml()).getDocumentElement(), true));
		}
		return write(file);
	}

	/** Reads a project file into business objects. */
	public Documents fromXml(String xml) {
		Element root = parse(xml).getDocumentElement();
		// getLocalName needs the namespace-aware parser that parse sets up; without it the name
		// would be null.
		if (!ROOT.equals(root.getLocalName())) {
			throw new IllegalArgumentException("<" + root.getLocalName() + "> is not a project file");
		}
		alma.entity.xmlbinding.obsproject.ObsProject project = null;
		alma.entity.xmlbinding.obsproposal.ObsProposal proposal = null;
		Map<String, String> review = null;
		List<alma.entity.xmlbinding.schedblock.SchedBlock> sbs = new ArrayList<alma.entity.xmlbinding.schedblock.SchedBlock>();
		// Text, comments and unknown elements are skipped. A second project or proposal replaces
		// the first.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			String name = n.getLocalName();
			if (name.equals("obsProject")) {
				project = XmlBinding.unmarshal(xmlOf((Element) n), alma.entity.xmlbinding.obsproject.ObsProject.class);
			} else if (name.equals("obsProposal")) {
				proposal = XmlBinding.unmarshal(xmlOf((Element) n), alma.entity.xmlbinding.obsproposal.ObsProposal.class);
			} else if (name.equals("schedBlock")) {
				sbs.add(XmlBinding.unmarshal(xmlOf((Element) n), alma.entity.xmlbinding.schedblock.SchedBlock.class));
			} else if (name.equals("review")) {
				review = new HashMap<String, String>();
				NamedNodeMap attributes = n.getAttributes();
				for (int i = 0; i < attributes.getLength(); i++) {
					review.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
				}
			}
		}
		if (project == null) {
			throw new IllegalArgumentException("The project file holds no project");
		}
		// getAttribute gives an empty string for a missing attribute, so empty means no status.
		String status = root.getAttribute("status");
		return adopt(project, proposal, review, status.isEmpty() ? null : status, sbs);
	}

	private static Document newDocument() {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Document parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			// Any failure, of setup or of parsing, becomes an IllegalArgumentException.
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Not XML: " + e.getMessage(), e);
		}
	}

	private static String xmlOf(Element e) {
		Document d = newDocument();
		// Each element becomes a document of its own, to be unmarshalled alone.
		d.appendChild(d.importNode(e, true));
		return write(d);
	}

	private static String write(Document d) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// UTF-8, the charset the repository sends and reads.
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(d), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
