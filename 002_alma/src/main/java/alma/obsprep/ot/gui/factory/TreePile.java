package alma.obsprep.ot.gui.factory;

import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.project.ProjectTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.MultiSplitPane;

/**
 * Demo-only counter that numbers the titles added by main; nothing else in the class reads it.
 */
public class TreePile extends JPanel implements Serializable {

	static int cnt;

	/** Small demo frame for trying out the pile by hand. */
	public static void main(String[] args) {
		final JFrame wnd = new JFrame();

		final TreePile inst = new TreePile(null);


		JSplitPane spt = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		spt.setLeftComponent(inst);
		spt.setRightComponent(new JTextArea("sadfsadfsadfsadf", 20, 20));

		JSplitPane spl = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		spl.setTopComponent(spt);
		JPanel p = new JPanel(new BorderLayout());

		// The close action can pass its source straight to remove because Entry replaces the event
		// source with the wrapped widget before calling it.
		final AbstractAction close = new AbstractAction("Close") {
			public void actionPerformed(ActionEvent e) {
				final JComponent source = (JComponent) e.getSource();
				inst.remove(source);
			}
		};

		p.add(new JButton(new AbstractAction("add at bottom") {
			public void actionPerformed(ActionEvent e) {
				inst.addAtBottom("This is the " + (cnt++) + ". project",
						new JScrollPane(new JTree()), close);
			}
		}), BorderLayout.NORTH);
		p.add(new JTextArea("qqqqqqqqqqqq", 5, 20), BorderLayout.CENTER);
		spl.setBottomComponent(p);

		wnd.add(spl);
		wnd.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		wnd.pack();
		wnd.setVisible(true);

	}


	protected MyMultiSplitPane multiSplitPane = new MyMultiSplitPane();

	/**
	 * The factory argument is not used here, so main can pass null.
	 */
	public TreePile(GuiFactory gf) {
		super(new BorderLayout());
		add(multiSplitPane, BorderLayout.CENTER);
	}

	/**
	 * Adds the widget at the bottom of the panel with a blank title.
	 * The title can be changed later with setTitle(...).
	 * 
	 * @param widget
	 *            the widget to add
	 * @param closeAction
	 *            the action to run when the close button in the title is
	 *            pressed; the widget is set as the ActionEvent's source.
	 *            If null, no close button is shown.
	 */
	public synchronized void addAtBottom(JComponent widget, Action closeAction) {
		addAtBottom(" ", widget, closeAction);
	}

	/**
	 * Adds the widget at the bottom of the panel with the given title.
	 * The title can be changed later with setTitle(...).
	 * 
	 * @param title
	 *            the title text
	 * @param widget
	 *            the widget to add
	 * @param closeAction
	 *            the action to run when the close button in the title is
	 *            pressed; the widget is set as the ActionEvent's source.
	 *            If null, no close button is shown.
	 */
	public synchronized void addAtBottom(String title, JComponent widget, Action closeAction) {
		// The entry has to be in multiSplitPane.widgets before setHighlighted runs, because
		// setHighlighted finds the entry through that list.
		Entry ourWidget = new Entry(title, widget, closeAction);
		multiSplitPane.add(ourWidget);
		setHighlighted(widget, null);
		if(widget instanceof ProjectTree) {
			ProjectTree tree = (ProjectTree) widget;
			if(tree.isDndReadonly()) {
				// The title bar background was just reset by setHighlighted(widget, null). A
				// read-only tree takes that same background so it matches its title bar.
				tree.getTree().setBackground(ourWidget.titlebox.getBackground());
			}
		}
	}

	/**
	 * Remove the given widget from the panel.
	 * 
	 * @param widget
	 */
	public synchronized void remove(JComponent widget) {
		Entry e = getEntryForWidget(widget);
		multiSplitPane.remove(e);
	}

