/*
 * Builds a form for sky coordinates, bound to a SkyCoordsModel through field IDs: an optional
 * system combo, plus two text fields with labels whose texts the model can change. The verifiers
 * on the text fields are picked from the model's isSexagesimal. This happens once in build and
 * again whenever the model sends a new longitude label, so the verifiers follow the model's
 * current mode.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.DecVerifier;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.guiutil.mvc.verifiers.RAVerifier;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.valuetypes.SkyCoordinates;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Editor of a {@link SkyCoordsModel}: the coordinate system and the two coordinates. Right
 * ascension and declination are checked as sexagesimal text, other coordinates as numbers.
 */
public class SkyCoordsEditor extends Editor {

	/** The systems that positions can be converted between. */
	private static final String[] SYSTEMS = { SkyCoordinates.SYSTEM_ICRS, SkyCoordinates.SYSTEM_J2000,
			SkyCoordinates.SYSTEM_GALACTIC, SkyCoordinates.SYSTEM_ECLIPTIC };

	/**
	 * Read by build, so it must be set before build runs; false leaves out the system combo.
	 */
	private final boolean withSystem;
	private final JTextField longitude = new JTextField(12);
	private final JTextField latitude = new JTextField(12);

	public SkyCoordsEditor(SkyCoordsModel model) {
		this(model, true);
	}

	/** Without the system, only the two coordinates are edited. */
	protected SkyCoordsEditor(SkyCoordsModel model, boolean withSystem) {
		super();
		this.withSystem = withSystem;
		// The model must be set before build, since setVerifiers asks it whether the coordinates
		// are sexagesimal; publish comes after build, once every widget is registered with its
		// field ID.
		setModel(model);
		build();
		model.publish();
	}

	@Override
	public SkyCoordsModel getModel() {
		return (SkyCoordsModel) super.getModel();
	}

	public JTextField getLongitudeField() {
		return longitude;
	}

	public JTextField getLatitudeField() {
		return latitude;
	}

	@Override
	protected void build() {
		if (withSystem) {
			JComboBox system = new JComboBox(SYSTEMS);
			system.setName("SkyCoordsEditor.system");
			initEvents(system, SkyCoordsModel.SYSTEM_FID);
			addLabeledWidget(new JLabel("System"), system);
		}
		longitude.setName("SkyCoordsEditor.longitude");
		latitude.setName("SkyCoordsEditor.latitude");
		initEvents(longitude, SkyCoordsModel.LONGITUDE_FID);
		initEvents(latitude, SkyCoordsModel.LATITUDE_FID);
		// These are starting texts only; they are registered with the label field IDs so the model
		// can replace them.
		JLabel longitudeLabel = new JLabel("RA");
		JLabel latitudeLabel = new JLabel("Dec");
		register(longitudeLabel, SkyCoordsModel.LONGITUDE_LABEL_FID);
		register(latitudeLabel, SkyCoordsModel.LATITUDE_LABEL_FID);
		addLabeledWidget(longitudeLabel, longitude);
		addLabeledWidget(latitudeLabel, latitude);
		setVerifiers();
		layoutLabeledWidgets();
	}

	private void setVerifiers() {
		// Both fields are checked when they lose focus, either as RA and Dec text or as plain
		// numbers.
		if (getModel().isSexagesimal()) {
			setVerifier(longitude, FOCUSLOST_VERIFIER, new RAVerifier(this, longitude));
			setVerifier(latitude, FOCUSLOST_VERIFIER, new DecVerifier(this, latitude));
		} else {
			setVerifier(longitude, FOCUSLOST_VERIFIER, new DoubleVerifier(this, longitude));
			setVerifier(latitude, FOCUSLOST_VERIFIER, new DoubleVerifier(this, latitude));
		}
	}

	@Override
	public void update(FieldID fid, Object value) {
		// The verifiers are chosen again before super.update passes the label on.
		if (fid == SkyCoordsModel.LONGITUDE_LABEL_FID)
			setVerifiers();
		super.update(fid, value);
	}

	@Override
	public void setToolTipText(String text) {
		// The tip goes to both fields too, so it shows when the pointer is over either of them.
		super.setToolTipText(text);
		longitude.setToolTipText(text);
		latitude.setToolTipText(text);
	}
}
