/*
 * Shows a modal dialog of radio buttons from which the user picks one calibration intended use,
 * returned through getSelected as the chosen button's text. The constructor checks whether the
 * source is a science goal, offering four uses if so and eight otherwise. initComponents lays out
 * only the offered buttons, and the radioButtons map records them in a fixed order that both
 * setUnselectable and the Create handler walk. Callers construct the dialog, optionally disable
 * uses, then call setVisible(true), which blocks because the dialog is modal, and read getSelected
 * once it returns; Cancel or closing the window leaves it null.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.ot.gui.toplevel.GuiFactory;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NewCalibratorDialog extends GuiFactory.Dialog {
    private JRadioButton amplitude;
    private JRadioButton atmospheric;
    private JRadioButton bandpass;
    private ButtonGroup buttonGroup;
    private JButton create;
    private JButton cancel;
    private JRadioButton delay;
    private JLabel dialogHelp;
    private JRadioButton focus;
    private JPanel panel;
    private JPanel standardButtonPanel;
    private JRadioButton phase;
    private JRadioButton pointing;
    private JRadioButton polarization;
    /**
     * Insertion order is amplitude, bandpass, phase, polarization, then (outside science-goal
     * mode) atmospheric, pointing, focus, delay. This order, not the on-screen order, decides
     * which button setUnselectable falls back to and which selected button Create finds first.
     */
    private final Map<String, JRadioButton> radioButtons = new LinkedHashMap<String, JRadioButton>();
    /**
     * Null until Create is pressed with a button selected; Cancel and closing the window both
     * reset it to null.
     */
    private String selected;

	/**
	 * Must be settled before initComponents runs, because that method reads it to leave the four
	 * extra buttons off the panel and out of the group.
	 */
	private boolean addingCalibrationsToScienceGoal = false;

	/**
	 * Meaningful only after the modal setVisible(true) call has returned.
	 */
	public String getSelected() {
        return this.selected;
    }

    public NewCalibratorDialog(final java.awt.Frame parent, Object source) {
        super();
    	assert source != null;

    	/*
    	 * If we are adding calibration targets to a science goal we
    	 * want to remove from the selection any calibations that would
    	 * not conceivably relate to a particular science observation.
    	 */
    	if (source instanceof ScienceGoal) {
    		this.addingCalibrationsToScienceGoal = true;
    	}
    	
        setModal(true);
        setTitle("Add Calibration");

        // Creates every button, including ones left off the panel, so all the fields are non-null
        // when the map is filled below.
        initComponents();

        radioButtons.put(QuerySource.INTENDEDUSE_AMPLITUDE, amplitude);
        radioButtons.put(QuerySource.INTENDEDUSE_BANDPASS, bandpass);
        radioButtons.put(QuerySource.INTENDEDUSE_PHASE, phase);
        radioButtons.put(QuerySource.INTENDEDUSE_POLARIZATION, polarization);
        if (!addingCalibrationsToScienceGoal) {
        	radioButtons.put(QuerySource.INTENDEDUSE_ATMOSPHERIC, atmospheric);
        	radioButtons.put(QuerySource.INTENDEDUSE_POINTING, pointing);
        	radioButtons.put(QuerySource.INTENDEDUSE_FOCUS, focus);
        	radioButtons.put(QuerySource.INTENDEDUSE_DELAY, delay);
        }   
        
        // Default choice; setUnselectable moves the selection if amplitude gets disabled.
        amplitude.setSelected(true);
    }
    
    @Override
    public void setVisible(boolean visible) {
    	// Centring is done only when showing, while the dialog is still hidden; hiding skips it.
    	if (visible) {
    		centreOnMonitor();
    	}
    	
    	super.setVisible(visible);
    }
    
    /**
     * Every entry must be a key of radioButtons. In science-goal mode only the four common uses
     * are keys, so passing the atmospheric use makes get return null and setEnabled throw
     * NullPointerException. After disabling, the first still-enabled button in map order is
     * selected: disabling amplitude and phase selects bandpass. If every button is disabled, the
     * earlier selection is left in place, and a duplicate entry is harmless.
     */
    public void setUnselectable(final Collection<String> intendedUse) {    
        final List<JRadioButton> remaining = new ArrayList<JRadioButton>(radioButtons.values());
        for (String use : intendedUse) {
            final JRadioButton radioButton = radioButtons.get(use);
            remaining.remove(radioButton);
            radioButton.setEnabled(false);
        }
        if (remaining.size() > 0) {
        	remaining.get(0).setSelected(true);
        }
    }

    private void initComponents() {
        buttonGroup = new ButtonGroup();
        panel = new JPanel();
        panel.setName("NewCalibratorDialog");
        standardButtonPanel = new JPanel();
        standardButtonPanel.setName("NewCalibratorDialog.standardButtonPanel");
        dialogHelp = new JLabel();
        dialogHelp.setName("NewCalibratorDialog.SelectCalibrationLabel");
        amplitude = new JRadioButton();
        amplitude.setName("NewCalibratorDialog.RadioAmplitudeButton");
        atmospheric = new JRadioButton();
        atmospheric.setName("NewCalibratorDialog.RadioAtmosphericButton");
        focus = new JRadioButton();
        focus.setName("NewCalibratorDialog.RadioFocusButton");
        pointing = new JRadioButton();
        pointing.setName("NewCalibratorDialog.RadioPointingButton");
        delay = new JRadioButton();
        delay.setName("NewCalibratorDialog.RadioDelayButton");
        bandpass = new JRadioButton();
        bandpass.setName("NewCalibratorDialog.RadioBandpassButton");
        phase = new JRadioButton();
        phase.setName("NewCalibratorDialog.RadioPhaseButton");
        polarization = new JRadioButton();
        polarization.setName("NewCalibratorDialog.RadioPolarizationButton");        
        create = new JButton();
        create.setName("NewCalibratorDialog.CreateButton");
        cancel = new JButton();
        cancel.setName("NewCalibratorDialog.CancelButton");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        panel.setLayout(new java.awt.GridBagLayout());

        // Clears only the bold bit from the current style, keeping any italic, so the prompt
        // renders at plain weight.
        dialogHelp.setFont(dialogHelp.getFont().deriveFont(dialogHelp.getFont().getStyle() & ~java.awt.Font.BOLD));
        dialogHelp.setText("<html><p>Select the calibration to create:</p></html>");
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 12);
        panel.add(dialogHelp, gridBagConstraints);

        // Grouping makes selecting one button clear the others; the buttons skipped in
        // science-goal mode are neither grouped nor shown.
        buttonGroup.add(amplitude);
        amplitude.setText(QuerySource.INTENDEDUSE_AMPLITUDE);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 24, 0, 0);
        panel.add(amplitude, gridBagConstraints);
        
        // The gridy values stay fixed at 1 to 8 whichever buttons are shown, so the on-screen
        // order is amplitude, atmospheric, bandpass, delay, focus, phase, pointing, polarization.
        if (!addingCalibrationsToScienceGoal) {
        	buttonGroup.add(atmospheric);
        	atmospheric.setText(QuerySource.INTENDEDUSE_ATMOSPHERIC);
        	gridBagConstraints = new java.awt.GridBagConstraints();
        	gridBagConstraints.gridx = 0;
        	gridBagConstraints.gridy = 2;
        	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        	gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        	panel.add(atmospheric, gridBagConstraints);
        }
        
        buttonGroup.add(bandpass);
        bandpass.setText(QuerySource.INTENDEDUSE_BANDPASS);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        panel.add(bandpass, gridBagConstraints);
        
        if (!addingCalibrationsToScienceGoal) {
        	buttonGroup.add(delay);
        	delay.setText(QuerySource.INTENDEDUSE_DELAY);
        	gridBagConstraints = new java.awt.GridBagConstraints();
        	gridBagConstraints.gridx = 0;
        	gridBagConstraints.gridy = 4;
        	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        	gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        	panel.add(delay, gridBagConstraints);
        }
        
        if (!addingCalibrationsToScienceGoal) {
        	buttonGroup.add(focus);
        	focus.setText(QuerySource.INTENDEDUSE_FOCUS);
        	gridBagConstraints = new java.awt.GridBagConstraints();
        	gridBagConstraints.gridx = 0;
        	gridBagConstraints.gridy = 5;
        	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        	gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        	panel.add(focus, gridBagConstraints);
        }
        
        buttonGroup.add(phase);
        phase.setText(QuerySource.INTENDEDUSE_PHASE);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        panel.add(phase, gridBagConstraints);
        
        if (!addingCalibrationsToScienceGoal) {
        	buttonGroup.add(pointing);
        	pointing.setText(QuerySource.INTENDEDUSE_POINTING);
        	gridBagConstraints = new java.awt.GridBagConstraints();
        	gridBagConstraints.gridx = 0;
        	gridBagConstraints.gridy = 7;
        	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        	gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        	panel.add(pointing, gridBagConstraints);
        }
        
        buttonGroup.add(polarization);
        polarization.setText(QuerySource.INTENDEDUSE_POLARIZATION);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 24, 0, 0);
        panel.add(polarization, gridBagConstraints);
        
        create.setText("Create");
        create.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createActionPerformed(evt);
            }
        });

        cancel.setText("Cancel");
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel clears the result before disposing, so getSelected reports no choice.
                selected = null;
                dispose();
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(18, 12, 12, 18);
        standardButtonPanel.add(create, gridBagConstraints);

        // Reuses the same constraints object, changing only the column, so Cancel sits right of
        // Create with the same insets. This works because GridBagLayout copies the constraints
        // when a component is added.
        gridBagConstraints.gridx = 1;
        standardButtonPanel.add(cancel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.insets = new java.awt.Insets(18, 12, 12, 0);
        panel.add(standardButtonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The panel fills the content pane in both directions, and pack then sizes the
        // non-resizable dialog to its preferred size.
        getContentPane().add(panel, gridBagConstraints);

        pack();
    }

    /**
     * Runs only when the window is closed from its frame, not when the buttons call dispose, so a
     * title-bar close reports no choice.
     */
    private void formWindowClosing(WindowEvent event) {
        selected = null;
    }

    /**
     * Hides the dialog first, then scans the map in insertion order and stores the text of the
     * selected button, which equals the QuerySource constant set in initComponents. If no offered
     * button is selected, selected keeps its current value.
     */
    private void createActionPerformed(ActionEvent evt) {
        setVisible(false);
        for (JRadioButton b: radioButtons.values()) {
            if (b.isSelected()) {
                selected = b.getText();
                break;
            }
        }
        dispose();
    }
    
    /**
     * Opens a preview on the event thread. It sets the cross-platform look and feel and logs any
     * failure, then opens the dialog with amplitude and phase disabled, so bandpass starts
     * selected. Closing the window exits the JVM.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getCrossPlatformLookAndFeelClassName());
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
                NewCalibratorDialog dialog = new NewCalibratorDialog(new javax.swing.JFrame(), null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });

                List<String> list = new ArrayList<String>();
                list.add(QuerySource.INTENDEDUSE_AMPLITUDE);
                list.add(QuerySource.INTENDEDUSE_PHASE);
                dialog.setUnselectable(list);
                dialog.setVisible(true);
            }
        });
    }
}
