// Stand-in for the multi-split pane of the old swing extension library: hands on to the served
// JXMultiSplitPane (org.swinglabs:swingx) under the old name, with the old divider painter that
// draws in the pane's coordinates.
package org.jdesktop.swingx;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class MultiSplitPane extends JXMultiSplitPane {

	public MultiSplitPane() {
		super();
	}

	/** Paints a divider given in the coordinates of the pane. */
	public static abstract class DividerPainter extends JXMultiSplitPane.DividerPainter {

		public abstract void paint(Graphics g, MultiSplitLayout.Divider divider);

		@Override
		protected void doPaint(Graphics2D g, MultiSplitLayout.Divider divider, int width, int height) {
			// the served pane hands over a graphics translated to the divider's corner
			Rectangle r = divider.getBounds();
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.translate(-r.x, -r.y);
				paint(g2, divider);
			} finally {
				g2.dispose();
			}
		}
	}
}
