/*
 * Lays out an editor for a cross scan pattern on top of a CrossPatternModel. The pattern-centre
 * coordinates editor is a registered sub-view placed on the editor itself. A separate group then
 * holds value/unit fields for the latitude and longitude lengths, scan velocity and orientation,
 * plus a combo box for the initial scan direction. Each field is bound to a sub-model or FieldID
 * that the CrossPatternModel supplies.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.valuetypes.CoordsEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.schedblock.CrossPatternModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CrossPatternEditor extends EditorWithGridBagLayout {

    /**
     * The FieldID that binds the initial-scan-direction combo box. Its choices come from
     * RectanglePattern's known scan directions.
     */
    public static FieldID FID_INITIALSCANDIRECTION = new FieldID("CrossPattern.initialScanDirection");    
    
	/**
	 * The model is set before build because addComponents casts and reads it; publish runs after
	 * the widgets exist.
	 */
	public CrossPatternEditor(Model m) {
		super();

		setModel(m);
		build();
		m.publish();
	}

	@Override
	protected void addComponents(String name) {

		JPanel group = createNewGroup();
		GridBagLayout layout = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		CrossPatternModel model = (CrossPatternModel)getModel();
		
		CoordsEditor coordsEditor = new CoordsEditor(model.getPatternCenterCoordsModel());
		// Registering the coordinates editor as a sub-view ties it to its own coordinates model
		// alongside this editor.
		registerSubView(coordsEditor);
		coordsEditor.setToolTipText("The pattern center coordinsates");
		// It is added with the editor's own layout and constraints, so it sits above the group,
		// outside it.
		addLabeledComponent(this, this.layout, this.constraints, "Pattern Center Coords", coordsEditor);
		
		addValueUnitPair(group, layout, c, model.getLatitudeLengthModel(), "Lat. length", "The latitude length");
		addValueUnitPair(group, layout, c, model.getLongitudeLengthModel(), "Long. length", "The longitude length");
        addComboBox(group, layout, c, FID_INITIALSCANDIRECTION, "Initial Scan Direction",  
				"The cross's initial scan direction", RectanglePattern.getKnownScanDirectionList());

		addValueUnitPair(group, layout, c, model.getScanVelocityModel(), "Scan Velocity", "The rectangle's scan velocity");
		addValueUnitPair(group, layout, c, model.getOrientationModel(), "Orientation", "The rectangle's orientation");

		// The group is added last, so all its fields appear below the coordinates editor.
		addComponent(group);
	}

	@Override
	public void build() {
		super.build("CrossPatternEditor");

	}
	
	/**
	 * Test entry point: it binds a new CrossPattern to the editor and shows it in a 600x600 frame
	 * that exits the program on close.
	 */
	public static void main(String[] args) {
		InitServices.initModelSupportClasses();
				
		CrossPattern pattern = CrossPattern.createCrossPattern();
		CrossPatternModel model = new CrossPatternModel(null);
		CrossPatternEditor editor = new CrossPatternEditor(model);
		
		model.setDocument(pattern);
		
		// load the editor into the frame
		JFrame frame = new JFrame("TEST:CrossPatternEditor");
		frame.setPreferredSize(new Dimension(600, 600));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(editor);
		frame.pack();
		frame.setVisible(true);
        			
	}

}
