/*
 * Runs the demo: a blank car and its editor sit beside an order and its editor in one frame, the
 * frame is shown, and then the two cascade rules are created, linking maker to the model list and
 * maker plus model to the engine list.
 */
package alma.obsprep.defaulters.examples;

import alma.obsprep.guiutil.mvc.FieldID;

import javax.swing.Box;
import javax.swing.JFrame;

public class CarOrderMain {
    public CarOrderMain(JFrame frame) {
        Car car = new Car("","","",0);
        CarModel carModel = new CarModel(car);
        CarEditor carEditor = new CarEditor(carModel);

        // The order's car field gets the text of the still-blank car at this moment, a one-time
        // snapshot of it.
        CarOrder order = new CarOrder(car.toString(),1,0.0f,0.0f);
        CarOrderModel modelOrder = new CarOrderModel(order);        
        CarOrderEditor editorOrder = new CarOrderEditor(modelOrder);

        Box content = Box.createHorizontalBox();
        content.add(carEditor);
        content.add(editorOrder);
        frame.getContentPane().add(content);        
    }
    
    private static void makeRules() {
        new CarRules.MakerModels("Set list of models",
                                 CarModel.FID_MAKER,
                                 CarModel.FID_MODEL);
        // The source order matters: ModelEngines reads index 0 as the maker and index 1 as the
        // model.
        new CarRules.ModelEngines("Set engine type",
        						  new FieldID[] {
        						  	CarModel.FID_MAKER,
        						  	CarModel.FID_MODEL
        						  },       
                                  CarModel.FID_ENGINE);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Car order (constraints) demo");
        new CarOrderMain(frame);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
        makeRules();
    }

}
