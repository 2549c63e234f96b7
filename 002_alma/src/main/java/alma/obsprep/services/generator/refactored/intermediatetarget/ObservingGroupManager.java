package alma.obsprep.services.generator.refactored.intermediatetarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * This class is responsible to manage and keep track of the observing group.
 * </p>
 * <p>
 * TODO: in a next iteration of the SBG, we should really separate pointing targets from any other targets
 * </p>
 *
 */
public class ObservingGroupManager {

    /**
     * Observing Group types have specific labels which let us classify them
     *
     * A target either belongs to Science group or to calibrator group. We only need a nominal index for the selected
     * observing group object here.
     */
    public enum ObservingGroupType {
        /**
         * One calibrator group is enough.
         */
        CALIBRATOR("Calibrators",1),
        /**
         * Ideally one Science group is enough (but sometimes we have 2 of these groups...)
         */
        SCIENCE("Science",2);

        private String groupLabelPrefix;
        private Integer nominalObservingGroup;

        public Integer getNominalObservingGroup() {
            return nominalObservingGroup;
        }

        public String getGroupLabelPrefix() {
            return groupLabelPrefix;
        }

        /**
         * Nominal groups: CALIBRATOR is 1 and SCIENCE is 2.
         */
        ObservingGroupType(String groupLabel, Integer nominalObservingGroup) {
            this.groupLabelPrefix = groupLabel;
            this.nominalObservingGroup = nominalObservingGroup;
        }

        /**
         * The match is a case-insensitive substring test in declaration order, so "my calibrators
         * 3" gives CALIBRATOR. A label containing both prefixes resolves to CALIBRATOR. A null
         * label matches nothing and throws.
         */
        public static ObservingGroupType getObservingGroupType(String observingGroupLabel) throws ObservingGroupNotFoundException {
            for (ObservingGroupType observingGroupType : values()) {
                if (StringUtils.containsIgnoreCase(observingGroupLabel, observingGroupType.getGroupLabelPrefix())) { // Taking into account if the string contains uppercase/lowercase or both
                    return observingGroupType;
                }
            }
            throw new ObservingGroupNotFoundException("Unable to determine observing group type for : " + observingGroupLabel);
        }
    }


    // Immutable holder of the data of one observing group.
    public static class ObservingGroupData {
        private ObservingGroupType observingGroupType;
        private Integer observingGroupIndex;
        private String observingGroupName;

        @Override
        public String toString() {
            return "ObservingGroupData [observingGroupType=" + observingGroupType
            + ", observingGroupIndex=" + observingGroupIndex
            + ", observingGroupName=" + observingGroupName
            + "]";
        }

        public String getObservingGroupName() {
            return observingGroupName;
        }

        public ObservingGroupData(ObservingGroupType observingGroupType, Integer observingGroupIndex, String observingGroupName) {
            this.observingGroupType = observingGroupType;
            this.observingGroupIndex = observingGroupIndex;
            this.observingGroupName = observingGroupName;
        }

        public ObservingGroupType getObservingGroupType() {
            return observingGroupType;
        }

        public Integer getObservingGroupIndex() {
            return observingGroupIndex;
        }

    }

    public static class ObservingGroupNotFoundException extends Exception {
        public ObservingGroupNotFoundException() {
        }

        public ObservingGroupNotFoundException(String message, Throwable cause) {
            super(message, cause);
        }

        public ObservingGroupNotFoundException(String message) {
            super(message);
        }

        public ObservingGroupNotFoundException(Throwable cause) {
            super(cause);
        }

    }

    /**
     * Last index handed out. Indexes start at 1, only increase and are never reused.
     */
    private Integer observingGroupCounter = 0;

    /**
     * These equal prefix + " " + 1, the names that getObservingGroupIndex(type, 1) builds.
     */
    public static final String CALIBRATOR_GROUP_NAME = "Calibrators 1";
    public static final String SCIENCE_GROUP_NAME = "Science 1";

