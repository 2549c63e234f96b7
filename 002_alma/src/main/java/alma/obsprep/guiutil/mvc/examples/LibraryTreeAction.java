package alma.obsprep.guiutil.mvc.examples;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for the tree pop up menu
 */
public class LibraryTreeAction extends AbstractAction {

	public LibraryTreeAction(String text) {
		super(text);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Only prints the event to standard output.
		System.out.println(e);
	}
}
