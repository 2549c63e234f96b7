/*
 * Shows a modal dialog with the selected calibrator rows (name, RA and Dec), a group of
 * calibrator-type checkboxes, a spectral-spec copy choice and OK/Cancel buttons. The constructor
 * builds and shows the dialog, and setVisible(true) blocks until OK, Cancel or closing the window
 * hides it. After the constructor returns, the caller reads okPressed, cancelPressed and the
 * getters. The main content pane is a six-column GridBagLayout filled through one shared
 * constraints object: newline moves to the next row and add places a component at the current
 * cell. Static defaults carry the checkbox choices over to the next dialog, but only after OK.
 */
package alma.obsprep.services.experts.calibrators;

import alma.common.sourcecatalog.Measurement;
import alma.common.sourcecatalog.utilities.TextUtils;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.util.Convert;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * GUI for reviewing and adjusting the calibrator table prior to adding
 * calibrators.
 */
public class CalibratorExpertDialog implements ActionListener, WindowListener {

    private JDialog dialog;
    private MeasurementTableModel model;
    /**
     * Row indices into the table model; each one becomes one line of the summary table.
     */
    private int[] rows;
    private GridBagLayout l;
    /**
     * Shared by add and newline for the whole content pane. Each call to add copies its current
     * cell and span into the layout.
     */
    private GridBagConstraints c;
    private OTButtonGroup copySpectralSpec;
    private JCheckBox useAsAmplitude;
    private JCheckBox useAsPhase;
    private JCheckBox useAsPointing;
    private JCheckBox useAsPolarization;
    private JCheckBox useAsFocus;
    private JCheckBox useAsBandpass;
    private JCheckBox useAsAtmospheric;
    private JCheckBox useAsDelay;
    private JCheckBox useAsCheckSource;
    private JCheckBox useAsSidebandRatio;

    /**
     * These keep track of the user's selection between GUI calls, so that they
     * don't have to select the type of calibration over and over.
     */
    private static boolean defaultUseAsAmplitude = true;
    private static boolean defaultUseAsPhase = true;
    private static boolean defaultUseAsPointing = true;
    private static boolean defaultUseAsPolarization = true;
    private static boolean defaultUseAsFocus = true;
    private static boolean defaultUseAsBandpass = true;
    private static boolean defaultUseAsAtmospheric = true;
    private static boolean defaultUseAsDelay = true;
    private static boolean defaultUseAsCheckSource = true;
    private static boolean defaultUseAsSidebandRatio = true;

    private JButton okButton;
    private JButton cancelButton;

    /**
     * Both flags stay false until a button is pressed or the window is closed. Closing the window
     * sets only cancelPressed.
     */
    private boolean okPressed = false;
    private boolean cancelPressed = false;

    public static final String SPECTRALSPEC_COPY = "Copy to new setup";
    public static final String SPECTRALSPEC_LINK = "Link to same setup";
    public static final String SPECTRALSPEC_NOTHING = "Do nothing";

    /**
     * The array order sets the order in which the options appear in the button group.
     */
    String[] spectralSpecOptions = { SPECTRALSPEC_COPY, SPECTRALSPEC_LINK,
            SPECTRALSPEC_NOTHING };

    /**
     * Does not return until the modal dialog is hidden, so the result accessors are meaningful as
     * soon as construction finishes.
     */
    public CalibratorExpertDialog(Frame parent, String title,
            MeasurementTableModel model, int[] rows, int calibratorType, boolean copyEnabled) {
        this.model = model;
        this.rows = rows;
        buildDialog(parent, title, calibratorType, copyEnabled);
    }

    private void buildDialog(Frame parent, String title, int calibratorType, boolean copyEnabled) {
        dialog = new JDialog(parent, title, true);
        l = new GridBagLayout();
        c = new GridBagConstraints();
        // Starting at -1 puts the first newline call on row 0.
        c.gridy = -1;
        c.anchor = GridBagConstraints.NORTHWEST;
        dialog.getContentPane().setLayout(l);

        // The sections are added top to bottom in this order because each one starts with newline
        // and takes the next grid row.
        addCalibratorTable();
        addGroups(calibratorType, copyEnabled);
        addButtons();

        // Hiding rather than disposing keeps the checkboxes readable after closing; windowClosing
        // marks the close as a cancel.
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        dialog.addWindowListener(this);
        dialog.setModal(true);
        // pack must run before setVisible, because for a modal dialog setVisible(true) blocks
        // until the dialog is hidden again.
        dialog.pack();
        dialog.setVisible(true);
    }

