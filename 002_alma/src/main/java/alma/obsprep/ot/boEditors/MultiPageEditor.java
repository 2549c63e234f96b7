package alma.obsprep.ot.boEditors;

import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JTabbedPane;

/**
 * An editor made of pages (tabs), each an editor of its own. The project tree shows the pages of
 * the editor of an object as {@link WorkbookPage}s below it.
 */
public abstract class MultiPageEditor extends Editor {

	/** The editors that exist, to find the one of a document. */
	private static final Map<MultiPageEditor, Boolean> editors = Collections.synchronizedMap(new WeakHashMap<MultiPageEditor, Boolean>());

	private final JTabbedPane tabs = new JTabbedPane();

	private final List<Editor> pages = new ArrayList<Editor>();

	/** Builds the pages (build() calls addPage) and publishes the model. */
	protected MultiPageEditor(Model model) {
		super();
		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		// The model is set before build so that the pages can use it. It is published after build
		// so that every registered page gets the first values.
		setModel(model);
		build();
		model.publish();
		// Registered last, so forDocument never finds an editor whose build failed. Weak keys let
		// editors that are no longer referenced drop out without being removed.
		editors.put(this, Boolean.TRUE);
	}

	/** The editor whose model edits the given document, or null. */
	public static MultiPageEditor forDocument(Object document) {
		// Iterating the key set of a synchronizedMap needs a lock on the map itself.
		synchronized (editors) {
			for (MultiPageEditor e : editors.keySet()) {
				// Compared by identity. When several editors match, which one is returned is not
				// defined.
				if (e.getModel() != null && e.getModel().getDocument() == document) {
					return e;
				}
			}
		}
		return null;
	}

	protected void addPage(String title, Editor content) {
		// pages and tabs stay in step, so index i is the same page in both.
		pages.add(content);
		tabs.addTab(title, content);
		registerSubView(content);
	}

	public int getPageCount() {
		return pages.size();
	}

	public String getPageTitle(int index) {
		return tabs.getTitleAt(index);
	}

	public Editor getPageContent(int index) {
		return pages.get(index);
	}

	public void showPage(int index) {
		tabs.setSelectedIndex(index);
	}
}
