/*
 * Shows the targets of a science goal as tabs with empty pages, with one shared target editor
 * below that edits the selected target. Selecting a tab writes its index to the model. Publishing
 * the goal rebuilds the tabs, and the showing flag keeps those rebuilds from being echoed back as
 * selections. A subscription on the target model renames the selected tab when the source name
 * changes. Buttons add and delete targets through field ids, while import and export go through a
 * file chooser straight to the model.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.TargetParametersModel;

import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The field setup of a science goal (a {@link FieldSetupModel}): a tab for each target, the editor
 * of the target of the selected tab, and buttons that add, delete and import targets and export
 * them to a file.
 */
@SuppressWarnings("serial")
public class FieldSetupEditor extends EditorWithGridBagLayout {

	/** The formats in which coordinates are exported. */
	public enum coordsFormat {
		SEXAGESIMAL, DEGREES, RADIANS
	}

	public static final FieldID FID_TABBEDPANE = new FieldID(FieldSetupEditor.class, "targets");
	public static final FieldID FID_ADD_BUTTON = new FieldID(FieldSetupEditor.class, "add");
	public static final FieldID FID_DELETE_BUTTON = new FieldID(FieldSetupEditor.class, "delete");
	public static final FieldID FID_DELETE_ALL_BUTTON = new FieldID(FieldSetupEditor.class, "deleteAll");
	public static final FieldID FID_DEBUGPRINT_BUTTON = new FieldID(FieldSetupEditor.class, "debugPrint");

	/**
	 * Tab pages are empty panels; only the titles and the selection matter.
	 */
	private final JTabbedPane tabs = new JTabbedPane();
	/**
	 * True while update changes the tabs, so the change listener ignores the selection events this
	 * causes.
	 */
	private boolean showing = false;

	public FieldSetupEditor(FieldSetupModel model) {
		super();
		setModel(model);
		build();
		model.getTargetParametersModel().subscribe(new ModelChangeSubscriber() {
			public void modelChanged(Model source, FieldID fid, Object value) {
				// Index -1 means no tab is selected, as with no targets, and setTitleAt would
				// throw for it.
				if (fid == TargetParametersModel.SOURCE_NAME_FID && tabs.getSelectedIndex() >= 0)
					tabs.setTitleAt(tabs.getSelectedIndex(), title((String) value, tabs.getSelectedIndex()));
			}
		});
		model.publish();
	}

	@Override
	public FieldSetupModel getModel() {
		return (FieldSetupModel) super.getModel();
	}

	@Override
	protected void build() {
		build("Field Setup");
	}

	@Override
	protected void addComponents(String title) {
		tabs.setName("FieldSetupEditor.targets");
		// User selections go to the model; -1, which the pane reports when it has no tabs, is
		// skipped.
		tabs.addChangeListener(e -> {
			if (!showing && tabs.getSelectedIndex() >= 0)
				getModel().setSelectedTargetParametersIndex(tabs.getSelectedIndex());
		});
		addComponent(tabs);
		// One editor serves every tab; what it shows is the model's current target.
		TargetParametersEditor target = new TargetParametersEditor(getModel().getTargetParametersModel());
		registerSubView(target);
		addComponent(target);
		JPanel buttons = new JPanel();
		buttons.add(makeButton(FID_ADD_BUTTON, "Add Source", "Add a target"));
		buttons.add(makeButton(FID_DELETE_BUTTON, "Delete Source", "Delete the target shown"));
		buttons.add(makeButton(FID_DELETE_ALL_BUTTON, "Delete All", "Replace all targets by one new target"));
		JButton load = new JButton("Import...");
		load.setToolTipText("Add the targets of a file (name, RA, Dec, ... one a line)");
		load.addActionListener(e -> {
			File file = chooseFile(false);
			// null means the dialog was cancelled or closed, so nothing is loaded.
			if (file != null)
				getModel().loadFromFile(file, true);
		});
		buttons.add(load);
		JButton export = new JButton("Export...");
		export.setToolTipText("Write the targets to a file");
		export.addActionListener(e -> {
			File file = chooseFile(true);
			if (file != null)
				getModel().exportTargetsToFile(file);
		});
		buttons.add(export);
		addComponent(buttons);
	}

	private File chooseFile(boolean save) {
		JFileChooser chooser = GuiFactory.getFactory().giveFileChooser(this);
		// save picks the save dialog, used for export, and otherwise the open dialog, used for
		// import.
		int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/**
	 * A blank name falls back to the position: null or "" at index 2 gives "Source 3".
	 */
	private static String title(String sourceName, int index) {
		return sourceName == null || sourceName.isEmpty() ? "Source " + (index + 1) : sourceName;
	}

	/** A published goal gives a tab for each target; the tab of the target shown is selected. */
	@Override
	public void update(FieldID fid, Object value) {
		if (fid == FID_TABBEDPANE) {
			ScienceGoal goal = (ScienceGoal) value;
			TargetParameters[] targets = goal.getTargetParameters();
			showing = true;
			try {
				// Extra tabs are removed from the end; with 3 targets and 5 tabs, indexes 4 and 3
				// go.
				while (tabs.getTabCount() > targets.length)
					tabs.removeTabAt(tabs.getTabCount() - 1);
				for (int i = 0; i < targets.length; i++) {
					// Missing tabs get an empty page, then every tab is retitled from its target.
					if (i >= tabs.getTabCount())
						tabs.addTab("", new JPanel());
					tabs.setTitleAt(i, title(targets[i].getSourceName(), i));
				}
			} finally {
				showing = false;
			}
			// Finds the target the shared editor already shows, so its tab stays selected after
			// the rebuild.
			int shown = Arrays.asList(targets).indexOf(getModel().getTargetParametersModel().getTargetParameters());
			// If that target is not in the goal, the first target becomes the model's selection;
			// with no targets, shown stays -1 and no tab is selected.
			if (shown < 0 && targets.length > 0)
				getModel().setSelectedTargetParametersIndex(shown = 0);
			if (shown >= 0) {
				// The flag is raised again so selecting the tab does not write the same index back
				// to the model.
				showing = true;
				tabs.setSelectedIndex(shown);
				showing = false;
			}
		}
		super.update(fid, value);
	}
}
