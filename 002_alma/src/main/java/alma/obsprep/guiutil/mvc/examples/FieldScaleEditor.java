/*
 * Builds a Swing form for antenna, observing frequency, beamsize, resolution and largest scale,
 * and includes a main method that shows the form filled with sample parameters. The constructor
 * binds the model, builds the widgets and then has the model publish, so the widgets start with
 * the document's values. The antenna combo box is wired directly to ANTENNA_FID. The frequency,
 * resolution and largest-scale editors each wrap a sub-model owned by the FieldScaleModel.
 * Beamsize is a read-only field that only receives values the model derives.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.valuetypes.UserUnitValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.util.LogLoggerProviderImpl;
import alma.obsprep.util.TextUtils;
import alma.obsprep.util.UnitMapConfigurator;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FieldScaleEditor extends Editor {

	public final static FieldID ANTENNA_FID = new FieldID("FieldScale.antenna");

	public final static FieldID BEAMSIZE_FID = new FieldID("FieldScale.beamsize");

	public final static FieldID FREQUENCY_VUPFID = new FieldID(
			"FieldScale.frequency");

	public final static FieldID RESOLUTION_VUPFID = new FieldID(
			"FieldScale.resolution");

	public final static FieldID LARGESTSCALE_VUPFID = new FieldID(
			"FieldScale.largestScale");

	/**
	 * The order matters: build reads getModel, so setModel must come first, and publish runs last
	 * so the registered widgets are in place to receive values.
	 */
	public FieldScaleEditor(Model model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	public FieldScaleModel getModel() {
		// This cast fails with ClassCastException if the constructor was given any Model other
		// than a FieldScaleModel, and build would be the first call to hit it.
		return (FieldScaleModel) super.getModel();
	}

	protected void build() {
		FieldScaleModel model = getModel();

		// ---------- antenna ----------
		JLabel label1 = new JLabel("Antenna");
		// The items are the antenna labels, and FieldScaleModel.update turns the chosen label back
		// into an Antenna with Antenna.getValue.
		JComboBox antennaMenu = new JComboBox(Antenna.getLabels());
		initEvents(antennaMenu, ANTENNA_FID);
		addLabeledWidget(label1, antennaMenu);

		// ---------- frequency ----------
		JLabel label2 = new JLabel("Observing Frequency");
		ValueUnitPairEditor frequencyEditor = new ValueUnitPairEditor(model
				.getFrequencyModel());
		register(frequencyEditor, FREQUENCY_VUPFID);
		addLabeledWidget(label2, frequencyEditor);

		// ---------- beamSize ----------
		JLabel label3 = new JLabel("Beamsize");
		JTextField beamsizeField = new JTextField();
		// The model computes beamsize from antenna and frequency, so the user never edits it.
		beamsizeField.setEditable(false);
		register(beamsizeField, BEAMSIZE_FID);
		addLabeledWidget(label3, beamsizeField);

		// ---------- resolution ----------
		JLabel label4 = new JLabel("Resolution");
		UserUnitValueUnitPairEditor resolutionEditor = new UserUnitValueUnitPairEditor(
				model.getResolutionModel());
		register(resolutionEditor, RESOLUTION_VUPFID);
		addLabeledWidget(label4, resolutionEditor);

		// ---------- largest scale ----------
		JLabel label5 = new JLabel("Largest Scale");
		ValueUnitPairEditor largestScaleEditor = new ValueUnitPairEditor(model
				.getLargestScaleModel());
		register(largestScaleEditor, LARGESTSCALE_VUPFID);
		addLabeledWidget(label5, largestScaleEditor);

		layoutLabeledWidgets();
	}

	public void update(FieldID fieldID, Object object) {
		// The model publishes beamsize as a ValueUnitPair, which is turned into text for the
		// JTextField before being passed to the base update; every other field is passed on
		// unchanged.
		if (fieldID == BEAMSIZE_FID) {
			super.update(fieldID, TextUtils.format((ValueUnitPair) object));
			return;
		}
		super.update(fieldID, object);
	}

	public static void main(String[] args) {

		// The log provider and unit maps are set up before any model, editor or value type is
		// created.
		Log.setRuntimeImplementation(new LogLoggerProviderImpl());
		UnitMapConfigurator.configureUnitMaps();

		// The model starts with a null document, so the constructor's publish skips the antenna
		// field; setDocument below supplies the parameters and publishes again.
		FieldScaleModel model = new FieldScaleModel(null);
		FieldScaleEditor editor = new FieldScaleEditor(model);
		FieldScaleParameters params = new FieldScaleParameters();
		params.setObservingFrequency(Frequency.createFrequencyGHZ(100));
		params.getResolution().setContent(1);
		params.getResolution().setUnit(
				UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM);
		params.getResolution().setContent(51.530528);
		params.getResolution().setUnit(UserAngle.USERUNIT_ARCSEC);
		params.getResolution().setContent(51.530528);
		params.getResolution().setUnit(UserAngle.USERUNIT_ARCSEC);
		params.getLargestScale().setContent(120.0);
		params.getLargestScale().setUnit(UserAngle.USERUNIT_ARCSEC);
		params.getLargestScale().setContent(2.0);
		params.getLargestScale().setUnit(UserAngle.USERUNIT_ARCMIN);

		// Binding the filled parameters binds the three sub-models to their frequency, resolution
		// and largest-scale objects and republishes every field.
		model.setDocument(params);
		TestUtilities.runTestApp(editor);
	}
}
