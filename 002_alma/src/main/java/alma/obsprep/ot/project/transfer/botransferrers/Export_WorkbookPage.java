package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.services.optical.OpticalPointingScienceGoalEditor;

import javax.swing.TransferHandler;

/**
 * Determine if an {@link alma.hla.runtime.obsprep.bo.BusinessObject}
 * can be exported from the ObsProposal, and if so, perform the necessary
 * tasks to allow this export (removal from ObsProposal).
 */
public class Export_WorkbookPage implements Export {
    /**
     * Is this Export class responsible for coming up with the list of allowable
     * transfer operations for this sort of BO
     * @param origBo
     * @return  yes/no
     */
    public boolean responsibleFor(final BusinessObject origBo) {
        // Matches WorkbookPage and its subclasses. A null bo gives false.
        return origBo instanceof WorkbookPage;
    }

    /**
     * Given an existing bo, what sort of actions are allowed for any
     * copying/removing
     * @param origBo
     * @return   bit-wise or of the allowed actions listed in {@link javax.swing.TransferHandler}
     */
    public int allowedActions(final BusinessObject origBo) {
        final WorkbookPage origWp = (WorkbookPage) origBo;
        final Object collector = origWp.getCollector();
        // A page collected by an OpticalPointingScienceGoalEditor allows no transfer at all. Any
        // other collector, null included, allows COPY only, so removal is never needed.
        if (collector instanceof OpticalPointingScienceGoalEditor) {
            return 0;
        }

        return TransferHandler.COPY;
    }

    /**
     * Nothing to remove, as this BO is never moved.
     * @param origBo
     */
    public void performRemoval(final BusinessObject origBo){

    }
}
