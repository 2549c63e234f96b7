/*
 * Runs a user search off the Swing event thread and hands the results back to the investigator
 * search dialog. The constructor stores the dialog, the kind of search and the search strings.
 * doInBackground picks the lookup method for that kind and posts the resulting list to the dialog
 * on the event thread through displayUserSelector. done closes the dialog's progress monitor and
 * re-enables the dialog after every outcome.
 */
package alma.obsprep.ot.editors.investigator.tasks;

import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog.TYPE;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.services.userlookup.User;
import alma.obsprep.services.userlookup.UserLookup;
import alma.obsprep.services.userlookup.UserLookupException;
import alma.obsprep.util.GUIUtilities;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class UserLookupTask extends SwingWorker<Void, Void> {

	protected final InvestigatorSearchDialog dialog;
	protected final TYPE searchType;
	protected final String[] searchStrings;
	
	public UserLookupTask(InvestigatorSearchDialog dialog, TYPE searchType,
			String[] searchStrings) {
		this.dialog = dialog;
		this.searchType =  searchType;
		this.searchStrings = searchStrings;
		
	}

	public Void doInBackground() {
		List<User> users = null;
		
		try {
			// Each branch below is checked on its own; a search type other than EMAIL, NAME or UID
			// leaves users null, and displayUserSelector then does nothing.
			UserLookup userLookup = ObservingToolController.getMyInstance().getUserLookup();		
						
			if (searchType == TYPE.EMAIL) {			
				users = userLookup.matchEmail(searchStrings);
			}
			
			if (searchType == TYPE.NAME) {
				users = userLookup.matchName(searchStrings);
			}
			
			if (searchType == TYPE.UID) {
				users = userLookup.matchUid(searchStrings);
			}					
			displayUserSelector(users);
			
		} catch (UserLookupException e) {
			// A failed lookup marks the task cancelled without interrupting it; done still runs
			// afterwards, so the dialog is re-enabled.
			cancel(false);			
			GUIUtilities.error(null, "Could not contact the ALMA user lookup service.\nPlease check your network connection.", e);
		}
		
		return null;
	}
	
	
	/**
	 * Null means no lookup ran, so no dialog update is posted; an empty list still reaches the
	 * dialog and also raises an information message.
	 */
	protected void displayUserSelector(final List<User> users) {
		if (users == null) {
			return;
		}
		
		// must put in Edt
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				dialog.setUsers(users);
				if (users.isEmpty()) {
					JOptionPane.showMessageDialog(dialog, "No matching users found.", "Search Results", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		
	}
	
	
	
	@Override
	public void done() {
		dialog.getProgressMonitor().close();
		dialog.setEnabled(true);
		
	}
	
	  
}
