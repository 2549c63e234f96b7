/*
 * Assembles a rectangle form from a name text field and two ValueUnitEditor sub-editors, one for
 * length and one for width. The length and width FieldIDs are taken from those sub-editors.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class RectEditor extends Editor {
	
	private static final String units[] = { Rect.UNIT_M, Rect.UNIT_CM, Rect.UNIT_MM };

	public static FieldID NAME = new FieldID("Rect.name");
	/**
	 * Assigned only when build runs; each RectEditor that is built replaces them with its own
	 * sub-editors' identifiers.
	 */
	public static FieldID LEN_UNIT;
	public static FieldID LEN_VALUE;
	public static FieldID WID_UNIT;
	public static FieldID WID_VALUE;	
    
	
	public RectEditor (Model model) {
		super();
		setModel(model);
		// build must run before publish, because RectModel.publish uses the FieldIDs that build
		// assigns.
		build();
		model.publish();
	}

	
	@Override
	protected void build() {
		Model m = getModel();
		
		// Value/Unit editors
		ValueUnitEditor lengthEditor = new ValueUnitEditor(m, units);
		LEN_VALUE = lengthEditor.getValueFID();
		LEN_UNIT = lengthEditor.getUnitFID();

		ValueUnitEditor widthEditor = new ValueUnitEditor(m, units);
		WID_VALUE = widthEditor.getValueFID();
		WID_UNIT = widthEditor.getUnitFID();

		// Text field for "name"
		JLabel nLabel = new JLabel("Name");
 		JTextField nField = new JTextField();
		nField.setColumns(24);
		initEvents(nField, NAME);
		addLabeledWidget(nLabel, nField);
		
		// Now draw
		addLabeledWidget(new JLabel("Length"), lengthEditor);
		addLabeledWidget(new JLabel("Width"), widthEditor);

		layoutLabeledWidgets();
	}
}
