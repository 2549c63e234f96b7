/*
 * A standalone driver that shows a TargetParametersEditor in a 900 by 700 frame. It initializes
 * the model services and takes the sole target parameters of a new science goal. It adds one
 * rectangle field whose centre uses relative coordinates and sets the type to single rectangle.
 * The editor is built on an empty TargetParametersModel, and only then is the document set, so the
 * editor shows these parameters.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.TargetParametersModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

/**
 * Test driver for TargetParametersEditor.
 */
public class TargetParametersEditorTestMain {

    public static void main(String[] args) {
        InitServices.initModelSupportClasses();
        JFrame frame = new JFrame("Target Parameters Editor");
        frame.setPreferredSize(new Dimension(900, 700));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        TargetParameters targetParameters = ScienceGoal.createScienceGoal().getSoleTargetParameters();
        Rectangle rect = Rectangle.createRectangle();
        // The rectangle's centre is switched to relative sky coordinates before the rectangle is
        // added as a field.
        rect.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
        SinglePoint point = SinglePoint.createSinglePoint();
        point.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
        targetParameters.addField(rect);
        targetParameters.setType(TargetParameters.TYPE_F_SINGLERECTANGLE);
        TargetParametersModel tpModel = new TargetParametersModel(null);
        // The editor is created before setDocument, so the model's later update reaches widgets
        // that already exist.
        TargetParametersEditor editor = new TargetParametersEditor(tpModel);
        tpModel.setDocument(targetParameters);

        frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.PAGE_AXIS));
        frame.getContentPane().add(editor);

        frame.pack();
        frame.setVisible(true);
    }
}
