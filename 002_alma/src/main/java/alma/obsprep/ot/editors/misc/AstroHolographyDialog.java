/*
 * Shows a modal dialog that asks for a source name, an observing frequency in GHz and reference
 * antennas before an astro-holography SB is created. The constructor builds and shows the dialog.
 * Because the dialog is modal, that call does not return until OK, Cancel or closing the window
 * hides it. Afterwards the caller checks okPressed or cancelPressed and reads the three fields
 * through the getters. The dialog object itself listens to both buttons and to its window.
 */
package alma.obsprep.ot.editors.misc;

import alma.hla.runtime.obsprep.util.Log;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * 
 * TODO the basis for this is a custom dialog. We could replace this with JOptionPane. 
 * 
 */
public class AstroHolographyDialog
extends Object
implements ActionListener, WindowListener {
    
    private JDialog dialog;

    private GridBagLayout layout;

    private GridBagConstraints constraints;

    private JButton okButton;

    private JButton cancelButton;

    /**
     * Both flags start false and are never reset; closing the window sets cancelPressed just as
     * the Cancel button does.
     */
    private boolean okPressed = false;

    private boolean cancelPressed = false;

    private JTextField srcnamefld;

    private JTextField obsfreqfld;

    private JTextField refantfld;

    public AstroHolographyDialog(Frame parentFrame, String title) {
	this.buildDialog(parentFrame, title);
    }

    private void buildDialog(Frame parentFrame, String title) {
	// Build the dialog
	this.dialog = new JDialog(parentFrame, title, true);
	this.dialog.setModal(true);
	this.dialog.setLocationRelativeTo(parentFrame);
	
	// setup the layout
	this.layout = new GridBagLayout();
	this.constraints = new GridBagConstraints();
	this.constraints.anchor = GridBagConstraints.CENTER;
	this.dialog.getContentPane().setLayout(this.layout);
	
	// the text strings
	String s1 = "Enter the source name for this holography SB and the ";
	String s2 = "frequency you wish to observe at.";
	String s3 = "Then click OK to create the astro-holography SB.";
	String s4 = "If the name resolution fails, or if you wish to change";
	String s5 = "any values then you may edit the SB target afterwards.";

	// the various gui elements	
	this.constraints.gridx = 0;
	this.constraints.gridy = 0;
	this.constraints.gridwidth = 2;
	this.add(new JLabel(s1));
	this.constraints.gridy = 1;
	this.add(new JLabel(s2));
	this.constraints.gridy = 2;
	this.add(new JLabel(s3));
	this.constraints.gridy = 3;
	this.add(new JLabel(s4));
	this.constraints.gridy = 4;
	this.add(new JLabel(s5));
	this.constraints.gridy++;
	// Rows 0 to 4 hold the labels across two columns; the weighty of 10 set here stays on every
	// later component, since nothing resets it.
	this.constraints.weighty = 10;
	
	// source name
	this.constraints.gridwidth = 1;
	final JLabel k1 = new JLabel("Source name: ");
	this.srcnamefld = new JTextField();
	this.srcnamefld.setToolTipText("Name of source to be used");
	this.srcnamefld.setColumns(20);
	this.srcnamefld.setText("");
	this.add(k1);
	this.constraints.gridx++;
	this.add(this.srcnamefld);

	// observing frequency
	this.constraints.gridy++;
	// gridy is stepped twice here and once more below, so the frequency row lands on row 8 and
	// rows 6 and 7 stay empty; the antennas row lands on 11 and the buttons on 13 in the same way.
	this.constraints.gridy++;
	final JLabel k2 = new JLabel("Observing Frequency (GHz): ");
	this.obsfreqfld = new JTextField();
	this.obsfreqfld.setToolTipText("Observing frequency to be used, in GHz");
	this.obsfreqfld.setColumns(20);
	// The frequency field opens prefilled with 104.0, while the source name starts empty.
	this.obsfreqfld.setText("104.0");
	this.constraints.gridx = 0;
	this.constraints.gridy++;
	this.add(k2);
	this.constraints.gridx++;
	this.add(this.obsfreqfld);
	this.constraints.gridx = 0;
	
	// reference antennas
	this.constraints.gridy++;
	this.constraints.gridy++;
	final JLabel k3 = new JLabel("Reference Antennas: ");
	this.refantfld = new JTextField();
	this.refantfld.setToolTipText("Antennas to use for this run");
	this.refantfld.setColumns(20);
	this.constraints.gridy++;
	this.add(k3);
	this.constraints.gridx++;
	this.add(this.refantfld);
	this.constraints.gridx = 0;

	// finally, buttons
	this.constraints.gridy++;
	this.constraints.gridy++;
	this.constraints.weighty = 10;
	this.addButtons();
	
	// finalize the dialog
	this.dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	this.dialog.addWindowListener(this);
	// setVisible on a modal dialog blocks the calling thread, so the constructor returns only once
	// the dialog has been hidden.
	this.dialog.setModal(true); //true forces a wait in this thread
	this.dialog.pack();
	this.dialog.setVisible(true);
    }

    private void addButtons() {	
	this.okButton = new JButton("OK");
	this.cancelButton = new JButton("Cancel");
	// OK takes all three sizes of the Cancel button, so both buttons match.
	this.okButton.setMinimumSize(this.cancelButton.getMinimumSize());
	this.okButton.setPreferredSize(this.cancelButton.getPreferredSize());
	this.okButton.setMaximumSize(this.cancelButton.getMaximumSize());

	// force the cancel button to be next to OK
	this.constraints.gridx = 0;
	this.constraints.gridwidth = 1;
	this.add(this.okButton);
	this.constraints.gridx++;
	this.add(this.cancelButton);
	this.constraints.gridx++;
	
	// add the listeners
	this.okButton.addActionListener(this);
	this.cancelButton.addActionListener(this);
    }

    public boolean cancelPressed() {
	return this.cancelPressed;
    }

    public boolean okPressed() {
	return this.okPressed;
    }

    public String getSourceName() {
	return this.srcnamefld.getText();
    }

    public double getObservingFrequencyGHz()
    throws NumberFormatException {
	// Text that is not a number, such as an empty field, throws NumberFormatException to the
	// caller; "104.0" gives 104.0.
	return Double.valueOf(Double.parseDouble(this.obsfreqfld.getText()));
    }

    public String getReferenceAntennas() {
	return this.refantfld.getText();
    }

    private void add(Component comp) {
	// GridBagLayout keeps its own copy of the constraints, so later changes to the shared
	// constraints object do not move components already added.
	this.layout.setConstraints(comp, this.constraints);
	this.dialog.getContentPane().add(comp);
    }

    public void actionPerformed(ActionEvent ev) {
	// Only the two buttons are registered with this listener, so the cast holds; either one hides
	// the dialog, which ends the modal wait in buildDialog.
	JButton source = (JButton)ev.getSource();
	if (source.equals(this.okButton)) {
	    this.okPressed = true;
	    this.dialog.setVisible(false);
	}
	else if (source.equals(this.cancelButton)) {
	    this.cancelPressed = true;
	    this.dialog.setVisible(false);
	}
    }

    public void windowActivated(WindowEvent ev) {
        Log.logger(this).finest("windowActivated(ev)");
    }

    public void windowClosed(WindowEvent ev) {
        Log.logger(this).finest("windowClosed(ev)");
    }

    /**
     * Closing hides the dialog through HIDE_ON_CLOSE, so only the flag is needed here to report
     * the close as a cancel.
     */
    public void windowClosing(WindowEvent ev) {
	this.cancelPressed = true;
	Log.logger(this).finest("windowClosing(ev)");
    }

    public void windowDeactivated(WindowEvent ev) {
        Log.logger(this).finest("windowDeactivated(ev)");
    }

    public void windowDeiconified(WindowEvent ev) {
        Log.logger(this).finest("windowDeiconified(ev)");
    }

    public void windowIconified(WindowEvent ev) {
        Log.logger(this).finest("windowIconified(ev)");
    }

    public void windowOpened(WindowEvent ev) {
        Log.logger(this).finest("windowOpened(ev)");
    }
}
