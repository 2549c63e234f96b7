/*
 * The main window lays the project tree pile and the overview over each other on the left, the
 * editor area to their right and the feedback panel below, with a status line under all. Opening a
 * project replaces the one primary tree, builds that tree's own actions and popup, and points the
 * feedback panel at the project's problem model. Node selections come in as events: the shown
 * editor commits its input, then the editor of the new node's object takes its place and the
 * read-only state is worked out again. The fields primaryTree, currentView, shownBO and
 * readonlyMode carry this state between the methods, and most actions do nothing while no project
 * is open.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.MultipageViewException;
import alma.obsprep.ot.actions.Add;
import alma.obsprep.ot.actions.AddInteractor;
import alma.obsprep.ot.actions.NewProject;
import alma.obsprep.ot.actions.OusComponentProtect;
import alma.obsprep.ot.actions.Terminate;
import alma.obsprep.ot.actions.Validate;
import alma.obsprep.ot.actions.ViewFeedback;
import alma.obsprep.ot.actions.ViewOverview;
import alma.obsprep.ot.editors.obsproject.ObsProjectEditors;
import alma.obsprep.ot.editors.schedblock.SchedBlockEditors;
import alma.obsprep.ot.editors.sciencegoals.ScienceGoalEditors;
import alma.obsprep.ot.actions.WizardAction;
import alma.obsprep.ot.gui.factory.TreePile;
import alma.obsprep.ot.gui.feedback.FeedbackPanel;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.services.etc.editor.SensitivityCalculatorEditor;
import alma.obsprep.services.network.versioncheck.VersionCheckTask;
import alma.obsprep.services.summaryfeedback.SummaryFeedbackPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * The main window of the program: the open project as a tree (in the tree pile on the left), the
 * editor of the selected node on the right, the feedback panel with the problems of the last
 * validation below, an overview of the project under the tree, and menus for the actions.
 */
public class ObservingToolGui extends JFrame implements EventReceiver {

	public static final String PROGRAM_NAME = "Observing Tool";

	/**
	 * Highlight of the primary tree in the pile.
	 */
	private static final Color PRIMARY_COLOR = new Color(200, 215, 240);

	/**
	 * Divider width while a hidden panel is shown; a hidden panel's divider is set to 0.
	 */
	private static final int DIVIDER_SIZE = 8;

	private final ObservingToolController controller;
	/**
	 * Filled by the three editor modules in the constructor; viewFor maps a business object to the
	 * view that edits it.
	 */
	private final Editors editors = new Editors();
	private final TreePile treePile = new TreePile(GuiFactory.getFactory());
	private final JPanel editorArea = new JPanel(new BorderLayout());
	private final EditorDisablerController editorDisabler = new EditorDisablerController(editorArea);
	/**
	 * A problem clicked in the feedback panel hands its resource to showResource, which selects
	 * the matching node.
	 */
	private final FeedbackPanel feedbackPanel = new FeedbackPanel(this::showResource);
	private final JTextArea overview = new JTextArea();
	private final JScrollPane overviewPanel = new JScrollPane(overview);
	private final JLabel status = new JLabel(" ");
	/**
	 * Keyed by identity, so two projects that are equal by value still keep separate problem
	 * tables; an entry goes when its tree is closed.
	 */
	private final Map<ObsProject, ProblemTableModel> problemModels = new IdentityHashMap<ObsProject, ProblemTableModel>();

	private ProjectTree primaryTree;
	private JComponent currentView;
	/**
	 * The object of the last selected node (for a workbook page, the page itself); updateReadonly
	 * checks it for OUS protection.
	 */
	private BusinessObject shownBO;
	private boolean readonlyMode;

