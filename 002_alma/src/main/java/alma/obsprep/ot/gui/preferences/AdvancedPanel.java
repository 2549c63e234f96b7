/*
 * Builds the advanced preference page with four checkbox sections: privileged operations, BL
 * correlator for ACA SBs, OUS write protection and debug menu visibility. readPreferences loads
 * the boxes from a preference set and shows the BL correlator and debug sections only in staff
 * mode. writePreferences stores the boxes back and also pushes the write-protection flag and a
 * system property. The privileged-operations box is the exception: toggling it updates the
 * controller's preferences and asks the dialog to apply at once.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OusComponentProtect;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesDialog;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AdvancedPanel extends AbstractPanel
    implements PreferencesReadWrite {

    /**
     * initialize runs before otController and prefsDialogue are assigned. Its listener reads those
     * fields only when an item event fires, after construction has finished.
     */
    public AdvancedPanel(ObservingToolController otController,
			 ObservingToolGui otGui, PreferencesDialog prefsDialogue)
    {
	initialize(otGui);
	setName("AdvancedPrefs");
	this.otController = otController;
	this.prefsDialogue = prefsDialogue;
    }

    private ObservingToolController otController = null;
    private PreferencesDialog prefsDialogue = null;

    JPanel pnlAdvancedUserVisible = new JPanel();
    JPanel pnlDebugMenuVisible = new JPanel();
    JPanel pnlWriteProtection = new JPanel();
    JPanel pnlUseBLCorrForAca = new JPanel();

    /**
     * Kept so readAdvancedOptions can hide these two whole sections, title and border included,
     * outside staff mode.
     */
    JPanel stripeDebugMenuVisible = null;
    JPanel stripeUseBLCorrForAca = null;

    JCheckBox chkAdvancedUserVisible = new JCheckBox();
    JCheckBox chkDebugMenuVisible = new JCheckBox();
    JCheckBox chkOusWriteProtection = new JCheckBox();
    JCheckBox chkUseBLCorrForAca = new JCheckBox();

    void initialize(ObservingToolGui otGui) {
	chkAdvancedUserVisible.setName("AdvancedPrefs." + "chkAdvancedUserVisible");
	chkDebugMenuVisible.setName("AdvancedPrefs." + "chkDebugMenuVisible");
	chkOusWriteProtection.setName("AdvancedPrefs." + "chkOusWriteProtection");
        chkUseBLCorrForAca.setName("AdvancedPrefs." + "chkUseBLCorrForAca"); 
	pnlAdvancedUserVisible.setLayout(new FlowLayout(FlowLayout.LEFT));
	chkAdvancedUserVisible.setText("<html>Enable privileged operations<br>" +
				       "(This requires network access)</html>");
	pnlAdvancedUserVisible.add(chkAdvancedUserVisible);
	pnlDebugMenuVisible.setLayout(new FlowLayout(FlowLayout.LEFT));
	chkDebugMenuVisible.setText("Yes, make visible");
	chkDebugMenuVisible.setMnemonic(KeyEvent.VK_Y);
	pnlDebugMenuVisible.add(chkDebugMenuVisible);
        pnlUseBLCorrForAca.setLayout(new FlowLayout(FlowLayout.LEFT));
        chkUseBLCorrForAca.setText("<html>Use BL Correlator for ACA SBs<br>" +
                                   "(If checked, by default ACA and TP SBs " +
                                   "are generated with BL Correlator setups");
        chkUseBLCorrForAca.setMnemonic(KeyEvent.VK_B);
        pnlUseBLCorrForAca.add(chkUseBLCorrForAca);
	pnlWriteProtection.setLayout(new FlowLayout(FlowLayout.LEFT));
	chkOusWriteProtection.setText("<html>Enable OUS Write Protection<br>" +
				      "(If checked, by default ObsUnitSets and their SBs " +
				      "are readonly, uncheck to edit them)</html>");
	chkOusWriteProtection.setMnemonic(KeyEvent.VK_P);
	pnlWriteProtection.add(chkOusWriteProtection);
	// Sections appear in call order, top to bottom: advanced user, BL correlator, write
	// protection, debug menu.
	addStripe("Advanced user features", pnlAdvancedUserVisible, false);
        stripeUseBLCorrForAca = 
            addStripe("Use BL Correlator for ACA SBs", pnlUseBLCorrForAca, false);
	addStripe("OUS Write Protection", pnlWriteProtection, false);
	stripeDebugMenuVisible = 
	    addStripe("Debug menu visible", pnlDebugMenuVisible, false);
	// An ItemListener fires on every selection change, including those made by setSelected in
	// readPreferences. So loading a preference set whose advanced-user value differs from the
	// box's current state also writes it to the controller's preferences and triggers the quick
	// apply.
	chkAdvancedUserVisible.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    // Apply the advanced user setting immediately,
		    // unlike the other options, which only take
		    // effect on "apply".
		    otController.getPreferences()
			.setAdvancedUser(chkAdvancedUserVisible
					 .isSelected());
		    prefsDialogue.advancedOptionQuickApply();
		}
	    });
    }

    public void readPreferences(ObsToolUserPrefs PrefSet)
    {
	chkAdvancedUserVisible.setSelected(PrefSet.getAdvancedUser());
	chkDebugMenuVisible.setSelected(PrefSet.getDebugMenuVisible());
	chkOusWriteProtection.setSelected(PrefSet.getOusWriteProtection());
	chkUseBLCorrForAca.setSelected(PrefSet.getUseBlCorrForAca());
	// Section visibility comes from the controller's current advanced options, not from PrefSet.
	readAdvancedOptions(otController.advancedOptions());
    }

    public void readAdvancedOptions(ObservingToolController.AdvancedOptions advanced)
    {
	// Only the debug menu and BL correlator sections depend on staff mode. The advanced-user and
	// write-protection sections stay visible.
	boolean staffMode = advanced.isShowStaffActions();
	stripeDebugMenuVisible.setVisible(staffMode);
	stripeUseBLCorrForAca.setVisible(staffMode);
    }

    public void writePreferences(ObsToolUserPrefs PrefSet) {
	PrefSet.setAdvancedUser(chkAdvancedUserVisible.isSelected());
	PrefSet.setDebugMenuVisible(chkDebugMenuVisible.isSelected());
	PrefSet.setOusWriteProtection(chkOusWriteProtection.isSelected());
	PrefSet.setUseBlCorrForAca(chkUseBLCorrForAca.isSelected());
	// Besides going into the preference set, the write-protection choice is handed to
	// OusComponentProtect. The BL correlator choice is published as the system property
	// "UseBLCorrForAca" with the value "true" or "false", read back from PrefSet just after it was
	// set.
	OusComponentProtect.setOusComponentProtectPreference
	    (chkOusWriteProtection.isSelected());
	System.setProperty("UseBLCorrForAca", 
                             Boolean.valueOf(PrefSet.getUseBlCorrForAca()).toString());
    }

}
