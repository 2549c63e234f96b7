/*
 * Base for preference pages that stacks sections top to bottom. addStripe wraps each section in a
 * titled black line border with a small inset, and subclasses supply the PreferencesReadWrite
 * methods.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;
import alma.obsprep.util.VerticalFlowLayout;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public abstract class AbstractPanel extends JPanel
	implements PreferencesReadWrite {

    protected AbstractPanel() {
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    static Border insetBorder = new EmptyBorder(2,3,2,3);
    static Border linedBorder = new CompoundBorder
	(new LineBorder(Color.black), insetBorder);
    /**
     * The returned bordered panel lets a caller hide or show the whole section. PushDown passes
     * the "Stretch Width" constraint to VerticalFlowLayout.
     */
    protected JPanel addStripe(String TabTitle, JPanel TabContents,
			       boolean PushDown)
    {
	JPanel panel = new JPanel();
	TitledBorder tb = new TitledBorder(linedBorder, TabTitle);
	panel.setBorder(tb);
	panel.setLayout(new VerticalFlowLayout());
	if (PushDown)
	    panel.add(TabContents, "Stretch Width");
	else
	    panel.add(TabContents);
	add(panel);
	return panel;
    }

}
