/*
 * Builds the Swing form of the sensitivity calculator and binds its widgets to a
 * SensitivityCalculatorModel through the Editor base class. Plain widgets are wired under the
 * static FieldIDs with initEvents, or with register for labels. Value-with-unit fields are
 * ValueUnitPairEditor sub-views on the model's own sub-models. The constructor sets the time
 * display option and the model before build creates widgets, then publishes the model so the
 * widgets show its values. update reformats some incoming values and routes errors and warnings to
 * labels before the base class fills the widget. widgetUpdated turns the two calculate buttons
 * into a commit followed by a calculation, and openTool seeds an engine from defaults and the
 * selected project node and shows the editor in its own frame.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.editors.valuetypes.UserUnitValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.util.Convert;
import alma.valuetypes.Latitude;
import alma.valuetypes.Time;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The sensitivity calculator: the parameters common to all arrays (declination, polarization,
 * frequency, bandwidth, water vapour) and, for the 12 m, 7 m and total power arrays, the antennas,
 * resolution, sensitivity and integration time. One button computes the integration times from the
 * sensitivities, the other the sensitivities from the integration times.
 */
public class SensitivityCalculatorEditor extends Editor implements WarningList {

	private static final long serialVersionUID = 1L;

	/** The unit in which the integration times are shown. */
	public enum TimeDisplayOption {
		/**
		 * AUTOMATIC and CURRENT carry a null unit, so getUnit returns null for them; the other
		 * four name a fixed Time unit.
		 */
		AUTOMATIC("Automatic", null), CURRENT("Last chosen unit", null), TIME_SEC("Seconds", Time.UNIT_S),
		TIME_MIN("Minutes", Time.UNIT_MIN), TIME_HOUR("Hours", Time.UNIT_H), TIME_DAY("Days", Time.UNIT_D);

		private final String label;
		private final String unit;

		private TimeDisplayOption(String label, String unit) {
			this.label = label;
			this.unit = unit;
		}

		public String getUnit() {
			return unit;
		}

		@Override
		public String toString() {
			// The label is what the display combo box in buildButtonPanel shows, since JComboBox
			// renders its items through toString.
			return label;
		}
	}

	/**
	 * update and widgetUpdated compare identifiers with ==, so whatever sends values must use
	 * these very instances; the strings also serve as button texts, antenna field names and
	 * warning keys.
	 */
	static final FieldID decFID = new FieldID("Dec");
	static final FieldID polarizationFID = new FieldID("Polarization");
	static final FieldID waterVapourChoiceTypeFID = new FieldID("Water Vapour Choice");
	static final FieldID waterVapourChooserFID = new FieldID("Water Vapour");
	static final FieldID waterVapourFeedbackFID = new FieldID("Column Density");
	static final FieldID tsysFID = new FieldID("Tsys");
	static final FieldID ttauFID = new FieldID("tau/Tsky");
	static final FieldID numberAntennasBFID = new FieldID("Number of 12m Antennas");
	static final FieldID numberAntennasAFID = new FieldID("Number of 7m Antennas");
	static final FieldID numberAntennasSFID = new FieldID("Number of TP Antennas");
	static final FieldID calculateExpTimeFID = new FieldID("Calculate Integration Time");
	static final FieldID calculateSensitivityFID = new FieldID("Calculate Sensitivity");
	static final FieldID errorMessageFID = new FieldID("Error");
	/**
	 * These three fields have no widget here: update turns their values into warnings on the
	 * individual panel, keyed by the FieldID string, and a null value clears that warning.
	 */
	static final FieldID sensitivity12InTempFID = new FieldID("12m Sensitivity in K");
	static final FieldID sensitivity7InTempFID = new FieldID("7m Sensitivity in K");
	static final FieldID sensitivityTPInTempFID = new FieldID("TP Sensitivity in K");