    // 8 as initial capacity
    private final Map<String, ObservingGroupData> observingGroupMap = new ConcurrentHashMap<>(8,0.9f,1);

    /**
     * The type here is the stored type of the group. A null name throws NullPointerException,
     * because ConcurrentHashMap rejects null keys.
     */
    public ObservingGroupType getObservingGroupType(String aName) throws ObservingGroupNotFoundException {
        if (!observingGroupMap.containsKey(aName)) {
            throw new ObservingGroupNotFoundException("The group " + aName + " does not exist in the map");
        }
        return observingGroupMap.get(aName).getObservingGroupType();
    }

    /**
     * Linear scan over all groups. It returns the stored type and throws if no group has this
     * index.
     */
    public ObservingGroupType getObservingGroupType(Integer observingGroupIndex) throws ObservingGroupNotFoundException {
        for (String aName : observingGroupMap.keySet()) {
            if (observingGroupMap.get(aName).getObservingGroupIndex() == observingGroupIndex) {
                return observingGroupMap.get(aName).getObservingGroupType();
            }
        }
        throw new ObservingGroupNotFoundException("The group index " + observingGroupIndex + " does not exist in the map");
    }

    /**
     * Get-or-create. The name is prefix + " " + aGroup, so (SCIENCE, 2) gives "Science 2". The
     * returned index follows creation order, not aGroup: if "Science 2" is created first, it gets
     * 1. A null aGroup builds the name "Science null".
     */
    public Integer getObservingGroupIndex(ObservingGroupType observingGroupType, Integer aGroup) {
        // Target type is one of CALIBRATOR or SCIENCE. Group index is an integer
        // Therefore, a group name will be built and a check if performed to see if the groupName is already held in the group container
        String groupName = observingGroupType.getGroupLabelPrefix() + " " + aGroup;
        // A missing group is detected through the exception, which is swallowed so that creation
        // can follow.
        try {
            // Check if the group defined by this groupName is held already or not
            return getObservingGroupIndex(groupName);
        } catch (ObservingGroupNotFoundException e) {
            // do nothing
        }
        // The group does not exist. We have to assign a new unique Observing Group Index here
        observingGroupCounter++; // observingGroupCounter starts as 0 and is incremented by 1. So first group starts from 1

        // Create a new Observing Group here and hold it in permanent storage for later use
        observingGroupMap.put(groupName, new ObservingGroupData(observingGroupType, observingGroupCounter,
                                                                groupName));
        // return the observing group index assigned
        return observingGroupCounter;
    }

    /**
     * Linear scan over all groups. It throws rather than returning null when no group has this
     * index.
     */
    public ObservingGroupData getObservingGroupByIndex(Integer observingGroupIndex) throws ObservingGroupNotFoundException {
        for (ObservingGroupData value : observingGroupMap.values()) {
            if (value.getObservingGroupIndex() == observingGroupIndex) {
                return value;
            }
        }
        throw new ObservingGroupNotFoundException("Unable to locate observing group " + observingGroupIndex);
    }

    /**
     * Throws on an unknown name instead of returning null; the get-or-create method relies on
     * this.
     */
    public Integer getObservingGroupIndex(String groupName) throws ObservingGroupNotFoundException {
        if (observingGroupMap.containsKey(groupName)) {
            return observingGroupMap.get(groupName).getObservingGroupIndex();
        } else {
            throw new ObservingGroupNotFoundException("The group " + groupName + " is unknown");
        }
    }

    /**
     * Returns a snapshot copy that later additions do not change. The sort is by string, so
     * "Calibrators 1" comes before "Science 1", and "Science 10" comes before "Science 2".
     */
    public List<String> getOrderedListOfObservingGroupNames() {
        List<String> groupNames = new ArrayList<>(observingGroupMap.keySet());
        Collections.sort(groupNames);
        return Collections.unmodifiableList(groupNames);
    }

}
