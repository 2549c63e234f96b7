package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.models.sciencegoals.TargetParametersModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The Editor for a science goal's target parameters.
 * <p>
 * The model of this editor is expected to be a TargetParametersModel;
 * any other model results in a ClassCastException.
 */
@SuppressWarnings("serial")
public class TargetParametersEditor extends AbstractTargetEditor {

    	public FieldEditor fieldEditor;
    	
    	/**
    	 * This field allows switching between individual pointings and a
    	 * rectangular field.
    	 */
    	public static final FieldID FID_TARGETTYPE = new FieldID("TargetParametersEditor.TargetType");
    	
        public TargetParametersEditor(Model model) {
    		super(model,true);
			// Created before build because addComponents adds fieldEditor. The cast requires a
			// TargetParametersModel.
			fieldEditor = new FieldEditor(((TargetParametersModel)model).getFieldModel());
            setModel(model);
            build();
            model.publish();
        }

    	/**
    	 * Adds the subcomponents to the GridBagLayout.
    	 * @param title UI string, passed to the base class
    	 */
        public void addComponents(String title) {
        	
            // These are set on the shared constraints before the base class lays out its
            // components with them.
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.weightx = 1;
            super.addComponents(title);
            
            // The field editor is added last, below the base class components.
            addComponent(this, layout, constraints, fieldEditor);
        }
        
        /**
    	 * Adds any extra ui components that are needed for this editor. 
    	 * (Overriden from base class method)
    	 * @param parent the parent panel
    	 * @param gridbagLayout the layout
    	 * @param gridbagConstraints the constraints
         */
    	protected void addExtraComponents(JPanel parent, GridBagLayout gridbagLayout, GridBagConstraints gridbagConstraints) {

    		/** in order to force the same order every time */
    		String[] knownTypes = TargetParameters.getKnownLabelList();
    		// Tooltips pair with knownTypes by index. Only two entries exist, so a third known
    		// type would have no tooltip.
    		String[] tool_tip_array
                	= {"<html>Individual Pointing(s) allows the definition of one or more antenna pointing positions.<br/>" + 
					   "These will be mosaiced together if Custom Mosaic is checked.<br/>"+ 
					   "All sources must be individual pointings, or none.</html>",
                       "<html>1 Rectangular Field allows the definition of a single rectangle which will be mosaiced by the 12- and 7-m arrays.<br/>"+
					   	"All sources must be rectangular fields, or none.</html>"};
    		OTButtonGroup targetTypeGroup;
    		targetTypeGroup = makeOTButtonGroup(FID_TARGETTYPE, knownTypes, tool_tip_array);
    		
    		for (String typeStr : knownTypes) {
    			JRadioButton button =  targetTypeGroup.find(typeStr);
    			// Whitespace is stripped from the label to build the component name. For example,
    			// "A B" becomes "TargetParametersEditor.ABRadio".
    			String name = typeStr.replaceAll("\\s", "");
    			button.setName("TargetParametersEditor." + name + "Radio");
    		}

        	ComponentCollection targetTypeCollection = new ComponentCollection();
    		targetTypeCollection.remember(makeLabel(("Target Type")));           // at addr. 0 
    		targetTypeCollection.remember(targetTypeGroup, 0);             // at addr. 1
    		addComponentArray(parent, gridbagLayout, gridbagConstraints, targetTypeCollection);

    	}
    	
    	public static void main(String[] args) {
    		TargetParametersEditorTestMain.main(args);
	}
}
