package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.XmlBinding;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreeTransferHandler.PTTTransferable;
import alma.obsprep.ot.project.transfer.TransferExportBo;
import alma.obsprep.util.GUIUtilities;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.StringReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.TransferHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Imports what was dropped or pasted on the project tree from outside: XML, or the name of a file
 * (a path or a file: URI) that holds it. A project is opened in the window; any other object of a
 * project (e.g. a scheduling block copied as XML) is pasted into the selected node.
 */
@SuppressWarnings("serial")
public class ImportDrop extends AbstractAction {

	private static final DialogId DIALOG_FAILED = new DialogId("ImportDrop.Failed", "Import");

	private static final DialogId DIALOG_OVERWRITE = new DialogId("ImportDrop.Overwrite", "Import");

	private final ObservingToolGui gui;

	/**
	 * This is the raw dropped or pasted text, read only when the action runs.
	 */
	private final String dropped;

	public ImportDrop(ObservingToolGui gui, String dropped) {
		super("Import");
		this.gui = gui;
		this.dropped = dropped;
	}

	/**
	 * Any failure while reading, parse or file, is shown in one dialog, and nothing changes.
	 */
	public void actionPerformed(ActionEvent evt) {
		BusinessObject bo;
		try {
			bo = read(xmlOf(dropped));
		} catch (Exception ex) {
			GUIUtilities.error(DIALOG_FAILED, "Cannot import what was dropped: " + ex.getMessage(), ex);
			return;
		}
		// Anything but a whole project goes into the current selection, not a new window content.
		if (!(bo instanceof ObsProject)) {
			pasteIntoSelection(bo);
			return;
		}
		if (gui.getPrimaryProject() == null
				|| GUIUtilities.confirm(DIALOG_OVERWRITE, "Close the open project and open the dropped one?"))
			gui.openProject((ObsProject) bo);
	}

	/** Any other object is pasted into the node selected in the open project, where it fits. */
	private void pasteIntoSelection(BusinessObject bo) {
		ProjectTree tree = gui.getPrimaryTree();
		PTTTransferable t = new PTTTransferable();
		// The object is wrapped as a project tree node, so the tree's transfer handler decides
		// whether and where it fits.
		t.add(new TransferExportBo.ProjectNodeTransport(new ProjectTreeNode(bo)), TransferExportBo.PTN_FLAVOR);
		// With no tree or no selected node, the error shows without asking the handler.
		if (tree == null || tree.getSelectedNode() == null
				|| !tree.getTree().getTransferHandler().importData(new TransferHandler.TransferSupport(tree.getTree(), t)))
			GUIUtilities.error(DIALOG_FAILED, "A " + bo.getShortClassName() + " cannot be imported into the selected node.");
	}

	/** The text itself when it is XML, else the contents of the file that its first line names. */
	static String xmlOf(String dropped) throws Exception {
		// Trimming lets XML with leading whitespace or line breaks still be seen as XML.
		String text = dropped.trim();
		if (text.startsWith("<"))
			return text;
		// Only the first name is used. For example, a drop of "a.xml\nb.xml" reads a.xml.
		String name = text.split("[\r\n]+")[0].trim();
		// A file: URI is decoded by URI. For example, "file:/tmp/my%20sb.xml" names /tmp/my
		// sb.xml.
		File file = name.startsWith("file:") ? new File(new URI(name)) : new File(name);
		// The file is read as UTF-8.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The business object of a document: a project file (as File > Save writes it) is read as File >
	 * Open Project reads it; else its root element, e.g. prj:obsProject in the namespace
	 * Alma/obsproject, names its binding class, e.g. alma.entity.xmlbinding.obsproject.ObsProject.
	 */
	static BusinessObject read(String xml) throws Exception {
		XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
		// nextTag skips the prolog, whitespace and comments to the root start tag. It throws if
		// other content comes first.
		r.nextTag();
		// A missing namespace counts as "". The package part is then empty, no class is found, and
		// the document is refused.
		String ns = r.getNamespaceURI() == null ? "" : r.getNamespaceURI();
		String root = r.getLocalName();
		// Only the root was needed. The full text is parsed again below.
		r.close();
		// Only the local name "project" is checked; its namespace is ignored.
		if (root.equals("project"))
			return Apdm_to_BO.getInstance().fromXml(xml).boProject;
		// For example, namespace "Alma/obsproject" with root "obsProject" gives
		// alma.entity.xmlbinding.obsproject.ObsProject.
		String binding = "alma.entity.xmlbinding." + ns.substring(ns.lastIndexOf('/') + 1) + "."
				+ Character.toUpperCase(root.charAt(0)) + root.substring(1);
		BusinessObject bo;
		try {
			bo = BusinessObject.wrap(XmlBinding.unmarshal(xml, Class.forName(binding)));
		} catch (ClassNotFoundException e) {
			// An unknown class gets the same refusal as a wrap that returns null.
			bo = null;
		}
		if (bo == null)
			throw new IllegalArgumentException("<" + root + "> is not a document of this program");
		return bo;
	}
}
