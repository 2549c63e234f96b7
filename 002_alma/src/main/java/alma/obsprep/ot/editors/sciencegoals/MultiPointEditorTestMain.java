package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.schedblock.PointingPatternModel;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;

import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;

/**
 * Stand-alone launcher that shows a PointingPatternEditor below an editor for the phase-center
 * coordinates.
 */
public class MultiPointEditorTestMain {

	/**
	 * Allows for testing the multi-point editor
	 */
	public static void main(String[] args) throws Exception {
		InitServices.init();
		// Create source coordinates object
		SkyCoordinates sc = SkyCoordinates.createAbsoluteCoordinates();
		sc.getLongitude().setContent(15.0);

		// create a TargetParameters object holding the source coordinates
		TargetParameters tp = TargetParameters.createTargetParameters();
		tp.setSourceCoordinates(sc);

		// create single points
		final SkyCoordinates coord1 = SkyCoordinates.createOffsetCoordinates();
		final SkyCoordinates coord2 = SkyCoordinates.createOffsetCoordinates();
		// The offsets are set in arcseconds: 60 for the first point and 120 for the second.
		coord1.getLongitude().setContentAndUnit(60.0, Longitude.UNIT_ARCSEC);
		coord2.getLongitude().setContentAndUnit(120.0, Longitude.UNIT_ARCSEC);
		// The points are created and the results are not kept. Nothing here adds them to tp, so
		// the editor only shows whatever tp already contains.
		SinglePoint.createSinglePoint(coord1);
		SinglePoint.createSinglePoint(coord2);

		// create model and editor, then set the target parameters as the model's document
		PointingPatternModel ppm = new PointingPatternModel(null);
		PointingPatternEditor editor = new PointingPatternEditor(ppm);
		// As with the other editors, the editor is built before the model gets its document.
		ppm.setDocument(tp);

		//set the border and display it...
		String borderTitle = "Pointing Pattern Editor";
		editor.setBorder(BorderFactory.createTitledBorder(borderTitle));

		// The following are only positioning the pointing pattern editor below the phase center coordinate from the source
		SkyCoordsModel phaseCenterCoordinatesModel = new SkyCoordsModel(sc);
		SkyCoordsEditor phaseCenterCoordinatesEditor = new SkyCoordsEditor(phaseCenterCoordinatesModel);
		borderTitle = "Phase Center Coordinates";
		phaseCenterCoordinatesEditor.setBorder(BorderFactory.createTitledBorder(borderTitle));


		final JFrame frame = new JFrame("PointingPatternEditor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
		contentPane.add(phaseCenterCoordinatesEditor);
		contentPane.add(editor);

		frame.pack();
		frame.setVisible(true);
	}
}
