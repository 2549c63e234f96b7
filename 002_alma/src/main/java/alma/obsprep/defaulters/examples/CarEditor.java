package alma.obsprep.defaulters.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * CarEditor shows an model of the type CarModel in a way that the 
 * user can adjust the values for edit access.
 * 
 * @see CarModel
 * @see CarDatabase
 */
public class CarEditor extends Editor {

    public CarEditor(Model model) {
        setModel(model);
        build();
    }

    /**
     * Only the maker combo is filled here. The model and engine combos start empty and are filled
     * by CarRules when the maker or model changes.
     */
    protected void build() {  
        JLabel label = new JLabel("Maker");
        JComboBox combo = new JComboBox(CarDatabase.getInstance().getMakers());
        addLabeledWidget(label,combo);
        // The field id binds the widget to the CarModel field it edits, which is also how the
        // rules find this combo.
        initEvents(combo,CarModel.FID_MAKER);
        
        label = new JLabel("Model");
        combo = new JComboBox(new String[]{});
        addLabeledWidget(label,combo);
        initEvents(combo,CarModel.FID_MODEL);

        label = new JLabel("Engine");
        combo = new JComboBox(new String[]{});
        addLabeledWidget(label,combo);
        initEvents(combo,CarModel.FID_ENGINE);

        label = new JLabel("Price");
        JTextField text = new JTextField();
        text.setColumns(8);
        addLabeledWidget(label,text);
        initEvents(text,CarModel.FID_PRICE);

        layoutLabeledWidgets();
    }
}
