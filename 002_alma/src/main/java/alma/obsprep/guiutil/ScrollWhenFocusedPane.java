package alma.obsprep.guiutil;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * A JScrollPane extension that passes the wheel event up the
 * container hierarchy when its view has no focus or the scroll
 * pane is at its limit in the wheel's direction.
 */
public class ScrollWhenFocusedPane extends JScrollPane
{
  /**
   * True only when the view is a JTable, JList, JTree or JTextArea.
   */
  boolean enableMagic;

  public ScrollWhenFocusedPane() {}

  public ScrollWhenFocusedPane(Component c)
  {
    super(c);
  }

  /**
   * Determine whether we're just in a mimic mode where stolen wheel events are
   * given to the parent container to fake Swing behaviour.
   * @param c The [view]port's child component; mimic only for certain component
   * types.
   */
  public void setViewportView(Component c)
  {
    super.setViewportView(c);
    // Reset first so replacing such a view with another type turns the behaviour off.
    this.enableMagic = false;

    //Find out whether we mimic the Swing scroll pane behaviour
    this.enableMagic |= c instanceof JTable;
    this.enableMagic |= c instanceof JList;
    this.enableMagic |= c instanceof JTree;
    this.enableMagic |= c instanceof JTextArea;
  }

  protected void processMouseWheelEvent(MouseWheelEvent e)
  {
    if (this.enableMagic)
    {
      // The nearest Component ancestor. The pane must be inside a container when wheel events
      // arrive.
      Component c = (Component) SwingUtilities.getAncestorOfClass(Component.class, this);
      Component v = this.getViewport().getView();

      // Without focus, the whole wheel event goes to the parent, which scrolls instead of this
      // view.
      if (!v.hasFocus())
      {
        c.dispatchEvent(e);
      }
      else
      {
        JScrollBar sb = this.getVerticalScrollBar();

        // Falls back to the horizontal bar when the vertical one is hidden.
        if (!sb.isShowing())
        {
          sb = this.getHorizontalScrollBar();
        }

        boolean swallow = true;
        // swallow is true here, so these & terms reduce to their comparisons.
        boolean up = swallow & e.getWheelRotation() < 0;
        boolean atLeft = swallow & sb.getValue() == 0;
        // At the end, value equals maximum minus visible amount. For example, max 100 and visible
        // 20 give value 80.
        boolean atRight = swallow
                                 & sb.getValue() == sb.getMaximum() - sb.getVisibleAmount();

        // Passes the event on when scrolling up at the start or down at the end. Otherwise the
        // view scrolls itself.
        swallow = up & atLeft | !up & atRight;

        if (swallow)
        {
          c.dispatchEvent(e);
        }
        else
        {
          super.processMouseWheelEvent(e);
        }
      }
    }
    else
    {
      super.processMouseWheelEvent(e);
    }
  }
}
