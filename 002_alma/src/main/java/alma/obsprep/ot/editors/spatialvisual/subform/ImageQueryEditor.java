/*
 * A titled subform that edits the image query held by a SpatialVisualParametersModel. A combo box
 * picks the server and a text field takes the image size, each tied to its field ID through
 * initEvents.
 */
package alma.obsprep.ot.editors.spatialvisual.subform;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.ot.editors.spatialvisual.SpatialVisualParametersModel;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The image to ask an image server for: the server (survey) and the size of the image.
 */
@SuppressWarnings("serial")
public class ImageQueryEditor extends Editor {

	public static final FieldID FID_IMAGE_SERVER = new FieldID(ImageQueryEditor.class, "imageServer");
	public static final FieldID FID_IMAGE_SIZE = new FieldID(ImageQueryEditor.class, "imageSize");

	/**
	 * The names the server combo box offers, in this order.
	 */
	public static final String[] IMAGE_SERVERS = { "DSS2 Red", "DSS2 Blue", "2MASS K" };

	public ImageQueryEditor(SpatialVisualParametersModel model) {
		super(model);
	}

	@Override
	protected void build() {
		setTitle("Image Query");
		JComboBox<String> server = new JComboBox<String>(IMAGE_SERVERS);
		server.setName("ImageQueryEditor.imageServer");
		initEvents(server, FID_IMAGE_SERVER);
		JTextField size = new JTextField(6);
		size.setName("ImageQueryEditor.imageSize");
		// The size is checked by a DoubleVerifier bounded by 0 and 600 when the field loses focus.
		initEvents(size, FID_IMAGE_SIZE, FOCUSLOST_VERIFIER, new DoubleVerifier(this, size, 0, 600));
		addLabeledWidget(new JLabel("Server"), server);
		addLabeledWidget(new JLabel("Size (arcmin)"), size);
		layoutLabeledWidgets();
	}
}
