/*
 * Builds the order form: four labelled eight-column text fields for car, count, discount and
 * price, each bound through initEvents to the matching CarOrderModel field ID, then laid out
 * together.
 */
package alma.obsprep.defaulters.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class CarOrderEditor extends Editor {

    public CarOrderEditor(Model model) {
        // Only the model is passed up; build is not called in this constructor, unlike CarEditor,
        // which calls setModel and build itself.
        super(model);
    }

    protected void build() {        
        JLabel label;
        JTextField text;         

        label = new JLabel("Car");
        text = new JTextField();
        text.setColumns(8);
        addLabeledWidget(label,text);
        initEvents(text,CarOrderModel.FID_CAR);

        label = new JLabel("Count");
        text = new JTextField();
        text.setColumns(8);
        addLabeledWidget(label,text);
        initEvents(text,CarOrderModel.FID_COUNT);

        label = new JLabel("Discount");
        text = new JTextField();
        text.setColumns(8);
        addLabeledWidget(label,text);
        initEvents(text,CarOrderModel.FID_DISCOUNT);

        label = new JLabel("Price");
        text = new JTextField();
        text.setColumns(8);
        addLabeledWidget(label,text);
        initEvents(text,CarOrderModel.FID_PRICE);

        layoutLabeledWidgets();
    }
}
