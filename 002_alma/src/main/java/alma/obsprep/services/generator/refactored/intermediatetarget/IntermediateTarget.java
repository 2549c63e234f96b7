package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;

import java.util.List;

/**
 * Intermediate structure. There is a direct one to one mapping between an ObsType and an IntermediateTarget instances.
 * So there is an IntermediateTarget for Amplitude, Bandpass and so on...
 *
 * part of the IntermediateTargetFactory. The IntermediateTargetFactory has one method: getIntermediateTarget which returns an
 * instance of the required IntermediateTarget object depending on the ObsType passed as input
 *
 * This interface will be implemented  with concrete classes. One IntermediateTarget per ObsType
 */

public interface IntermediateTarget {


    /**
     * Get priority of this target. priority is an int which tells us which target is the most important
     * within a group of IntermediateTarget.
     *
     * For instance, when generating calibration SB, 2 IntermediateTarget instances with the same target
     * name may have different ObsType, hence different requirement for the science program. For instance,
     * when generating calibration SB, phasecal take priority over pointing, which is less important.
     */
    int getTargetPriority();

    /**
     * Get index (unique) of the group this target belongs to.
     * We will end up having these groups of targets:
     * o pointing/focus groups (ideally just one such group)
     * o science group
     * o amplitude/phase/bandpass/... group
     * They all have an index.
     */
    @Deprecated
    int getGroupIndex();


    /**
     * Deprecated along with getGroupIndex. The name can still change after construction through
     * setGroupName.
     */
    @Deprecated
    String getGroupName();

    /**
     * Changing the name here does not register or rename anything in ObservingGroupManager, whose
     * map is keyed by the names it builds itself.
     */
    @Deprecated
    void setGroupName(String groupName);

    /**
     * Get target directly from intermediateTarget
     * @return Target
     */
    List<Target> getTargets();

    /**
     * Some optimization are applied on IntermediateTarget list to rearrange them in order to build compact
     * SchedBlock.
     *
     * In order to perform such optimization, we need to be able to decide which intermediateTarget can be rearranged and
     * which cannot. This is where OrderedTarget with an orderId comes in handy:
     * only IntermediateTarget with OrderedTarget with the same orderId shall be reordered.
     */
    List<OrderedTarget> getOrderedTargets();



    Target getRepresentativeTarget();

}