    private void addButtons() {
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");

        // Make sure that they have the same size.
        okButton.setMinimumSize(cancelButton.getMinimumSize());
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        okButton.setMaximumSize(cancelButton.getMaximumSize());

        newline();
        c.gridwidth = 1;

        // Four spacer cells fill columns 0 to 3, so OK lands in column 4 and Cancel in column 5,
        // at the right edge of the six-column grid.
        for (int i = 0; i < 4; i++) {
            add(Box.createRigidArea(cancelButton.getPreferredSize()));
            c.gridx++;
        }

        add(okButton);

        c.gridx++;

        add(cancelButton);

        c.gridx++;

        // Add action listeners
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    /**
     * Places the type group across columns 0 to 2 and the copy group across columns 3 to 5. Both
     * use a span of 3 and stretch horizontally.
     */
    private void addGroups(int calibratorType, boolean copyEnabled) {
    	newline();
    	c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 3; //First column contains places to select calibrator type
        add(createTypeGroup(calibratorType));
        c.gridx += 3;
        add(createCopyGroup(copyEnabled));
        //reset these fields for the rest of the dialog
        c.fill = GridBagConstraints.NONE;
    }

    /**
     * The local layout and constraints hide the fields of the same name, so this panel has its own
     * grid that is separate from the content pane.
     */
    private JComponent createCopyGroup(boolean copyEnabled) {
        JPanel panel = new JPanel();
        GridBagLayout l = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = -1;
        panel.setLayout(l);
        panel.setBorder(BorderFactory.createTitledBorder("Copy SpectralSpec"));

        // Defaults to Copy. When copyEnabled is false the group is disabled, but
        // getCopySpectralSpec still returns the Copy option.
        copySpectralSpec = new OTButtonGroup(spectralSpecOptions, 1);
        copySpectralSpec.setSelectedItem(SPECTRALSPEC_COPY);
        copySpectralSpec.setEnabled(copyEnabled);
        copySpectralSpec
                .setToolTipText("Select \"Copy\" or \"Link\" to copy or link the Observing Target's spectral spec and source velocity to the new calibrator(s)");

        // Add rows

        newline(c);
        l.setConstraints(copySpectralSpec, c);
        panel.add(copySpectralSpec);
        c.gridx++;

        return panel;
    }

    private JComponent createTypeGroup(int calibratorType) {

        JPanel panel = new JPanel();
        GridBagLayout l = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = -1;
        panel.setLayout(l);
        panel.setBorder(BorderFactory.createTitledBorder("Calibrator type"));

        useAsAmplitude = new JCheckBox();
        useAsPhase = new JCheckBox();
        useAsPointing = new JCheckBox();
        useAsPolarization = new JCheckBox();
        useAsFocus = new JCheckBox();
        useAsBandpass = new JCheckBox();
        useAsAtmospheric = new JCheckBox();
        useAsDelay = new JCheckBox();
        useAsCheckSource = new JCheckBox();
        useAsSidebandRatio = new JCheckBox();

        // Types 0 to 5 tick exactly one box: 0 Amplitude, 1 Phase, 2 Pointing, 3 Polarization, 4
        // Focus, 5 Bandpass. For example, 3 ticks only Polarization. In that branch the other four
        // boxes stay unticked. Any type other than 0 to 6 leaves every box unticked.
        if (calibratorType == 6) {
            // Type 6: no specific type requested, use the remembered selection.
            useAsAmplitude.setSelected(defaultUseAsAmplitude);
            useAsPhase.setSelected(defaultUseAsPhase);
            useAsPointing.setSelected(defaultUseAsPointing);
            useAsPolarization.setSelected(defaultUseAsPolarization);
            useAsFocus.setSelected(defaultUseAsFocus);
            useAsBandpass.setSelected(defaultUseAsBandpass);
            useAsAtmospheric.setSelected(defaultUseAsAtmospheric);
            useAsDelay.setSelected(defaultUseAsDelay);
            useAsCheckSource.setSelected(defaultUseAsCheckSource);
            useAsSidebandRatio.setSelected(defaultUseAsSidebandRatio);
        } else {
            useAsAmplitude
                    .setSelected(calibratorType == 0);
            useAsPhase.setSelected(calibratorType == 1);
            useAsPointing
                    .setSelected(calibratorType == 2);
            useAsPolarization
                    .setSelected(calibratorType == 3);
            useAsFocus.setSelected(calibratorType == 4);
            useAsBandpass.setSelected(calibratorType == 5);
        }

        // Add rows
        newline(c);
        l.setConstraints(useAsAmplitude, c);
        panel.add(useAsAmplitude);
        c.gridx++;
        JLabel amplitude = new JLabel("Amplitude");
        l.setConstraints(amplitude, c);
        panel.add(amplitude);

        newline(c);
        l.setConstraints(useAsPhase, c);
        panel.add(useAsPhase);
        c.gridx++;
        JLabel phase = new JLabel("Phase");
        l.setConstraints(phase, c);
        panel.add(phase);

        newline(c);
        l.setConstraints(useAsPointing, c);
        panel.add(useAsPointing);
        c.gridx++;
        JLabel pointing = new JLabel("Pointing");
        l.setConstraints(pointing, c);
        panel.add(pointing);

        newline(c);
        l.setConstraints(useAsPolarization, c);
        panel.add(useAsPolarization);
        c.gridx++;
        JLabel polarization = new JLabel("Polarization");
        l.setConstraints(polarization, c);
        panel.add(polarization);

        newline(c);
        l.setConstraints(useAsFocus, c);
        panel.add(useAsFocus);
        c.gridx++;
        JLabel focus = new JLabel("Focus");
        l.setConstraints(focus, c);
        panel.add(focus);

        newline(c);
        l.setConstraints(useAsBandpass, c);
        panel.add(useAsBandpass);
        c.gridx++;
        JLabel bandpass = new JLabel("Bandpass");
        l.setConstraints(bandpass, c);
        panel.add(bandpass);

        newline(c);
        l.setConstraints(useAsAtmospheric, c);
        panel.add(useAsAtmospheric);
        c.gridx++;
        JLabel atmospheric = new JLabel("Atmospheric");
        l.setConstraints(atmospheric, c);
        panel.add(atmospheric);

        newline(c);
        l.setConstraints(useAsDelay, c);
        panel.add(useAsDelay);
        c.gridx++;
        JLabel delay = new JLabel("Delay");
        l.setConstraints(delay, c);
        panel.add(delay);

        newline(c);
        l.setConstraints(useAsCheckSource, c);
        panel.add(useAsCheckSource);
        c.gridx++;
        JLabel checkSource = new JLabel("Check Source");
        l.setConstraints(checkSource, c);
        panel.add(checkSource);

        newline(c);
        l.setConstraints(useAsSidebandRatio, c);
        panel.add(useAsSidebandRatio);
        c.gridx++;
        JLabel sidebandRatio = new JLabel("Sideband Ratio");
        l.setConstraints(sidebandRatio, c);
        panel.add(sidebandRatio);

        return panel;
    }

    /**
     * Moves to column 0 of the next row. It works on whichever constraints object is passed in, so
     * the panel builders can reuse it for their own grids.
     */
    private void newline(GridBagConstraints c) {
        c.gridx = 0;
        c.gridy++;
    }

    private void newline() {
        newline(c);
    }

    /**
     * Uses the current values of the shared constraints, so the caller must set gridx, gridwidth
     * and fill before each call.
     */
    private void add(Component component) {
        l.setConstraints(component, c);
        dialog.getContentPane().add(component);
    }

    /**
     * The heading spans all six columns. After it, Source Name, RA and Dec each take two columns
     * (0-1, 2-3 and 4-5), and every data row uses the same spans. With one row the heading reads
     * "1 calibrator selected", with three rows "3 calibrators selected", and with an empty array
     * "0 calibrators selected" with no data rows.
     */
    private void addCalibratorTable() {
        JLabel heading;

        if (rows.length == 1) {
            heading = new JLabel("1 calibrator selected");
        } else {
            heading = new JLabel(rows.length + " calibrators selected");
        }

        newline();
        c.gridwidth = 6;
        add(heading);
        newline();

        c.gridwidth = 2;
        add(new JLabel("Source Name"));
        c.gridx += 2;
        add(new JLabel("RA"));
        c.gridx += 2;
        add(new JLabel("Dec"));

        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            Measurement measurement = model.get(row);
            newline();
            // A source can have several names, and they are shown together in one cell, separated
            // by semicolons.
            add(new JLabel(TextUtils.join(measurement.getNames(), ";")));
            c.gridx += 2;

            // Shows N/A when there is no RA. Otherwise it starts with the degree value as text and
            // replaces it with the sexagesimal form when the conversion succeeds.
            String ra = "N/A";
            if (measurement.getRa() != null) {
                Longitude raValue = Longitude.createLongitude(measurement
                        .getRa(), Longitude.UNIT_DEG);
                ra = raValue.toString();
                try {
                    ra = Convert.degToHHMMSS(raValue.getContent());
                } catch (OutOfRangeException | InvalidCoordException e) {
                    // Let it be and display the degrees
                }
            }
            add(new JLabel(ra));
            c.gridx += 2;

            // Works like RA, using latitude and the degrees-to-DDMMSS conversion.
            String dec = "N/A";
            if (measurement.getDec() != null) {
                Latitude decValue = Latitude.createLatitude(measurement
                        .getDec(), Latitude.UNIT_DEG);
                dec = decValue.toString();
                try {
                    dec = Convert.degToDDMMSS(decValue.getContent());
                } catch (OutOfRangeException | InvalidCoordException e) {
                    // Let it be and display the degrees
                }
            }
            add(new JLabel(dec));
            // Leaves gridwidth at 2 after the last row; addGroups and addButtons set their own
            // spans.
            c.gridx += 2;
        }
    }

