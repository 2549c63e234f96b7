package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.OusCollection;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.ResourceCollection;
import alma.obsprep.bo.SubSBCollection;
import alma.obsprep.bo.TargetCollection;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.boEditors.MultiPageEditor;

import java.awt.BorderLayout;
import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.DropMode;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of a project: the proposal with its science goals, the programme with its science goals
 * and its plan of unit sets and scheduling blocks, and below each scheduling block its targets
 * and resources. A selected node is announced as a {@link EventTypes#NODESELECTED} event whose
 * source is the node. Nodes are copied, pasted, dragged and dropped through
 * {@link ProjectTreeTransferHandler}; a tree that is read-only for transfers gives copies only.
 */
public class ProjectTree extends JPanel {

	/**
	 * The project whose objects the tree shows; every rebuild starts again from it.
	 */
	private final ObsProject project;

	private final boolean dndReadonly;

	private final DefaultTreeModel model;

	private final JTree tree;

	/** The folders and pages below each object, made once so that their nodes stay the same. */
	private final Map<BusinessObject, Map<Object, BusinessObject>> folders = new IdentityHashMap<BusinessObject, Map<Object, BusinessObject>>();

	/**
	 * True while refresh rebuilds the model, so that the selection changes it causes are not
	 * announced as NODESELECTED events.
	 */
	private boolean refreshing;

	public ProjectTree(ObsProject project) {
		this(project, false);
	}

	public ProjectTree(ObsProject project, boolean dndReadonly) {
		super(new BorderLayout());
		this.project = project;
		this.dndReadonly = dndReadonly;
		model = new DefaultTreeModel(build(project));
		tree = new JTree(model);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setTransferHandler(new ProjectTreeTransferHandler(this));
		tree.setDragEnabled(true);
		tree.setDropMode(DropMode.ON);
		tree.addTreeSelectionListener(e -> {
			if (!refreshing)
				publishSelection();
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
		// open the proposal, the programme and their folders
		for (int row = 0; row < tree.getRowCount(); row++) {
			if (tree.getPathForRow(row).getPathCount() < 4)
				tree.expandRow(row);
		}
	}

	public ObsProject getProject() {
		return project;
	}

	public JTree getTree() {
		return tree;
	}

	/** True when nothing may be dropped or pasted into this tree, nor moved out of it. */
	public boolean isDndReadonly() {
		return dndReadonly;
	}

	public ProjectTreeNode getSelectedNode() {
		TreePath path = tree.getSelectionPath();
		return path == null ? null : (ProjectTreeNode) path.getLastPathComponent();
	}

	public BusinessObject getSelectedBO() {
		ProjectTreeNode node = getSelectedNode();
		return node == null ? null : node.getBusinessObject();
	}

	/** Selects the node at the end of the path; its selection is announced. */
	public void select(TreePath path) {
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	/** The node whose user object is the given object (the same instance), or null. */
	public ProjectTreeNode findNodeRepresentingBo(BusinessObject bo) {
		// Compares by identity, not equals, and returns the first match in depth-first order. The
		// search walks the whole tree.
		Enumeration<?> e = ((ProjectTreeNode) model.getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			ProjectTreeNode node = (ProjectTreeNode) e.nextElement();
			if (node.getUserObject() == bo)
				return node;
		}
		return null;
	}

	/**
	 * Builds the nodes anew from the project after a change, keeping open what was open and the
	 * selection. When the selected object is gone, the project is selected instead.
	 */
	public void refresh() {
		BusinessObject selected = getSelectedBO();
		List<BusinessObject> open = new ArrayList<BusinessObject>();
		// Gathers the open objects before the old nodes are thrown away. The enumeration is null
		// when the root itself is closed.
		Enumeration<TreePath> expanded = tree.getExpandedDescendants(new TreePath(model.getRoot()));
		while (expanded != null && expanded.hasMoreElements())
			open.add(((ProjectTreeNode) expanded.nextElement().getLastPathComponent()).getBusinessObject());
		ProjectTreeNode reselect;
		refreshing = true;
		try {
			// The folders come from the folders map, so they are the same instances as before.
			// This lets expand and findNodeRepresentingBo find them again in the new nodes.
			model.setRoot(build(project));
			for (BusinessObject bo : open)
				expand(bo);
			reselect = selected == null ? null : findNodeRepresentingBo(selected);
			if (reselect != null)
				tree.setSelectionPath(new TreePath(reselect.getPath()));
		} finally {
			refreshing = false;
		}
		// This stands outside the refreshing flag, so falling back to the project is announced.
		// Reselecting the same object is not.
		if (selected != null && reselect == null)
			select(new TreePath(model.getRoot()));
	}

	/** Expands the node of the object, if it has one. */
	public void expand(BusinessObject bo) {
		ProjectTreeNode node = findNodeRepresentingBo(bo);
		if (node != null)
			tree.expandPath(new TreePath(node.getPath()));
	}

	/** Copies the selected node to the system clipboard, as far as it may be copied. */
	public void copy() {
		tree.getTransferHandler().exportToClipboard(tree, clipboard(), TransferHandler.COPY);
	}

	/** Pastes the clipboard's contents into the selected node; false when it does not fit there. */
	public boolean paste() {
		return tree.getTransferHandler().importData(new TransferHandler.TransferSupport(tree, clipboard().getContents(null)));
	}

	private Clipboard clipboard() {
		return getToolkit().getSystemClipboard();
	}

	/** Announces the selection; the pages of an editor that this made for a goal show below it. */
	private void publishSelection() {
		ProjectTreeNode node = getSelectedNode();
		if (node == null)
			return;
		// The event goes out before the editor is looked up, so pages that a listener opens in
		// answer to it are found.
		EventManager.publish(new Event(EventTypes.NODESELECTED, node, node.getUserObject()));
		MultiPageEditor editor = MultiPageEditor.forDocument(node.getUserObject());
		// Refresh only when a goal has no child nodes yet but its editor now has pages. The
		// refresh reselects the goal silently and the goal then has children, so this does not
		// repeat.
		if (node.getUserObject() instanceof AbstractScienceGoal && node.getChildCount() == 0
				&& editor != null && editor.getPageCount() > 0)
			refresh();
	}

	/**
	 * Makes new nodes on every call; only the folder objects below them are reused.
	 */
	private ProjectTreeNode build(BusinessObject bo) {
		ProjectTreeNode node = new ProjectTreeNode(bo);
		for (BusinessObject child : childrenOf(bo))
			node.add(build(child));
		return node;
	}

	/**
	 * Owners are matched by identity and keys by equals. The supplier runs at most once per owner
	 * and key, so a folder keeps its identity across rebuilds.
	 */
	private BusinessObject folder(BusinessObject owner, Object key, Supplier<BusinessObject> make) {
		Map<Object, BusinessObject> byKey = folders.get(owner);
		if (byKey == null) {
			byKey = new HashMap<Object, BusinessObject>();
			folders.put(owner, byKey);
		}
		BusinessObject folder = byKey.get(key);
		if (folder == null) {
			folder = make.get();
			byKey.put(key, folder);
		}
		return folder;
	}

	private List<BusinessObject> childrenOf(final BusinessObject bo) {
		List<BusinessObject> c = new ArrayList<BusinessObject>();
		if (bo instanceof ObsProject) {
			ObsProject p = (ObsProject) bo;
			try {
				if (p.getObsProposal() != null)
					c.add(p.getObsProposal());
			} catch (UnknownEntityException e) {
				// Without the proposal the project shows only its programme.
				Log.logger(this).info("the proposal of the project is not loaded: " + e.getMessage());
			}
			if (p.getObsProgram() != null)
				c.add(p.getObsProgram());
		} else if (bo instanceof ObsProposal) {
			c.add(folder(bo, PhaseISciencePlanCollection.class, () -> new PhaseISciencePlanCollection((ObsProposal) bo)));
		} else if (bo instanceof PhaseISciencePlanCollection) {
			Collections.addAll(c, ((PhaseISciencePlanCollection) bo).getObsProposal().getAbstractScienceGoal());
		} else if (bo instanceof ObsProgram) {
			Collections.addAll(c, ((ObsProgram) bo).getAbstractScienceGoal());
			c.add(folder(bo, OusCollection.class, () -> new OusCollection((ObsProgram) bo)));
		} else if (bo instanceof OusCollection) {
			// With no plan, the Observing Plan folder stays empty. It still shows as a folder
			// because of ProjectTreeNode.isLeaf.
			ObsUnitSet plan = ((OusCollection) bo).getObsProgram().gettrueObsPlan();
			if (plan != null)
				addUnits(c, plan);
		} else if (bo instanceof ObsUnitSet) {
			addUnits(c, (ObsUnitSet) bo);
		} else if (bo instanceof SchedBlock) {
			SchedBlock sb = (SchedBlock) bo;
			c.add(folder(sb, TargetCollection.class, () -> new TargetCollection(sb)));
			c.add(folder(sb, ResourceCollection.class, () -> new ResourceCollection(sb)));
			// The Targets and Resources folders always come before the observing groups.
			Collections.addAll(c, sb.getObservingGroup());
		} else if (bo instanceof TargetCollection) {
			Collections.addAll(c, ((TargetCollection) bo).getSchedBlock().getTarget());
		} else if (bo instanceof ResourceCollection) {
			SchedBlock sb = ((ResourceCollection) bo).getSchedBlock();
			// One folder per kind, in this order, keyed by the kind's class below the scheduling
			// block. The Resources folder itself is not the owner.
			for (Class<? extends BusinessObject> kind : Arrays.asList(FieldSource.class, SpectralSpec.class, ObservingParameters.class))
				c.add(folder(sb, kind, () -> new SubSBCollection(sb, kind)));
		} else if (bo instanceof SubSBCollection) {
			SubSBCollection f = (SubSBCollection) bo;
			// Each part goes under the folders whose isCollectionOf accepts its class.
			for (BusinessObject part : f.getSchedBlock().getChildren())
				if (f.isCollectionOf(part.getClass()))
					c.add(part);
		} else if (bo instanceof AbstractScienceGoal) {
			MultiPageEditor editor = MultiPageEditor.forDocument(bo);
			for (int i = 0; editor != null && i < editor.getPageCount(); i++) {
				final int index = i;
				// The key holds the editor and the page index. A different editor for the same
				// goal therefore gets new page objects, while the same editor keeps them.
				c.add(folder(bo, Arrays.asList(editor, index), () -> new WorkbookPage(bo, editor, index)));
			}
		}
		return c;
	}

	private void addUnits(List<BusinessObject> c, ObsUnitSet ous) {
		// Child unit sets come before scheduling blocks. If a block is not loaded, the unit sets
		// already added stay in the list.
		Collections.addAll(c, ous.getObsUnitSet());
		try {
			Collections.addAll(c, ous.getSchedBlock());
		} catch (UnknownEntityException e) {
			Log.logger(this).info("a scheduling block of " + ous.getNameOrDefault() + " is not loaded: " + e.getMessage());
		}
	}
}