	/**
	 * Copy and paste are shared by the Edit menu and every tree popup; both read primaryTree when
	 * fired, so they follow whichever project is open.
	 */
	private final Action copyAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (primaryTree != null) {
				primaryTree.copy();
			}
		}
	};
	private final Action pasteAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (primaryTree != null && !primaryTree.paste()) {
				setStatus("The clipboard's contents cannot be pasted here.");
			}
		}
	};
	/**
	 * These two items stay in the Tool menu; setProjectActions swaps their actions for each
	 * project.
	 */
	private final JMenuItem terminateItem = new JMenuItem();
	private final JMenuItem wizardItem = new JMenuItem();
	private final JMenu debugMenu = new JMenu("Debug");
	private PreferencesDialog preferencesDialog;

	public ObservingToolGui(ObservingToolController controller) {
		super(PROGRAM_NAME + " " + InitServices.getFullAlmaVersion());
		this.controller = controller;
		setName("ObservingToolGui");
		// Closing the window ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		editorArea.setName("ObservingToolGui.editorArea");
		overview.setEditable(false);
		overview.setName("ObservingToolGui.overview");
		overviewPanel.setBorder(BorderFactory.createTitledBorder("Overview"));
		overviewPanel.setVisible(false);
		feedbackPanel.setVisible(false);
		feedbackPanel.setPreferredSize(new Dimension(900, 160));
		status.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));

		JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePile, overviewPanel);
		// The tree gets 70% of any extra height, the overview 30%.
		left.setResizeWeight(0.7);
		treePile.setPreferredSize(new Dimension(300, 450));
		JSplitPane work = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, editorArea);
		JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, work, feedbackPanel);
		// All extra height goes to the work area, so the feedback panel keeps its preferred
		// height.
		main.setResizeWeight(1.0);
		// the feedback and overview panels start hidden, and with them their dividers
		left.setDividerSize(0);
		main.setDividerSize(0);
		getContentPane().add(main, BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		setJMenuBar(createMenus());
		// Runs after createMenus, which added the debug menu that this may hide.
		applyAdvancedOptions(controller.advancedOptions());
		ObsProjectEditors.registerIn(editors, controller);
		SchedBlockEditors.registerIn(editors);
		ScienceGoalEditors.registerIn(editors);
		// Starts with the hint in the editor area; with no tree and read-only mode off, the editor
		// area is editable.
		showView(null);

		// Every node selection arrives here; receiveEvent drops those from other trees.
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		setSize(1000, 700);
		setLocationRelativeTo(null);
	}

	private JMenuBar createMenus() {
		JMenuBar bar = new JMenuBar();

		JMenu file = menu(bar, "File", KeyEvent.VK_F);
		item(file, new NewProject(this), "New Project", KeyEvent.VK_N);
		item(file, new alma.obsprep.ot.actions.Import(this), "Open Project...", KeyEvent.VK_O);
		item(file, new alma.obsprep.ot.actions.Export(this), "Save Project As...", KeyEvent.VK_S);
		file.addSeparator();
		item(file, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showPreferences("Advanced");
			}
		}, "Preferences...", 0);
		file.addSeparator();
		item(file, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		}, "Exit", KeyEvent.VK_Q);

		JMenu edit = menu(bar, "Edit", KeyEvent.VK_E);
		item(edit, copyAction, "Copy", KeyEvent.VK_C);
		item(edit, pasteAction, "Paste", KeyEvent.VK_V);
		JMenu add = new JMenu("Add Child");
		add.setName("Edit.Add Child");
		edit.add(add);
		// One item per object type: underscores become spaces and all but the first letter is
		// lowercased, so a constant FOO_BAR would show as "Foo bar".
		for (AddInteractor.ObjectType type : AddInteractor.ObjectType.values()) {
			String name = type.name().replace('_', ' ');
			item(add, new Add(this, type), name.charAt(0) + name.substring(1).toLowerCase(), 0);
		}
		edit.addSeparator();
		item(edit, new Validate(this), "Validate", KeyEvent.VK_L);
		final JCheckBoxMenuItem readonly = new JCheckBoxMenuItem("Read-only");
		readonly.setName("Edit.Read-only");
		// The read-only mode follows the box each time it is clicked.
		readonly.addActionListener(e -> setReadonlyMode(readonly.isSelected()));
		edit.add(readonly);

		JMenu view = menu(bar, "View", KeyEvent.VK_V);
		item(view, new ViewFeedback(controller), "Feedback", 0);
		item(view, new ViewOverview(controller), "Overview", 0);
		view.addSeparator();
		// Two items from one action class: false gives "Summary", true gives "TA Flagging"; both
		// pass the selected object, or null without a project.
		for (final boolean taFlagging : new boolean[] { false, true }) {
			item(view, new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					SummaryFeedbackPanel.showDialog(ObservingToolGui.this, primaryTree == null ? null : primaryTree.getSelectedBO(), taFlagging);
				}
			}, taFlagging ? "TA Flagging" : "Summary", 0);
		}

		JMenu tool = menu(bar, "Tool", KeyEvent.VK_T);
		tool.add(wizardItem);
		wizardItem.setName("Tool.Generate SBs");
		tool.add(terminateItem);
		terminateItem.setName("Tool.Terminate");
		item(tool, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				SensitivityCalculatorEditor.openTool(primaryTree == null ? null : primaryTree.getSelectedNode());
			}
		}, "Sensitivity Calculator", 0);
		item(tool, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				alma.obsprep.services.losolutions.LOToolEditor.showDialog(ObservingToolGui.this);
			}
		}, "LO Tool...", 0);
		// Gives the wizard and terminate items their texts and disables them until a project is
		// opened.
		setProjectActions(null);

		bar.add(debugMenu);
		debugMenu.setName("Debug");
		item(debugMenu, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Shows the selected object's XML in a read-only 30 by 80 area; with nothing
				// selected the item does nothing.
				BusinessObject bo = primaryTree == null ? null : primaryTree.getSelectedBO();
				if (bo != null) {
					JTextArea xml = new JTextArea(bo.toXml(), 30, 80);
					xml.setEditable(false);
					javax.swing.JOptionPane.showMessageDialog(ObservingToolGui.this, new JScrollPane(xml),
							bo.getShortClassName(), javax.swing.JOptionPane.PLAIN_MESSAGE);
				}
			}
		}, "Show XML of Selection", 0);

		JMenu help = menu(bar, "Help", KeyEvent.VK_H);
		item(help, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				OTOperationsDialog dialog = new OTOperationsDialog(ObservingToolGui.this, true);
				dialog.setRoleDirectory(controller.heap().getRoleDirectory());
				dialog.setLocationRelativeTo(ObservingToolGui.this);
				dialog.setVisible(true);
			}
		}, "Operations...", 0);
		return bar;
	}

	private static JMenu menu(JMenuBar bar, String name, int mnemonic) {
		JMenu menu = new JMenu(name);
		menu.setName(name);
		menu.setMnemonic(mnemonic);
		bar.add(menu);
		return menu;
	}

	/** Adds the action under the given name, with Ctrl+key as accelerator unless key is 0. */
	private static JMenuItem item(JMenu menu, Action action, String name, int key) {
		// The name is put on the action itself, so it is also the text wherever else that action
		// is shown; a key such as VK_S becomes Ctrl+S.
		action.putValue(Action.NAME, name);
		if (key != 0) {
			action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
		}
		JMenuItem item = menu.add(action);
		// Component names chain the menu names, so the Open item is "File.Open Project..." and a
		// child type sits under "Edit.Add Child.".
		item.setName(menu.getName() + "." + name);
		return item;
	}

	/** The actions that work on the open project's tree are made anew for each project. */
	private void setProjectActions(ProjectTree tree) {
		if (tree == null) {
			// Clearing the actions also clears their texts, so the texts are set again by hand.
			wizardItem.setAction(null);
			terminateItem.setAction(null);
			wizardItem.setText("Generate SBs");
			terminateItem.setText("Terminate");
			wizardItem.setEnabled(false);
			terminateItem.setEnabled(false);
		} else {
			// Both actions are bound to this tree, so they are built anew for each opened project.
			Action wizard = new WizardAction(tree, this);
			wizard.putValue(Action.NAME, "Generate SBs");
			wizardItem.setAction(wizard);
			Action terminate = new Terminate(tree);
			terminate.putValue(Action.NAME, "Terminate");
			terminateItem.setAction(terminate);
			// The popup holds the shared copy and paste and this tree's own wizard and terminate;
			// it is attached to the new tree only.
			JPopupMenu popup = new JPopupMenu();
			popup.add(copyAction);
			popup.add(pasteAction);
			popup.addSeparator();
			popup.add(wizard);
			popup.add(terminate);
			tree.getTree().addMouseListener(new PopupOpener(popup));
		}
	}

	/** Opens the popup menu of a tree on the node under the mouse. */
	private static class PopupOpener extends MouseAdapter {

		private final JPopupMenu popup;

		PopupOpener(JPopupMenu popup) {
			this.popup = popup;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			open(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			open(e);
		}

		private void open(MouseEvent e) {
			if (e.isPopupTrigger()) {
				JTree tree = (JTree) e.getSource();
				// The node under the mouse is selected first, so the popup's actions work on it; a
				// click beside all nodes keeps the old selection.
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path != null) {
					tree.setSelectionPath(path);
				}
				popup.show(tree, e.getX(), e.getY());
			}
		}
	}

	/* ---------------- projects ---------------- */

	/**
	 * Shows the project in a new tree, in place of the open one, and selects its root.
	 */
	public void openProject(ObsProject project) {
		// Only one project is open at a time: the old tree goes first, and with it its problem
		// model.
		if (primaryTree != null) {
			closeTree(primaryTree);
		}
		final ProjectTree tree = new ProjectTree(project);
		tree.setName("ObservingToolGui.projectTree");
		treePile.addAtBottom(tree, new AbstractAction("Close") {
			public void actionPerformed(ActionEvent e) {
				// The pile must send this action with the tree as its source, else the cast fails.
				closeTree((ProjectTree) e.getSource());
			}
		});
		treePile.setTitle(tree, projectTitle(project), Color.BLACK);
		treePile.setHighlighted(tree, PRIMARY_COLOR);
		// Set before the root is selected, so that a node selection from that tree passes the
		// primary-tree check in receiveEvent.
		primaryTree = tree;
		setProjectActions(tree);
		feedbackPanel.setModel(getProblemModel(project));
		treePile.revalidate();
		tree.select(new TreePath(tree.getTree().getModel().getRoot()));
	}

	private void closeTree(ProjectTree tree) {
		treePile.remove(tree);
		// Dropping the model means a project opened again starts with an empty problem table.
		problemModels.remove(tree.getProject());
		// Closing the primary tree clears all that hung on it: the project actions, the feedback
		// table, the shown object and the editor.
		if (tree == primaryTree) {
			primaryTree = null;
			setProjectActions(null);
			feedbackPanel.setModel(new ProblemTableModel());
			shownBO = null;
			showView(null);
		}
		treePile.revalidate();
		treePile.repaint();
	}

	private static String projectTitle(ObsProject project) {
		String name = project.getProjectName();
		// A null or empty project name shows as "(unnamed project)".
		return name == null || name.isEmpty() ? "(unnamed project)" : name;
	}

	/** The open project, or null. */
	public ObsProject getPrimaryProject() {
		return primaryTree == null ? null : primaryTree.getProject();
	}

	/** The tree of the open project, or null. */
	public ProjectTree getPrimaryTree() {
		return primaryTree;
	}

	/* ---------------- editors ---------------- */

	public Editors getEditors() {
		return editors;
	}

	/** A node was selected in a tree: its editor is shown. */
	public void receiveEvent(Event event) {
		ProjectTreeNode node = (ProjectTreeNode) event.getSource();
		// Nodes of other trees are ignored; a node belongs to the primary tree when its root is
		// that tree's model root.
		if (primaryTree == null || node.getRoot() != primaryTree.getTree().getModel().getRoot()) {
			return;
		}
		try {
			// The old editor's input is committed before the view changes; if that fails the user
			// only sees the status message and the switch goes on.
			updateEditor();
		} catch (MultipageViewException e) {
			setStatus("The editor's values could not be kept: " + e.getMessage());
		}
		BusinessObject bo = node.getBusinessObject();
		JComponent view;
		// A workbook page has no editor of its own: the parent workbook's editor is shown, turned
		// to the page's index.
		if (bo instanceof WorkbookPage) {
			WorkbookPage page = (WorkbookPage) bo;
			view = editors.viewFor(page.getParent());
			page.getCollector().showPage(page.getIndex());
		} else {
			view = editors.viewFor(bo);
		}
		// Set before showView, whose updateReadonly must check the protection of the new object,
		// not the old one.
		shownBO = bo;
		showView(view);
		// A hidden overview is not rebuilt here; toggleOverviewPanel rebuilds it when it is shown.
		if (overviewPanel.isVisible()) {
			updateOverview();
		}
	}

	private void showView(JComponent view) {
		editorArea.removeAll();
		currentView = view;
		if (view == null) {
			JLabel hint = new JLabel("Open a project (File > New Project) and select a node to edit it.", JLabel.CENTER);
			hint.setName("ObservingToolGui.hint");
			editorArea.add(hint, BorderLayout.CENTER);
		} else {
			// Each view is put in a new scroll pane, since removeAll dropped the old one.
			editorArea.add(new JScrollPane(view), BorderLayout.CENTER);
		}
		editorArea.revalidate();
		editorArea.repaint();
		updateReadonly();
	}

	/** The view shown in the editor area, or null. */
	public JComponent getCurrentView() {
		return currentView;
	}

	/** Hands what the user typed in the shown editor, but did not enter yet, to its model. */
	public void updateEditor() throws MultipageViewException {
		// Views that are not an Editor hold no pending input, so nothing happens for them.
		if (currentView instanceof Editor) {
			((Editor) currentView).commit();
		}
	}

	/** In read-only mode the editors show but do not change the objects. */
	public void setReadonlyMode(boolean readonly) {
		readonlyMode = readonly;
		updateReadonly();
	}

	/**
	 * The editor is read-only in read-only mode, for a tree that is read-only, and for the parts
	 * of the plan under the OUS write protection.
	 */
	void updateReadonly() {
		// Any one of the three makes the editor read-only.
		editorDisabler.setReadonly(readonlyMode || (primaryTree != null && primaryTree.isDndReadonly())
				|| (shownBO != null && OusComponentProtect.isProtected(shownBO)));
	}

	/* ---------------- feedback and overview ---------------- */

	/** The problems of the project's last validation. */
	public ProblemTableModel getProblemModel(ObsProject project) {
		ProblemTableModel model = problemModels.get(project);
		// Models are made on first request, one per project, and kept until the project's tree is
		// closed.
		if (model == null) {
			model = new ProblemTableModel();
			problemModels.put(project, model);
		}
		return model;
	}

	public FeedbackPanel getFeedbackPanel() {
		return feedbackPanel;
	}

	public void viewFeedbackPanel() {
		setPanelVisible(feedbackPanel, true);
	}

	public void toggleFeedbackPanel() {
		setPanelVisible(feedbackPanel, !feedbackPanel.isVisible());
	}

	public void toggleOverviewPanel() {
		if (!overviewPanel.isVisible()) {
			updateOverview();
		}
		// The overview was rebuilt just above when it was hidden, so it is current when it
		// appears.
		setPanelVisible(overviewPanel, !overviewPanel.isVisible());
	}

	private void setPanelVisible(final JComponent panel, final boolean visible) {
		runOnSwing(() -> {
			panel.setVisible(visible);
			// The parent is a split pane for both panels: the main split for feedback, the left
			// split for the overview. Each time the divider goes back to 70%, so a shown panel
			// gets the lower 30%.
			JSplitPane split = (JSplitPane) panel.getParent();
			split.setDividerSize(visible ? DIVIDER_SIZE : 0);
			split.setDividerLocation(0.7);
		});
	}

	/** The overview: the project's particulars and an outline of all its nodes. */
	private void updateOverview() {
		StringBuilder sb = new StringBuilder();
		ObsProject project = getPrimaryProject();
		if (project != null) {
			sb.append("Project: ").append(projectTitle(project)).append("\nCode: ").append(orEmpty(project.getCode()))
					.append("\nPI: ").append(orEmpty(project.getPI())).append("\nStatus: ").append(orEmpty(project.getStatus())).append("\n");
			// Preorder walk: each node comes before its children, indented four spaces per level
			// below the root, so a node at level 2 gets eight spaces.
			Enumeration<?> nodes = ((ProjectTreeNode) primaryTree.getTree().getModel().getRoot()).preorderEnumeration();
			while (nodes.hasMoreElements()) {
				ProjectTreeNode node = (ProjectTreeNode) nodes.nextElement();
				sb.append("\n");
				for (int i = 0; i < node.getLevel(); i++) {
					sb.append("    ");
				}
				sb.append(node);
			}
		}
		overview.setText(sb.toString());
		// The text is shown from its top, not from where the caret was left.
		overview.setCaretPosition(0);
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/** Selects the node of a problem's resource (or of the nearest object above it that has one). */
	private void showResource(Object resource) {
		if (primaryTree == null || !(resource instanceof BusinessObject)) {
			return;
		}
		// Walks up the parents until one has a node, so a problem on an object with no node of its
		// own selects the nearest ancestor's node; if none has a node, nothing is selected.
		for (BusinessObject bo = (BusinessObject) resource; bo != null; bo = bo.getParent()) {
			ProjectTreeNode node = primaryTree.findNodeRepresentingBo(bo);
			if (node != null) {
				primaryTree.select(new TreePath(node.getPath()));
				return;
			}
		}
	}

	/* ---------------- state ---------------- */

	/**
	 * Shows the window busy while a long action runs; when it is done, the tree and the editor
	 * show what the action changed.
	 */
	public void showAsBusy(final boolean busy) {
		// May be called from a worker thread; the window changes are then queued on the Swing
		// thread.
		runOnSwing(() -> {
			setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
			setStatus(busy ? "Working..." : " ");
			if (!busy && primaryTree != null) {
				// After the action, the tree is refreshed and the shown editor's model published,
				// so both show what the action changed.
				primaryTree.refresh();
			}
			if (!busy && currentView instanceof Editor) {
				((Editor) currentView).getModel().publish();
			}
		});
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	/** Shows or hides what only staff may use. */
	public void applyAdvancedOptions(ObservingToolController.AdvancedOptions advanced) {
		// The debug menu needs both the staff right and the user's debug menu preference.
		debugMenu.setVisible(advanced.isShowStaffActions() && controller.getPreferences().getDebugMenuVisible());
	}

	/** Opens the preferences dialog at the tab of the given title. */
	public void showPreferences(String tab) {
		// Made once and then reused; showTab fills it from the preferences on every opening.
		if (preferencesDialog == null) {
			preferencesDialog = new PreferencesDialog(controller, this);
		}
		preferencesDialog.showTab(tab);
	}

	private static void runOnSwing(Runnable r) {
		// On the Swing thread the work is done at once; otherwise it is only queued, and the
		// caller goes on before it is done.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	/** The start of the program. */
	public static void main(String[] args) throws Exception {
		// Services and properties must be ready before the controller and this window read them.
		InitServices.init();
		// The controller and its window must be made on the Swing thread; main waits until they
		// are, and a startup failure leaves main through invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			try {
				new ObservingToolController().getGui().setVisible(true);
				// The version check starts only once the window is shown, since it reports through
				// the window's status line.
				new VersionCheckTask(InitServices.getPropertyHandler().getProperty("ot.submission.host"),
						InitServices.getFullAlmaVersion(), ObservingToolController.getOTGui()::setStatus).execute();
			} catch (IOException e) {
				throw new IllegalStateException("Cannot start: " + e.getMessage(), e);
			}
		});
	}
}
