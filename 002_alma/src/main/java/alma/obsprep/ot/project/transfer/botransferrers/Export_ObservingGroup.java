package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ObservingGroup;

/**
 * Determine if an {@link alma.hla.runtime.obsprep.bo.BusinessObject}
 * can be exported from the ObsProposal, and if so, perform the necessary
 * tasks to allow this export (removal from ObsProposal).
 */
public class Export_ObservingGroup implements Export {
    /**
     * Is this Export class responsible for coming up with the list of allowable
     * transfer operations for this sort of BO
     * @param origBo
     * @return  yes/no
     */
    public boolean responsibleFor(final BusinessObject origBo) {
        // Matches ObservingGroup and its subclasses. A null bo gives false.
        return origBo instanceof ObservingGroup;
    }

    /**
     * Given an existing bo, what sort of actions are allowed for any
     * copying/removing
     * @param origBo
     * @return   0, as this BO may be neither copied nor moved
     */
    public int allowedActions(final BusinessObject origBo) {
        // Zero sets no action bit, so neither COPY nor MOVE is offered. The group is therefore
        // never moved out and performRemoval has no work.
        return 0;
    }

    /**
     * Nothing to remove, as this BO is never transferred.
     * @param origBo
     */
    public void performRemoval(final BusinessObject origBo){

    }
}
