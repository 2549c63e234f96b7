/*
 * Builds a six-row form of labelled widgets for a Person and binds each widget through initEvents
 * to one of the FieldID constants declared here. PersonModel uses the same constants to publish
 * and accept values. After every row is added, a single layout call arranges them. The editor
 * holds no person itself: values reach it through the Model passed to the constructor.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.guiutil.mvc.widgets.OTComboBox;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * An example Editor. 
 *
 */
public class PersonEditor extends Editor {

	/**
	 * Built from Person's bounds, so the text reads "Enter an integer between 0 and 150".
	 */
	public static final String AGE_TOOLTIP = "Enter an integer between " +
		Person.AGE_MIN + " and " + Person.AGE_MAX;

    /**
     * Shared keys: PersonModel.publish and update match on these same constants, so renaming or
     * replacing one here changes which model field a widget reaches.
     */
    public static final FieldID FID_AGE = new FieldID("Person.age");
	public static final FieldID FID_CONTRACT = new FieldID("Person.contract");
    public static final FieldID FID_EUROPEAN = new FieldID("Person.european"); 
    public static final FieldID FID_FIRSTNAME = new FieldID("Person.firstname");
	public static final FieldID FID_GENDER = new FieldID("Person.gender"); 
    public static final FieldID FID_LASTNAME = new FieldID("Person.lastname");
    
    
    public PersonEditor (Model model) {
        super(model);
    }

    
    @Override
    protected void build () {
        // Option lists for the gender combo box and the contract button group; PersonModel stores
        // whichever string is chosen.
        String[] gender = {"Female", "Male", "Trans"};
        String[] contract = {"Unpaid Associate", "Paid Associate", "Staff"};

        // Set the first row (first name)
        JLabel label = new JLabel("First name(s)");
        JTextField field = new JTextField();
        field.setColumns(32);
        addLabeledWidget(label, field);
        initEvents(field, FID_FIRSTNAME);

        // Set the second row (last name)
        JLabel label2 = new JLabel("Last name");
        JTextField field2 = new JTextField();
        field2.setColumns(32);
        addLabeledWidget(label2, field2);
        initEvents(field2, FID_LASTNAME);

        // Set the third row (gender)
        JLabel label3 = new JLabel("Gender");
        OTComboBox box2 = new OTComboBox(gender);
        addLabeledWidget(label3, box2);
        initEvents(box2, FID_GENDER);

        // Set the fourth row (age)
        JLabel label4 = new JLabel("Age");
        JTextField field3 = new JTextField();
        // Keystroke verifier for age with bounds 0 and 150, the same values as Person.AGE_MIN and
        // Person.AGE_MAX; it is handed to initEvents along with the field.
        IntegerVerifier integerVerifier = new IntegerVerifier(this, field3, 0, 150);
        field3.setToolTipText(AGE_TOOLTIP);
        addLabeledWidget(label4, field3);
        initEvents(field3, FID_AGE, "KEYSTROKE_VERIFIER", integerVerifier); 

        // Set the fifth row (European)
        JLabel label5 = new JLabel("European?");
        JCheckBox checkBox = new JCheckBox();
        addLabeledWidget(label5, checkBox);
        initEvents(checkBox, FID_EUROPEAN);

        // Set the sixth (and last) row (contract)
        JLabel label6 = new JLabel("Contract");
        OTButtonGroup buttons = new OTButtonGroup(contract);
        addLabeledWidget(label6, buttons);
        initEvents(buttons, FID_CONTRACT);

        // Now draw the editor
        layoutLabeledWidgets();
    }

		
}
