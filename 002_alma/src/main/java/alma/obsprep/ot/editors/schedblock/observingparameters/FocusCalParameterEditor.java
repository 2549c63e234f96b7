/*
 * Extends the calibrator parameter form with one combo-box row for the axis along which the focus
 * is adjusted, and gives the group its own title.
 */
package alma.obsprep.ot.editors.schedblock.observingparameters;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.schedblock.observingparameters.FocusCalParameterModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Editor of focus calibration parameters: also the axis of the subreflector that is adjusted.
 */
public class FocusCalParameterEditor extends CalibratorParameterEditor {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_AXISTOADJUST = new FieldID(FocusCalParameterEditor.class, "axisToAdjust");

	private static final String[] AXES = { "X", "Y", "Z" };

	/**
	 * The extra row is added while super(model) runs; AXES and the id are static, so they are
	 * already set by then.
	 */
	public FocusCalParameterEditor(FocusCalParameterModel model) {
		super(model);
	}

	@Override
	protected String getGroupTitle() {
		return "Focus Calibration Parameters";
	}

	@Override
	protected void addSpecificComponents(JPanel group, GridBagLayout l, GridBagConstraints c) {
		addComboBox(group, l, c, FID_AXISTOADJUST, "Axis to Adjust", "The axis along which the focus is adjusted", AXES);
	}
}
