/*
 * Adds bandpass settings to the general calibrator parameter editor by overriding its title and
 * specific-components hooks. The phase accuracy and the maximum elapsed time are value-and-unit
 * pairs bound to the model's sub-models. The amplitude accuracy is a plain text field bound to a
 * field id.
 */
package alma.obsprep.ot.editors.schedblock.observingparameters;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.schedblock.observingparameters.BandpassCalParameterModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Editor of bandpass calibration parameters: also the accuracies wanted and the maximum elapsed
 * time. An amplitude accuracy that is no number or negative is stored as 0.
 */
public class BandpassCalParameterEditor extends CalibratorParameterEditor {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_DESIREDPHASEACCURACY_VALUE = new FieldID(BandpassCalParameterEditor.class, "desiredPhaseAccuracy.value");
	public static final FieldID FID_DESIREDPHASEACCURACY_UNIT = new FieldID(BandpassCalParameterEditor.class, "desiredPhaseAccuracy.unit");
	/**
	 * This is the id used for a widget below, tying the text field to the amplitude accuracy.
	 */
	public static final FieldID FID_DESIREDAMPLITUDEACCURACY = new FieldID(BandpassCalParameterEditor.class, "desiredAmplitudeAccuracy");
	public static final FieldID FID_MAXIMUMELAPSEDTIME_VALUE = new FieldID(BandpassCalParameterEditor.class, "maximumElapsedTime.value");
	public static final FieldID FID_MAXIMUMELAPSEDTIME_UNIT = new FieldID(BandpassCalParameterEditor.class, "maximumElapsedTime.unit");

	public BandpassCalParameterEditor(BandpassCalParameterModel model) {
		super(model);
	}

	@Override
	protected String getGroupTitle() {
		return "Bandpass Calibration Parameters";
	}

	@Override
	protected void addSpecificComponents(JPanel group, GridBagLayout l, GridBagConstraints c) {
		// The cast holds because the constructor accepts only a BandpassCalParameterModel.
		BandpassCalParameterModel model = (BandpassCalParameterModel) getMyModel();
		addValueUnitPair(group, l, c, model.getDesiredPhaseAccuracyModel(), "Desired Phase Accuracy", "The phase accuracy wanted");
		// This text field gets no verifier here, so any text typed reaches the model as entered.
		addTextComponent(group, l, c, FID_DESIREDAMPLITUDEACCURACY, "Desired Amplitude Accuracy", "The amplitude accuracy wanted");
		// Like the phase accuracy, the elapsed time has its value and its unit edited together
		// through its sub-model.
		addValueUnitPair(group, l, c, model.getMaximumElapsedTimeModel(), "Maximum Elapsed Time", "The longest the calibration may take");
	}
}
