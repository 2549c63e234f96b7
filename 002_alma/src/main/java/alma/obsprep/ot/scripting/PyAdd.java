package alma.obsprep.ot.scripting;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.actions.AddInteractor;
import alma.obsprep.ot.actions.AddPerformer;

/**
 * PyAdd is an implementation of the "Add child  ..." action, used to add
 * a child to a given parent object.
 * 
 * @see PyGenerate
 * @see AddPerformer
 */
public class PyAdd extends PyAction implements AddInteractor {

    private BusinessObject parent;
    private BusinessObject newBO;
    private ObjectType type;
    
    public PyAdd() {
        //the delegation pattern: the operation just invokes.
        this.setPerformer(new AddPerformer(this));
    }

    @Override
    public BusinessObject getSelectedBO() {
        return parent;
    }
 
    @Override
    public void updateDisplay(BusinessObject parentBO, BusinessObject addedBO, int index) {
        // Called back by the performer. newBO stays null until this happens.
        newBO = addedBO;
    }

    /**
     * Nothing to reselect, since there is no GUI tree.
     */
    public void reselectCurrentNode() {
    }

    @Override
    public ObjectType whatType() {
        return type;
    }
    
    /**
     * The type and parent must be set before perform(), because the performer reads them through
     * whatType() and getSelectedBO().
     */
    public void perform(ObjectType type, BusinessObject parent) {
        this.type = type;
        this.parent = parent;
        perform();
    }
    
    public BusinessObject getNewBO() {
        return newBO;
    }
}
