/*
 * Lays out three labelled rows bound to a VelocityModel. The speed row is a nested value and unit
 * editor with its own sub-model; the reference system and Doppler type rows are combos filled from
 * the lists Velocity knows.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.models.valuetypes.VelocityModel;
import alma.valuetypes.Velocity;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Editor of a {@link VelocityModel}: the centre speed with its unit, the reference system and the
 * Doppler convention.
 */
public class VelocityEditor extends Editor {

	public VelocityEditor(VelocityModel model) {
		super();
		// The model is set before build, which reads it, and publish comes after, once the combos
		// are registered.
		setModel(model);
		build();
		model.publish();
	}

	@Override
	protected void build() {
		VelocityModel model = (VelocityModel) getModel();
		// The speed editor takes its own model from getSpeedModel and publishes that model in its
		// own constructor.
		ValueUnitPairEditor speed = new ValueUnitPairEditor(model.getSpeedModel());
		speed.setName("VelocityEditor.speed");
		registerSubView(speed);
		JComboBox system = new JComboBox(Velocity.getKnownReferenceSystemList());
		system.setName("VelocityEditor.referenceSystem");
		initEvents(system, VelocityModel.REFERENCE_SYSTEM_FID);
		JComboBox doppler = new JComboBox(Velocity.getKnownDopplerCalcTypeList());
		doppler.setName("VelocityEditor.dopplerType");
		initEvents(doppler, VelocityModel.DOPPLER_TYPE_FID);
		addLabeledWidget(new JLabel("Centre velocity"), speed);
		addLabeledWidget(new JLabel("Reference system"), system);
		addLabeledWidget(new JLabel("Doppler type"), doppler);
		layoutLabeledWidgets();
	}
}
