/*
 * A titled subform for the field of view on a SpatialVisualParametersModel. The antenna combo box
 * and the Show FOV check box take input through initEvents. The frequency and size labels are only
 * registered, so they show what update is given and take no input. update turns an Antenna or
 * Angle into text before the base Editor puts it in its widget.
 */
package alma.obsprep.ot.editors.spatialvisual.subform;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.spatialvisual.SpatialVisualParametersModel;
import alma.valuetypes.Angle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The field of view drawn at the pointings: the antenna, the representative sky frequency and the
 * resulting size, and whether it is drawn.
 */
@SuppressWarnings("serial")
public class FovParameterEditor extends Editor {

	public static final FieldID FID_ANTENNA = new FieldID(FovParameterEditor.class, "antenna");
	public static final FieldID FID_FOVSIZE = new FieldID(FovParameterEditor.class, "fovSize");
	public static final FieldID FID_SHOWFOV = new FieldID(FovParameterEditor.class, "showFov");
	public static final FieldID FID_REPFREQ = new FieldID(FovParameterEditor.class, "repFreq");

	public FovParameterEditor(SpatialVisualParametersModel model) {
		super(model);
	}

	@Override
	protected void build() {
		setTitle("Field of View");
		// The items are the antenna labels, which is why update swaps an Antenna value for its
		// label before it reaches this box.
		JComboBox<String> antenna = new JComboBox<String>(Antenna.getLabels());
		antenna.setName("FovParameterEditor.antenna");
		initEvents(antenna, FID_ANTENNA);
		JLabel frequency = new JLabel();
		register(frequency, FID_REPFREQ);
		JLabel size = new JLabel();
		size.setName("FovParameterEditor.fovSize");
		register(size, FID_FOVSIZE);
		JCheckBox show = new JCheckBox("Show FOV");
		show.setName("FovParameterEditor.showFov");
		initEvents(show, FID_SHOWFOV);
		addLabeledWidget(new JLabel("Antenna"), antenna);
		addLabeledWidget(new JLabel("Rep. sky frequency"), frequency);
		addLabeledWidget(new JLabel("FOV (FWHM)"), size);
		addLabeledWidget(new JLabel(), show);
		// Lays out the rows added above, in the order they were added.
		layoutLabeledWidgets();
	}

	/** Shows an antenna by its label and the size in arcsec ("unknown" without a frequency). */
	@Override
	public void update(FieldID fid, Object value) {
		if (value instanceof Antenna) {
			value = ((Antenna) value).getLabel();
		} else if (value instanceof Angle) {
			double arcsec = ((Angle) value).getContentInUnits(Angle.UNIT_ARCSEC);
			// For example, an Angle of 0.0125 degrees is 45 arcsec and shows as "45.00 arcsec";
			// zero or less shows "unknown".
			value = arcsec > 0 ? String.format("%.2f arcsec", arcsec) : "unknown";
		}
		super.update(fid, value);
	}
}