	/**
	 * Kept as a field because update enables it only while the manual water vapour choice is
	 * selected.
	 */
	private final JComboBox waterVapourChooser = new JComboBox();
	/**
	 * Both labels start as a single space rather than empty text so they keep a line's height when
	 * nothing is shown; showWarnings and update put that space back.
	 */
	private final JLabel errorLabel = new JLabel(" ");
	private final JLabel warningLabel = new JLabel(" ");
	/**
	 * Warning texts by key in insertion order; putting a key again replaces its text without
	 * moving it, so each key shows at most one warning and the order of first appearance is kept.
	 */
	private final Map<String, String> warnings = new LinkedHashMap<String, String>();
	/**
	 * Set in build; update posts the temperature-sensitivity warnings here, so those updates need
	 * build to have run.
	 */
	private WarningAwarePanel individualPanel;

	public SensitivityCalculatorEditor(SensitivityCalculatorModel model) {
		super();
		// The option is set before anything is displayed, so the integration times first appear
		// with the automatic unit, matching the first item of the display combo box.
		model.setTimeDisplayOption(TimeDisplayOption.AUTOMATIC);
		// setModel precedes build because build reads the sub-models through getModel.
		setModel(model);
		build();
		// Publishing after build lets the widgets registered in build receive the model's current
		// values.
		model.publish();
	}

	@Override
	public SensitivityCalculatorModel getModel() {
		// Narrows the base type so callers reach the calculator's sub-models and calculations
		// without casting.
		return (SensitivityCalculatorModel) super.getModel();
	}

	/** Whether the editor offers a button that closes its window. */
	protected boolean showsCloseButton() {
		return true;
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		// The vertical box stacks, top to bottom, the common parameters, the per-array parameters,
		// the buttons, then the error line and the warning line.
		WarningAwareBox box = new WarningAwareBox(BoxLayout.Y_AXIS);
		box.add(buildCommonPanel());
		// Kept in a field because update later posts the temperature-sensitivity warnings to this
		// panel.
		individualPanel = buildIndividualPanel();
		box.add(individualPanel);
		box.add(buildButtonPanel());
		errorLabel.setForeground(Color.RED);
		// The name lets tests look this label up.
		errorLabel.setName("error");
		// Dark orange, so warnings stand apart from the red errors.
		warningLabel.setForeground(new Color(160, 90, 0));
		box.add(line(errorLabel));
		box.add(line(warningLabel));
		add(box, BorderLayout.CENTER);
	}