    /**
     * Get the selected spectral spec option.
     */
    public String getCopySpectralSpec() {
        // Returns one of the three SPECTRALSPEC_ strings, taken from the group's current
        // selection.
        return copySpectralSpec.getSelectedItem();
    }

    /**
     * Each of these getters reads the live checkbox state. They can be read after the dialog is
     * hidden, and also after Cancel.
     */
    public boolean getUseAsAmplitude() {
        return useAsAmplitude.isSelected();
    }

    public boolean getUseAsPhase() {
        return useAsPhase.isSelected();
    }

    public boolean getUseAsPointing() {
        return useAsPointing.isSelected();
    }

    public boolean getUseAsPolarization() {
        return useAsPolarization.isSelected();
    }

    public boolean getUseAsFocus() {
        return useAsFocus.isSelected();
    }

    public boolean getUseAsBandpass() {
        return useAsBandpass.isSelected();
    }
    public boolean getUseAsAtmospheric() {
        return useAsAtmospheric.isSelected();
    }
    public boolean getUseAsDelay() {
        return useAsDelay.isSelected();
    }
    public boolean getUseAsCheckSource() {
        return useAsCheckSource.isSelected();
    }
    public boolean getUseAsSidebandRatio() {
        return useAsSidebandRatio.isSelected();
    }

