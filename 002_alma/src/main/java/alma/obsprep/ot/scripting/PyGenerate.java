/*
 * Runs the generation wizard without a GUI by passing itself to a WizardPerformer as its
 * WizardInteractor, over one ObsPhase held in a field. PhaseI works on a proposal and clears the
 * Phase 1 plan's ObsUnitSets before generating. PhaseII works on a program and only delegates.
 * Both answer every confirmation with true, so no operator is asked. They differ in what
 * shouldScienceGoalKnowItGotGenerated returns.
 */
package alma.obsprep.ot.scripting;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.actions.WizardInteractor;
import alma.obsprep.ot.actions.WizardPerformer;
import alma.obsprep.ot.boEditors.AbstractWizard;

/**
 * a class that defines the "Generate ScienceGoal(s)/SchedBlock(s)  ..."
 * actions. This class contains two nested static class declarations:
 * <p>
 * PyGenerate.PhaseI refers to the "Generate ScienceGoal(s)  ..." action
 * <p>
 * PyGenerate.PhaseII refers to the "Generate SchedBlock(s)  ..." action
 * 
 * @see WizardInteractor
 * @see PyAdd
 * @see WizardPerformer
 * 
 *
 */
public abstract class PyGenerate extends PyAction implements WizardInteractor {
        
    /**
     * encapsulates the "Generate ScienceGoal(s)  ..." action
     *
     */
    public static class PhaseI extends PyGenerate {

        public PhaseI(final BatchOT hj, final ObsProposal p) {
            super(hj,p);
        }

        /**
         * Always answers yes, so existing generated content is overwritten without asking.
         */
        @Override
        public boolean confirmOverwrite() {
            return true;
        }

        @Override
        public boolean shouldScienceGoalKnowItGotGenerated() {
            // Returns false for Phase I, whereas PhaseII returns true.
            return false;
        }

        @Override
        public AbstractScienceGoal[] getScienceGoals() {
            return phase.getAbstractScienceGoalScienceGoal().toArray(new AbstractScienceGoal[0]);
        }
        
        @Override
        public void perform() {
            // The cast holds because the PhaseI constructor accepts only an ObsProposal. Clearing
            // the plan before generating means the new ObsUnitSets replace any earlier ones.
            AbstractWizard.getPlanForPhase1SBs((ObsProposal) this.phase).clearObsUnitSet();
            super.perform();
        }

        @Override
        public boolean requestConfirmation(final String item) {
            // Every confirmation request is answered yes, because batch mode has no operator to
            // ask.
            return true;
        }
        
    }
    
    /**
     * encapsulates the "Generate SchedBlock(s)  ..." action
     *
     */
    public static class PhaseII extends PyGenerate {

        public PhaseII(final BatchOT hj, final ObsProgram op) {
            super(hj,op);
        }

        @Override
        public boolean confirmOverwrite() {
            return true;
        }

        @Override
        public boolean shouldScienceGoalKnowItGotGenerated() {
            // Returns true for Phase II, the opposite of PhaseI.
            return true;
        }

        @Override
        public AbstractScienceGoal[] getScienceGoals() {
            return phase.getAbstractScienceGoalScienceGoal().toArray(new AbstractScienceGoal[0]);
        }
        
        @Override
        public void perform() {
            super.perform();
        }

        @Override
        public boolean requestConfirmation(final String item) {
            return true;
        }
    }
    
    /**
     * Set once in the constructor; it supplies the science goals to the wizard and is the proposal
     * or program being generated for.
     */
    protected final ObsPhase phase;
    
    protected PyGenerate(final BatchOT hj, final ObsPhase phase1proposal) {
        this.phase = phase1proposal;
       //the delegation pattern
        this.setPerformer(new WizardPerformer(this));
    }

    /**
     * Default list of goals; both nested classes override it with the same body.
     */
    @Override
    public AbstractScienceGoal[] getScienceGoals() {
        return phase.getAbstractScienceGoalScienceGoal().toArray(new AbstractScienceGoal[0]);
    }

    /**
     * No progress feedback exists in batch mode, so busy() does nothing.
     */
    @Override
    public void busy(boolean doFeedback) {
    }
    
}