	/**
	 * Wraps one component in a left-aligned flow panel so it sits at the left edge of the box.
	 */
	private static JPanel line(Component c) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.add(c);
		return p;
	}

	/**
	 * Constraints for one grid cell: a small margin all round, aligned to the line start and
	 * filling the cell horizontally, so widgets in one column share its width.
	 */
	private static GridBagConstraints at(int x, int y) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		return c;
	}

	/**
	 * Puts the label in column 0 of row y and the widgets in columns 1, 2 and so on; with three
	 * widgets they land in columns 1 to 3, which the individual panel uses for 12 m, 7 m and total
	 * power.
	 */
	private void row(JPanel panel, int y, String label, Component... widgets) {
		panel.add(new JLabel(label), at(0, y));
		for (int i = 0; i < widgets.length; i++) {
			panel.add(widgets[i], at(i + 1, y));
		}
	}

	/**
	 * Picks the user-unit editor when the model is a UserUnitValueUnitPairModel and the plain
	 * editor otherwise, then registers it with this editor as a sub-view.
	 */
	private ValueUnitPairEditor subEditor(ValueUnitPairModel model) {
		ValueUnitPairEditor editor = model instanceof UserUnitValueUnitPairModel
				? new UserUnitValueUnitPairEditor((UserUnitValueUnitPairModel) model) : new ValueUnitPairEditor(model);
		registerSubView(editor);
		return editor;
	}

	/**
	 * Integration times show at least one decimal and at most four, always with a dot whatever the
	 * default locale; for example 90 s in minutes shows 1.5 and 60 s shows 1.0.
	 */
	private ValueUnitPairEditor timeEditor(ValueUnitPairModel model) {
		model.setNumberFormat(new DecimalFormat("0.0###", DecimalFormatSymbols.getInstance(Locale.ENGLISH)));
		return subEditor(model);
	}

	private WarningAwarePanel buildCommonPanel() {
		SensitivityCalculatorModel m = getModel();
		WarningAwarePanel panel = new WarningAwarePanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Common Parameters"));
		// The text starts at zero declination, and the name "dec" is how tests find the field.
		JTextField dec = new JTextField("00:00:00.00", 10);
		dec.setName("dec");
		// The value is checked when focus leaves the field; the editor test shows a never-visible
		// declination refused with a tooltip while the engine keeps its value.
		initEvents(dec, decFID, FOCUSLOST_VERIFIER, new SourceVisibleDecVerifier(this, dec));
		row(panel, 0, "Declination", dec);

		// The items are Polarization toString texts, which is why update turns incoming
		// polarization values into strings to match them.
		JComboBox polarization = new JComboBox(new String[] { Polarization.SINGLE.toString(), Polarization.DUAL.toString() });
		initEvents(polarization, polarizationFID);
		row(panel, 1, "Polarization", polarization);

		row(panel, 2, "Observing Frequency", subEditor(m.obsFrequencyModel));
		ValueUnitPairEditor bandwidth = subEditor(m.bandwidthModel);
		// The bandwidth is checked by SpectralResolutionVerifier with bounds 1e-6 and 16.0 when
		// focus leaves it.
		bandwidth.setVerifier(FOCUSLOST_VERIFIER, new SpectralResolutionVerifier(bandwidth, 1e-6, 16.0));
		row(panel, 3, "Bandwidth per Polarization", bandwidth);

		// Automatic or manual water vapour; update enables the column chooser only while the
		// manual choice is selected.
		OTButtonGroup choice = new OTButtonGroup(new String[] { SensitivityCalculatorEngine.AUTOMATIC_CHOICE,
				SensitivityCalculatorEngine.MANUAL_CHOICE });
		initEvents(choice, waterVapourChoiceTypeFID);
		// One chooser entry per water vapour column, labelled by WaterVaporColumns in column
		// order.
		for (int i = 0; i < WaterVaporColumns.getNumberOfColumns(); i++) {
			waterVapourChooser.addItem(WaterVaporColumns.getWVIndexLabel(i));
		}
		waterVapourChooser.setName("waterVapour");
		initEvents(waterVapourChooser, waterVapourChooserFID);
		row(panel, 4, "Water Vapour", choice, waterVapourChooser);

		// The three labels below are output only: they are registered under their FieldIDs but get
		// no input events.
		JLabel columnDensity = new JLabel();
		register(columnDensity, waterVapourFeedbackFID);
		row(panel, 5, "Column Density", columnDensity);
		JLabel tauTsky = new JLabel();
		register(tauTsky, ttauFID);
		row(panel, 6, "", tauTsky);
		JLabel tsys = new JLabel();
		// Named so tests can read the Tsys text, which can show a message such as an out-of-range
		// frequency instead of a number.
		tsys.setName("tsys");
		register(tsys, tsysFID);
		row(panel, 7, "Tsys", tsys);
		return panel;
	}

	/**
	 * An antenna count field named after its FieldID and checked on focus loss as an integer
	 * between min and 100; the 12 m and 7 m fields pass 2 as min, the total power field 1.
	 */
	private JTextField antennas(FieldID fid, int min) {
		JTextField field = new JTextField(4);
		field.setName(fid.toString());
		initEvents(field, fid, FOCUSLOST_VERIFIER, new IntegerVerifier(this, field, min, 100));
		return field;
	}

	private WarningAwarePanel buildIndividualPanel() {
		SensitivityCalculatorModel m = getModel();
		WarningAwarePanel panel = new WarningAwarePanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("Individual Parameters"));
		// Row 0 holds the column headings under an empty row label, so each later row's three
		// widgets sit under 12 m, 7 m and total power in that order.
		row(panel, 0, "", new JLabel("12m Array"), new JLabel("7m Array"), new JLabel("Total Power Array"));
		row(panel, 1, "Number of Antennas", antennas(numberAntennasBFID, 2), antennas(numberAntennasAFID, 2), antennas(numberAntennasSFID, 1));
		row(panel, 2, "Resolution", subEditor(m.beamsize12mModel), subEditor(m.beamsize7mModel),
				subEditor(m.beamsizeTPModel));
		row(panel, 3, "Sensitivity", subEditor(m.sensitivity12mModel),
				subEditor(m.sensitivity7mModel), subEditor(m.sensitivityTPModel));
		// Only the integration times go through timeEditor and get its fixed decimal format.
		row(panel, 4, "Integration Time", timeEditor(m.intTime12mModel), timeEditor(m.intTime7mModel), timeEditor(m.intTimeTPModel));
		return panel;
	}

	private JPanel buildButtonPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("Show integration times in"));
		// The combo box lists every TimeDisplayOption, so its initially selected first item,
		// AUTOMATIC, agrees with what the constructor set; picking an option stores it and
		// republishes the model.
		final JComboBox timeDisplay = new JComboBox(TimeDisplayOption.values());
		timeDisplay.addActionListener(e -> {
			getModel().setTimeDisplayOption((TimeDisplayOption) timeDisplay.getSelectedItem());
			getModel().publish();
		});
		panel.add(timeDisplay);
		// The button text is the FieldID string, which is also the text tests click by.
		JButton time = new JButton(calculateExpTimeFID.toString());
		initEvents(time, calculateExpTimeFID);
		panel.add(time);
		JButton sensitivity = new JButton(calculateSensitivityFID.toString());
		initEvents(sensitivity, calculateSensitivityFID);
		panel.add(sensitivity);
		if (showsCloseButton()) {
			JButton close = new JButton("Close");
			close.addActionListener(e -> {
				// The editor may not be inside any window yet, hence the null check; dispose
				// closes only that window.
				Window w = SwingUtilities.getWindowAncestor(this);
				if (w != null) {
					w.dispose();
				}
			});
			panel.add(close);
		}
		return panel;
	}

	/** The calculate buttons first hand over what is typed but not entered yet, then calculate. */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {
		// Identity comparison on the shared FieldIDs; every other field passes through with its
		// value unchanged.
		if (fid == calculateExpTimeFID || fid == calculateSensitivityFID) {
			// Without this commit, the calculation would read the previous value of a field the
			// user is still typing in.
			commit();
			if (fid == calculateExpTimeFID) {
				getModel().calcIntegrationTime();
			} else {
				getModel().calcSensitivity();
			}
		}
		return value;
	}

	@Override
	public void update(FieldID fid, Object value) {
		// A declination arrives as a Latitude and is shown as DD:MM:SS text; for example -45
		// degrees becomes "-45:00:00.00", as the tool-menu test expects.
		if (fid == decFID && value instanceof Latitude) {
			try {
				value = Convert.degToDDMMSS(((Latitude) value).getContentInUnits(Latitude.UNIT_DEG));
			} catch (Exception e) {
				value = value.toString();
			}
		} else if (fid == polarizationFID && value != null) {
			// Made a string to match the combo box items built from Polarization.toString.
			value = value.toString();
		} else if (fid == waterVapourChoiceTypeFID) {
			// Only the manual choice enables the column chooser; any other value, null included,
			// disables it.
			waterVapourChooser.setEnabled(SensitivityCalculatorEngine.MANUAL_CHOICE.equals(value));
		} else if (fid == errorMessageFID) {
			// Null resets the label to the single space; any other message is wrapped in html so
			// the label renders it as HTML.
			errorLabel.setText(value == null ? " " : "<html>" + value + "</html>");
		} else if (fid == sensitivity12InTempFID || fid == sensitivity7InTempFID || fid == sensitivityTPInTempFID) {
			// A null value removes the warning stored under the field name, so a calculation that
			// no longer warns clears it.
			if (value == null) {
				individualPanel.clearWarnings(fid.toString());
			} else {
				individualPanel.addWarningToList(fid.toString(), value.toString());
			}
		}
		// Every branch still reaches the base class, with the converted value where one was made.
		super.update(fid, value);
	}

	/**
	 * A key already present has its text replaced in place, and each change redraws the warning
	 * label.
	 */
	public void addWarningToList(String key, String msg) {
		warnings.put(key, msg);
		showWarnings();
	}

	/**
	 * Removing an absent key leaves the map as it was but still redraws.
	 */
	public void clearWarnings(String key) {
		warnings.remove(key);
		showWarnings();
	}

	private void showWarnings() {
		// Joins the current warnings with line breaks in insertion order, so warnings A and B show
		// as "<html>A<br>B</html>"; with none the label goes back to a single space.
		warningLabel.setText(warnings.isEmpty() ? " " : "<html>" + String.join("<br>", warnings.values()) + "</html>");
	}

	/**
	 * Opens the calculator in a window of its own, with the usual values, seeded (by
	 * {@link EtcParamsSeed}) from the selected node: its target, field source or spectral spec,
	 * or for a science goal the declination of its first target and its representative frequency.
	 */
	public static JFrame openTool(ProjectTreeNode selected) {
		// Defaults before seeding: 60 s integration on each array, a 1 arcsec 12 m beam, the UJY
		// unit for the 12 m sensitivity and MJY for 7 m and total power.
		SensitivityCalculatorEngine engine = new SensitivityCalculatorEngine();
		engine.set12MIntegrationTimeInSec(60.0);
		engine.set7MIntegrationTimeInSec(60.0);
		engine.setTPIntegrationTimeInSec(60.0);
		engine.set12MBeamsizeInArcsecs(1.0);
		engine.set12MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.UJY);
		engine.set7MSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
		engine.setTPSensitivityUnit(SensitivityCalculatorEngine.UserSensitivityType.MJY);
		// A null selection leaves bo null, which fails the instanceof test below, so the defaults
		// stand.
		Object bo = selected == null ? null : selected.getBusinessObject();
		if (bo instanceof ScienceGoal) {
			ScienceGoal goal = (ScienceGoal) bo;
			// A science goal sets the frequency from its representative sky frequency in GHz, and
			// the declination only when it has a sole target.
			engine.setObservingFrequencyInGHZ(goal.getRepresentativeFrequencyInSky().getContentInGHz());
			if (goal.getSoleTargetParameters() != null) {
				// setRaDec takes the J2000 latitude in degrees.
				engine.setRaDec(goal.getSoleTargetParameters().getSourceCoordinates().getJ2000SkyCoordinates().getLatitude()
						.getContentInUnits(Latitude.UNIT_DEG));
			}
		}
		SensitivityCalculatorModel model = new SensitivityCalculatorModel(null);
		SensitivityCalculatorEditor editor = new SensitivityCalculatorEditor(model);
		// The engine is attached with setDocument only after the editor has been built.
		model.setDocument(engine);
		if (selected != null) {
			// EtcParamsSeed receives a NODESELECTED event built here, carrying the node and its
			// business object, and seeds the model from it.
			new EtcParamsSeed(model).receiveEvent(new Event(EventTypes.NODESELECTED, selected, bo));
		}
		JFrame frame = new JFrame("Sensitivity Calculator");
		// DISPOSE_ON_CLOSE closes only this frame, not the application.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(editor);
		frame.pack();
		// Passing null centres the frame on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}
}
