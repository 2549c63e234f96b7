/*
 * Adds atmospheric settings to the general calibrator parameter editor by overriding its title and
 * specific-components hooks. The hot-load flag and the sky position type are bound through the two
 * ids declared here. The sky position is edited through the model's own sky-coordinates sub-model.
 */
package alma.obsprep.ot.editors.schedblock.observingparameters;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.schedblock.observingparameters.AtmosphericCalParameterModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Editor of atmospheric calibration parameters: also the hot load and the sky position.
 */
public class AtmosphericCalParameterEditor extends CalibratorParameterEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are keyed to this class; the keys name the model properties they edit.
	 */
	public static final FieldID FID_USEHOTLOAD = new FieldID(AtmosphericCalParameterEditor.class, "useHotLoad");
	public static final FieldID FID_COORDS_TYPE = new FieldID(AtmosphericCalParameterEditor.class, "coordsType");

	public AtmosphericCalParameterEditor(AtmosphericCalParameterModel model) {
		super(model);
	}

	@Override
	protected String getGroupTitle() {
		return "Atmospheric Calibration Parameters";
	}

	@Override
	protected void addSpecificComponents(JPanel group, GridBagLayout l, GridBagConstraints c) {
		// The cast holds because the constructor accepts only an AtmosphericCalParameterModel.
		AtmosphericCalParameterModel model = (AtmosphericCalParameterModel) getMyModel();
		addBooleanComponent(group, l, c, FID_USEHOTLOAD, "Use Hot Load", "Calibrate with the hot load as well");
		// The choices come from the sky-coordinate type list that SkyCoordinates supplies.
		addComboBox(group, l, c, FID_COORDS_TYPE, "Sky Position Type", "Whether the sky position is absolute or relative",
				SkyCoordinates.getKnownTypeList());
		// The sky coordinates editor is bound to the model's sky position sub-model, not to a
		// field id.
		addLabeledComponent(group, l, c, "Sky Position", makeSkyCoordsEditor(model.getSkyPositionModel(), "Where the sky is measured"));
	}
}
