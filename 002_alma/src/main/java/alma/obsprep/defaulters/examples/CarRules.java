/*
 * Holds the car demo's two cascade rules: one refills the model choices when the maker changes,
 * the other refills the engine choices from the current maker and model. Both look up CarDatabase
 * and replace the whole item list of every combo box bound to the dependent field.
 */
package alma.obsprep.defaulters.examples;

import alma.obsprep.defaulters.ManyToOneRule;
import alma.obsprep.defaulters.OneToOneRule;
import alma.obsprep.guiutil.mvc.FieldID;

import java.util.Iterator;

import javax.swing.JComboBox;

public class CarRules {

    public static class MakerModels extends OneToOneRule {

        public MakerModels(String name,FieldID source,FieldID dependent) {
            super(name,source,dependent);
        }
        
        /**
         * The changed value is taken as the maker itself; for example, Fiat fills the combos with
         * Panda and Stilo.
         */
        public void rule(FieldID id,Object value) {
            String maker = (String)value;
            String[] models = CarDatabase.getInstance().getModels(maker);
            Iterator i = getDependent().getComboBoxes().iterator();
            while(i.hasNext()) {
                JComboBox combo = (JComboBox)i.next();
                combo.removeAllItems();
                for(int j=0;j<models.length;j++) {
                    combo.addItem((String)models[j]);
                }
            }
        }
    }
    
    public static class ModelEngines extends ManyToOneRule {
    	FieldID fidMaker;
    	FieldID fidModel;
    	
    	public ModelEngines(String name,FieldID[] src, FieldID dependent) {
    		super(name,src,dependent);
    		// Index 0 must be the maker ID and index 1 the model ID; a shorter array throws
    		// ArrayIndexOutOfBoundsException.
    		fidMaker = src[0];
    		fidModel = src[1];
    	}
    	
        public void rule(FieldID id, Object value) {
			// the current maker and model are read from their models
			String maker = (String)fidMaker.getModel().get(fidMaker);
			String model = (String)fidModel.getModel().get(fidModel);
			
            // Volkswagen with Passat yields 1.9 D and 2.5 D; a maker-model pair not in the
            // database leaves the combos empty.
            String[] engines = CarDatabase.getInstance().getEngines(maker,model);
            
            Iterator i = getDependent().getComboBoxes().iterator();
            while(i.hasNext()) {
                JComboBox combo = (JComboBox)i.next();
                combo.removeAllItems();
                for(int j=0;j<engines.length;j++) {
                    combo.addItem((String)engines[j]);
                }
            }
        }
    	
    }

}