	/**
	 * get the widget entry for the given component
	 * 
	 * @param widget
	 * @return the entry holding the widget, or null if there is none
	 */
	private Entry getEntryForWidget(JComponent widget) {
		// Compares by identity, not equals(). The list only ever holds Entry objects, because
		// addAtBottom is the only path that adds to it.
		for (JComponent comp : multiSplitPane.widgets) {
			Entry entry = (Entry) comp;
			if (entry.widget == widget) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Sets the title and forground color for the given widget's section in the treepile
	 * @param tree
	 * @param name
	 * @param color
	 */
	public void setTitle(ProjectTree tree, String name, Color color) {
		// The tree must already have been added with addAtBottom. Otherwise there is no entry to
		// retitle.
		Entry entry = getEntryForWidget(tree);
		if(tree.isDndReadonly()) {
			name+="  (read-only)";
		}
		entry.setTitle(name, color);
	}

	
	protected Border normBorder;

	protected LineBorder emphBorder;
	
	/**
	 * hightlight the given widget by setting a suitable border around the widget and a title background color.
	 * @param widget
	 */
	public void setHighlighted(JComponent widget, Color color) {
		Entry entry = getEntryForWidget(widget);
		// The 2px empty border has the same insets as the 2px emphasis line, so the widget does
		// not shift when its highlight is switched on or off.
		if(normBorder==null) normBorder=new EmptyBorder(2,2,2,2);
		// The emphasis border is cached and rebuilt only when the colour reference differs from
		// the cached one.
		if(emphBorder==null || emphBorder.getLineColor()!=color) emphBorder=new LineBorder(color, 2);
		if(color==null) {
			widget.setBorder(normBorder);
			entry.titlebox.setBackground(null);
		} else {
			widget.setBorder(emphBorder);
			entry.titlebox.setBackground(color);
		}
	}

	/**
	 * This class represents a widget's title with it's title string, the close button and the
	 * widget itself.
	 *  
	 */
	protected class Entry extends JPanel {
		/**
		 * the widget itself
		 */
		JComponent widget;
		
		/**
		 * the title box with title text and close button
		 */
		Box titlebox;
		
		/**
		 * the title text
		 */
		JLabel lblText;
		
		/**
		 * the close button
		 */
		JButton btnClose;
		
		/**
		 * create the entry with title string and close action.
		 * 
		 * @param caption
		 * @param widget
		 * @param close
		 */
		Entry(String caption, JComponent widget, Action close) {
			// create the panel with the columns: label, glue, deletebutton
			this.widget = widget;
			// Title row: label, then glue that pushes the optional close button to the right edge.
			titlebox = new Box(BoxLayout.X_AXIS);
			titlebox.setOpaque(true);
			lblText = new JLabel(caption);
			Dimension ps = lblText.getMinimumSize();
			// A 25px minimum width lets a long title shrink instead of forcing the entry wider.
			ps.width = 25;
			lblText.setMinimumSize(ps);
			titlebox.setBorder(new EmptyBorder(2, 0, 0, 0));
			titlebox.add(lblText);
			titlebox.add(Box.createHorizontalGlue());
			if (close != null) {
				Icon i = Icons.closeView;
				btnClose = new JButton(i);
				btnClose.setToolTipText("Close");
				btnClose.setPreferredSize(new Dimension(i.getIconWidth() + 3,
						i.getIconHeight()));
				btnClose.setMargin(new Insets(0, 2, 0, 1));
				btnClose.setContentAreaFilled(false);

				btnClose.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The close action receives the wrapped widget as its source, not the
						// button.
						e.setSource(widget);
						close.actionPerformed(e);
					}
				});
				titlebox.add(Box.createHorizontalStrut(2));
				titlebox.add(btnClose);
				titlebox.add(Box.createHorizontalStrut(2));
			}

			setLayout(new BorderLayout());
			add(titlebox, BorderLayout.NORTH);
			add(this.widget, BorderLayout.CENTER);
		}
		
