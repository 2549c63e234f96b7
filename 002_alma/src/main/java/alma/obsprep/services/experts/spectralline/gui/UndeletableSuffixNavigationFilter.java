package alma.obsprep.services.experts.spectralline.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

/**
 * A NavigationFilter that prevents the caret from moving into the
 * string of characters forming a prefix or an suffix of another
 * string. Any users of this class should append a suffix of the
 * requested length before instantiating this class.
 *
 */

public class UndeletableSuffixNavigationFilter extends NavigationFilter {

  /**
   * The caret is kept within [prefixLength, text length - suffixLength]. With the demo text
   * "123456789O" (10 characters), a prefix of 2 and a suffix of 3, it stays between 2 and 7.
   */
  private final int suffixLength;
  private final int prefixLength;

  private final Action deleteNext;
  private final Action deletePrevious;

  private final JTextComponent component;

  public UndeletableSuffixNavigationFilter(int prefixLength, int suffixLength, JTextComponent component) {
    this.prefixLength = prefixLength;
    this.suffixLength = suffixLength;
    this.component = component;
    ActionMap actionMap = component.getActionMap();
    // The original actions are read before being replaced so that the wrappers can delegate to
    // them. Replacing them first would lose the real delete behaviour.
    deleteNext = actionMap.get(DefaultEditorKit.deleteNextCharAction);
    actionMap.put(DefaultEditorKit.deleteNextCharAction, new DeleteAction());
    deletePrevious = actionMap.get(DefaultEditorKit.deletePrevCharAction);
    actionMap.put(DefaultEditorKit.deletePrevCharAction, new BackspaceAction());
    // Puts the caret at the first editable position before the filter is installed.
    component.setCaretPosition(prefixLength);
  }

  @Override
  public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
    // Computed on every move, so the limit follows edits to the text.
    int maxDot = component.getText().length() - suffixLength;
    int minDot = prefixLength;
    if (dot > maxDot) {
      fb.setDot(maxDot, bias);
    } else if (dot < minDot) {
      fb.setDot(minDot, bias);
    } else {
      fb.setDot(dot, bias);
    }
  }

  @Override
  public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
    // Clamped like setDot, so a selection cannot extend into the prefix or the suffix.
    int maxDot = component.getText().length() - suffixLength;
    int minDot = prefixLength;
    if (dot > maxDot) {
      fb.moveDot(maxDot, bias);
    } else if (dot < minDot) {
      fb.moveDot(minDot, bias);
    } else {
      fb.moveDot(dot, bias);
    }
  }

  /**
   * Prevent deletion of next character, when it would trigger
   * movement of the caret through the end of the suffix string to the
   * (undeletable) character at the end of the text.
   */
  class DeleteAction extends AbstractAction {

    private static final long serialVersionUID = -314693904547973402L;

    @Override
    public void actionPerformed(ActionEvent e) {
      JTextComponent textComponent = (JTextComponent) e.getSource();
      int lastDeletable = textComponent.getText().length() - suffixLength;
      // Forward delete works only strictly before the suffix start, so suffix characters are never
      // removed.
      if (textComponent.getCaretPosition() < lastDeletable) {
        deleteNext.actionPerformed(null);
      }
    }
  }

  /**
   * Prevent deletion of previous character, when it would trigger
   * movement of the caret through the end of the prefix string to the
   * end of the preceding string (which may be non-blank).
   */
  class BackspaceAction extends AbstractAction {

    private static final long serialVersionUID = 3467917101203629260L;

    @Override
    public void actionPerformed(ActionEvent e) {
      JTextComponent textComponent = (JTextComponent) e.getSource();
      // Backspace works only after the prefix end, so prefix characters are never removed.
      if (textComponent.getCaretPosition() > prefixLength) {
        deletePrevious.actionPerformed(null);
      }
    }
  }

  public static void main(String[] args) throws Exception {
    JTextField f = new JTextField("123456789O", 20);
    f.setNavigationFilter(new UndeletableSuffixNavigationFilter(2, 3, f));
    JFrame frame = new JFrame("Navigation Filter Example");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(f);
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }

}