    /**
     * True after Cancel or after closing the window, and false after OK.
     */
    public boolean cancelPressed() {
        return cancelPressed;
    }

    public boolean okPressed() {
        return okPressed;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        JButton buttonPressed = (JButton) ae.getSource();

        // The defaults are saved only on OK, so Cancel or closing the window leaves the earlier
        // defaults in place for the next dialog.
        if (buttonPressed.equals(okButton)) {
            // Save state of the checkboxes in case the user reopens the dialog.
            defaultUseAsAmplitude = useAsAmplitude.isSelected();
            defaultUseAsPhase = useAsPhase.isSelected();
            defaultUseAsPointing = useAsPointing.isSelected();
            defaultUseAsPolarization = useAsPolarization.isSelected();
            defaultUseAsFocus = useAsFocus.isSelected();
            defaultUseAsBandpass = useAsBandpass.isSelected();
            defaultUseAsAtmospheric = useAsAtmospheric.isSelected();
            defaultUseAsDelay = useAsDelay.isSelected();
            defaultUseAsCheckSource = useAsCheckSource.isSelected();
            defaultUseAsSidebandRatio = useAsSidebandRatio.isSelected();
            okPressed = true;
            // Hiding the dialog releases the blocked setVisible call in buildDialog, so the
            // constructor returns to its caller.
            dialog.setVisible(false);
        } else if (buttonPressed.equals(cancelButton)) {
            cancelPressed = true;
            dialog.setVisible(false);
        }
    }

    @Override
    public void windowActivated(WindowEvent ev) {
        // This and the other window callbacks only log at the finest level. windowClosing is the
        // only one that changes state.
        Log.logger(this).finest("windowActivated(ev)");
    }

    @Override
    public void windowClosed(WindowEvent ev) {
        Log.logger(this).finest("windowClosed(ev)");
    }

    @Override
    public void windowClosing(WindowEvent ev) {
        // Counts closing the window as a cancel. HIDE_ON_CLOSE then hides the dialog, which
        // unblocks the constructor.
        cancelPressed = true;
        Log.logger(this).finest("windowClosing(ev)");
    }

    @Override
    public void windowDeactivated(WindowEvent ev) {
        Log.logger(this).finest("windowDeactivated(ev)");
    }

    @Override
    public void windowDeiconified(WindowEvent ev) {
        Log.logger(this).finest("windowDeiconified(ev)");
    }

    @Override
    public void windowIconified(WindowEvent ev) {
        Log.logger(this).finest("windowIconified(ev)");
    }

    @Override
    public void windowOpened(WindowEvent ev) {
        Log.logger(this).finest("windowOpened(ev)");
    }
}