		/**
		 * set the title text and foreground color
		 * 
		 * @param name
		 * @param color
		 */
		void setTitle(String name, Color color) {
			lblText.setText(name);
			lblText.setForeground(color);
		}
	}


	/**
	 * The MultiSplitPane with syncable contents, it's a simple implementation of
	 * the MultiSplitPane, a divider painter and a method to synchronize it's contents with the multisplitlayout.
	 * 
	 *  
	 */
	protected static class MyMultiSplitPane extends MultiSplitPane {

		protected MultiSplitLayout.Node modelRoot;

		protected ArrayList<JComponent> widgets = new ArrayList<JComponent>();

		protected MyMultiSplitPane() {
			// This 9px divider height leaves room for the two grip lines that MyDividerPainter
			// draws around the divider's centre.
			setDividerSize(9);
			setDividerPainter(new MyDividerPainter());

		}

		/**
		 * add a widget to the widgets list
		 * 
		 * @param component
		 */
		public void add(JComponent component) {
			widgets.add(component);
			sync();
		}

		/**
		 * remove the given widget from the widgets list
		 * 
		 * @param component
		 */
		public void remove(JComponent component) {
			widgets.remove(component);
			sync();
		}

		/**
		 * Rebuilds the whole layout model and child list from widgets on every add or remove, so
		 * list order is always top-to-bottom order. Leaf names come from identityHashCode, so each
		 * leaf maps to its component by identity.
		 */
		private void sync() {
			removeAll();
			if (widgets.size() == 0) {
				// With no widgets, the model is a single placeholder leaf that has no component
				// attached.
				this.modelRoot = new MultiSplitLayout.Leaf("default");
			} else {
				final JComponent component1 = (JComponent) widgets.get(0);
				final String name1 = "Widget"
						+ System.identityHashCode(component1);
				if (widgets.size() == 1) {
					this.modelRoot = new MultiSplitLayout.Leaf(name1);
					this.add(component1, name1);
				} else {
					MultiSplitLayout.Split split = new MultiSplitLayout.Split();
					// The children are stacked vertically. For n widgets the split holds 2n-1
					// nodes, e.g. 3 widgets give Leaf, Divider, Leaf, Divider, Leaf.
					split.setRowLayout(false); //split in rows
					this.modelRoot = split;
					List<MultiSplitLayout.Node> children = new ArrayList<MultiSplitLayout.Node>();
					this.add(component1, name1);
					MultiSplitLayout.Leaf letLeaf = new MultiSplitLayout.Leaf(name1);
					children.add(letLeaf);
					for (int i = 1; i < widgets.size(); i++) {
						final JComponent cur = (JComponent) widgets.get(i);
						final String name2 = "Widget"
								+ System.identityHashCode(cur);
						children.add(new MultiSplitLayout.Divider());
						children.add(new MultiSplitLayout.Leaf(name2));
						this.add(cur, name2);
					}
					split.setChildren(children);
				}
			}
			getMultiSplitLayout().setFloatingDividers(true);
			getMultiSplitLayout().setModel(this.modelRoot);
			revalidate();
			// Once the last entry is gone nothing is laid out, so an explicit repaint clears the
			// area it occupied.
			if (widgets.size() == 0)repaint();
		}

		protected static class MyDividerPainter extends
				MultiSplitPane.DividerPainter {
			public void paint(Graphics g, MultiSplitLayout.Divider divider) {
				Graphics2D g2 = (Graphics2D) g;
				Rectangle r = divider.getBounds();
				g2.setColor(Color.lightGray);
				// The width and height are reduced by 1 so the right and bottom edges of the
				// outline fall inside the divider bounds.
				g2.drawRect(r.x, r.y, r.width - 1, r.height - 1);

				g2.setColor(Color.darkGray);
				int cx = r.x + r.width / 2;
				int cy = r.y + r.height / 2;
				// The grip is a 20px line one pixel above centre and a 10px line one pixel below
				// it.
				g2.drawLine(cx - 10, cy - 1, cx + 10, cy - 1);
				g2.drawLine(cx - 5, cy + 1, cx + 5, cy + 1);
			}
		}
	}
}
