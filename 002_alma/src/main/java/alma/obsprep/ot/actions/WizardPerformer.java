package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.boEditors.AbstractWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * The Performer executes the Action even in the absence of a
 * GUI.
 * <p>
 * Some tests made by the GUI are repeated here before the BOs
 * are actually modified.
 */
public class WizardPerformer extends Performer implements Performer.Async2 {

	/**
	 * Ctor.
	 */
	public WizardPerformer(WizardInteractor gui) {
		super(gui);
	}

    /**
     * The reason text is what requestConfirmation() receives.
     */
    public static enum ConfirmationReasons {
        GENERATESBSFORDELETEABLESSCIENCEGOALS("Generate SBs for SGs with deleteable OUSes");

        private final String reason;

        ConfirmationReasons(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }
    
    /**
     * True if the goal's ObsUnitSet, one of its SchedBlocks or one of its sub-ObsUnitSets is not
     * deletable; a goal with no ObsUnitSet gives false.
     */
    private Boolean hasNonDeletableOUSorSB(AbstractScienceGoal sg) {
        ObsUnitSet ous = sg.gettrueObsUnitSet();
    	if( ous == null ) {
    		return false;
    	}
    	
		if( ! ous.isDeletable() ) {
			return true;
		}
        else {
			try {
				for( SchedBlock sb : ous.findSchedBlocks() ) {
					if( ! sb.isDeletable() ) {
						return true;
					}
				}
			} catch(UnknownEntityException uee ) {
				// Ignored; the sub-ObsUnitSets are still checked
			}
			
			for( ObsUnitSet subSet : ous.findObsUnitSets() ) {
				if( ! subSet.isDeletable() ) {
					return true;
				}
			}
			
			return false;
		}
	}
    
	
	/**
	 * Performs the action.
	 */
	public void perform() {
        
		// This is our mini-MVC interface
		WizardInteractor gui = (WizardInteractor)getGui();
       
        // Declining returns before the overwrite prompt, before the busy state is set and before
        // any goal is touched.
        if( ! Boolean.valueOf(
               gui.requestConfirmation(
                  ConfirmationReasons.GENERATESBSFORDELETEABLESSCIENCEGOALS.getReason()
               )
        )) {
            return;
        }
        // Asked once and applied to every goal in the loop.
        Boolean overwrite = gui.confirmOverwrite();
		try {
			// Set inside the try so the finally always clears the busy state.
			gui.busy(true);

			ObsUnitSet workPlan = null;
            // Runs before any goal is generated, only when every goal will be regenerated, and
            // only when the first goal's parent is an ObsProposal.
            if( allGoalsWillBeRegenerated(gui, overwrite) ) {
                clearPhase1PlanIfRegeneratingP1(gui);
            }
			
			// Cycle through the ScienceGoals
			List<AbstractScienceGoal> succesfullyGeneratedFor = new ArrayList<AbstractScienceGoal>();
			for( AbstractScienceGoal sciGoal : gui.getScienceGoals()) {
			
			// Only generate if overwriting is allowed or nothing was generated yet
			if ( (sciGoal != null) &&
				 ( (overwrite)
				   ||
				   (sciGoal.getObsUnitSet()==null)  ) ) {
		
				// Skip science goals with non-deletable OUSes or SBs
                boolean nonDeletableScienceGoal = hasNonDeletableOUSorSB(sciGoal);
			    if( ! nonDeletableScienceGoal ) {
					
					try {
						// The work plan comes from the first goal that reaches generation and is
						// used for all of them.
						if( workPlan == null ) {
						    workPlan = sciGoal.placeToAdd().gettrueObsPlan();
						}
						sciGoal.getWizard().generate( gui.shouldScienceGoalKnowItGotGenerated() );
						succesfullyGeneratedFor.add(sciGoal);
						ActionLog.performed("Generate SBs for", sciGoal);
					} catch (Exception e) {
						e.printStackTrace();
						gui.error("Error generating SBs for " + sciGoal.getNameOrDefault(), e);
					}
				}
			}
			}
			
			// Null when no goal reached generation, so no uniqueness pass runs.
			if( workPlan != null ) {
			    workPlan.ensureSBNamesAreUnique(succesfullyGeneratedFor);
			}
		} finally {
			gui.busy(false);
		}
	}

    private void clearPhase1PlanIfRegeneratingP1(WizardInteractor gui) {
        AbstractScienceGoal[] goals = gui.getScienceGoals();
        // Guards against an empty array and a null first goal.
        if( (goals != null) && (goals.length > 0) && (goals[0] != null) ) {
            AbstractScienceGoal aGoal = goals[0];
            ObsPhase phase = (ObsPhase)aGoal.getParent();
            if( phase instanceof ObsProposal ) {
                ObsProposal p1 = (ObsProposal)phase;
                AbstractWizard.getPlanForPhase1SBs(p1).clearObsUnitSet();
            }
        }
        
    }

    private boolean allGoalsWillBeRegenerated(WizardInteractor gui, Boolean overwrite) {
        AbstractScienceGoal[] goals = gui.getScienceGoals();
        if( goals == null ) {
            return true;
        }
        for( AbstractScienceGoal g : goals ) {
            if( (g != null) &&
                ( ((! overwrite) && (g.getObsUnitSet() != null)) || hasNonDeletableOUSorSB(g) ) ) {
                return false;
            }
        }
        return true;
    }
    
}
