package alma.obsprep.guiutil.perspectives;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Wraps a view component. When a perspective is stored,
 * the content of a ViewPane is not serialized but replaced
 * by the name under which it has been registered.
 *
 */
public class ViewPane extends JPanel {

	/**
	 * Constructs an empty view pane.
	 * This does the same as {@code ViewPane(null)}.
	 */
	public ViewPane() { 
		this(null); 
	}

	/**
	 * Constructs a view pane with a BorderLayout
	 * that holds the given component, if not null.
	 */
	public ViewPane(Container content) { 
		this.setLayout(new BorderLayout());
		// With BorderLayout and no constraint the content fills the center. When a perspective is
		// stored, this content is replaced by a placeholder carrying its registered name.
		if (content!=null)
			this.add(content);
	}

}
