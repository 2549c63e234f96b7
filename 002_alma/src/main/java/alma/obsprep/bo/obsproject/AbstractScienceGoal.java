/*
 * Base for science goals that wraps the XML binding data and adds a tree label and goal removal
 * through the parent. toTreeString builds its text from toTreeStringType, the goal name and
 * whether an ObsUnitSet is attached. removeScienceGoal finds the parent through placeToAdd and
 * passes the call on only when that parent is an ObsProgram.
 */
package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.annotations.GUIScienceGoalAcceptor;
import alma.obsprep.bo.annotations.SpecialCaseForConfirmOnDelete;
import alma.obsprep.bo.obsproject.data.AbstractScienceGoalData;
import alma.obsprep.ot.boEditors.Wizard;
import alma.obsprep.ot.models.misc.SummaryTableRow;

import java.util.Collection;

public abstract class AbstractScienceGoal extends AbstractScienceGoalData
    implements GUIScienceGoalAcceptor, SpecialCaseForConfirmOnDelete, SummaryTableRow, BOWithSpecificName {
	public AbstractScienceGoal (alma.entity.xmlbinding.obsproject.AbstractScienceGoalT data) {
		super(data);
	}
    abstract public Collection<BusinessObject> instantiated();
    abstract public Wizard getWizard();
    /**
     * Starts null and is never assigned in this class.
     */
    protected Wizard wizard = null;
    
    @Override
    public String toTreeString(int indentLevel, boolean expand, boolean verbose) {
        StringBuilder result = new StringBuilder();
        result.append(toTreeStringType());
        String sgName = getName();
        // A null or empty name adds no parentheses at all.
        if (sgName != null && !sgName.isEmpty()) result.append(" (").append(sgName).append(")");
        if (getObsUnitSet() != null) result.append(" - generated");
        return result.toString();
    }
    protected String toTreeStringType() {
        return getShortClassName();
    }
    
    @Override 
    public ObsPhase placeToAdd() {
    	// Casts the parent, so a parent that is not an ObsPhase throws ClassCastException, while a
    	// null parent yields null.
    	return (ObsPhase)getParent();
    }
    
    @Override
    public void removeScienceGoal(AbstractScienceGoal goal) {
        // When the parent is any other kind of ObsPhase, or null, the call does nothing.
        ObsPhase obsPhase = placeToAdd();
        if (obsPhase instanceof ObsProgram) {
            ((ObsProgram)obsPhase).removeScienceGoal(goal);
        }
    }   
}
