/*
 * Holds the content of a scheduling block on top of ObsUnit: its status, mode, procedure,
 * controls, constraints and preconditions. It also holds lists of spectral specs, field sources,
 * targets, observing parameters, observing groups and temporal constraints. Status, mode name,
 * mode type and the standard-mode flag are read and written on the bound SchedBlock binding
 * object. Single parts go through getPart and setPart, and lists go through getParts, addPart,
 * removePart and setParts, each under a key named after its field. Most lists can also be replaced
 * whole, but temporal constraints change only by add and remove.
 */
package alma.obsprep.bo.schedblock.data;

import alma.obsprep.bo.obsproject.ObsUnit;
import alma.obsprep.bo.obsproject.Preconditions;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObsProcedure;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SchedBlockControl;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.bo.schedblock.TemporalConstraints;

/**
 * The data part of {@link SchedBlock}: the unit of observation that the scheduler executes.
 */
public abstract class SchedBlockData extends ObsUnit {

	/**
	 * These are the ten known status values, but setStatus stores any string without checking it
	 * against them.
	 */
	public static final String STATUS_NEW = "New";
	public static final String STATUS_PHASE2SUBMITTED = "Phase2Submitted";
	public static final String STATUS_READY = "Ready";
	public static final String STATUS_RUNNING = "Running";
	public static final String STATUS_SUSPENDED = "Suspended";
	public static final String STATUS_FULLYOBSERVED = "FullyObserved";
	public static final String STATUS_BROKEN = "Broken";
	public static final String STATUS_REPAIRED = "Repaired";
	public static final String STATUS_CANCELED = "Canceled";
	public static final String STATUS_DELETED = "Deleted";

	/**
	 * The binding class shares its simple name with the SchedBlock business class imported here,
	 * so it is written out in full.
	 */
	public SchedBlockData(alma.entity.xmlbinding.schedblock.SchedBlock castorObject) {
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.schedblock.SchedBlock getCastorObject() {
		return (alma.entity.xmlbinding.schedblock.SchedBlock) super.getCastorObject();
	}

	public static SchedBlock createSchedBlock() {
		return create(SchedBlock.class);
	}

	@Override
	public SchedBlock deepCopy() {
		return (SchedBlock) super.deepCopy();
	}

	public String getStatus() {
		return getCastorObject().getStatus();
	}

	public void setStatus(String status) {
		getCastorObject().setStatus(status);
	}

	/**
	 * Returns a new array on each call, in declaration order from STATUS_NEW to STATUS_DELETED, so
	 * callers may change it freely.
	 */
	public static String[] getKnownStatusList() {
		return new String[] { STATUS_NEW, STATUS_PHASE2SUBMITTED, STATUS_READY, STATUS_RUNNING, STATUS_SUSPENDED, STATUS_FULLYOBSERVED, STATUS_BROKEN, STATUS_REPAIRED, STATUS_CANCELED, STATUS_DELETED };
	}

	/**
	 * Mode name and mode type are free strings with no list of known values, unlike status.
	 */
	public String getModeName() {
		return getCastorObject().getModeName();
	}

	public void setModeName(String modeName) {
		getCastorObject().setModeName(modeName);
	}

	public String getModeType() {
		return getCastorObject().getModeType();
	}

	public void setModeType(String modeType) {
		getCastorObject().setModeType(modeType);
	}

	/**
	 * An unset flag reads as false, the same as one set to false.
	 */
	public boolean getStandardMode() {
		Boolean v = getCastorObject().getStandardMode();
		return v != null && v;
	}

	public void setStandardMode(boolean standardMode) {
		getCastorObject().setStandardMode(standardMode);
	}

	/**
	 * Single parts like this one are replaced whole by the matching setter, under the same key.
	 */
	public ObsProcedure getObsProcedure() {
		return getPart("obsProcedure", ObsProcedure.class);
	}

	public void setObsProcedure(ObsProcedure obsProcedure) {
		setPart("obsProcedure", obsProcedure);
	}

	public SchedBlockControl getSchedBlockControl() {
		return getPart("schedBlockControl", SchedBlockControl.class);
	}

	public void setSchedBlockControl(SchedBlockControl schedBlockControl) {
		setPart("schedBlockControl", schedBlockControl);
	}

	public SchedulingConstraints getSchedulingConstraints() {
		return getPart("schedulingConstraints", SchedulingConstraints.class);
	}

	public void setSchedulingConstraints(SchedulingConstraints schedulingConstraints) {
		setPart("schedulingConstraints", schedulingConstraints);
	}

	/**
	 * Preconditions comes from the obsproject package, not from schedblock like the other parts.
	 */
	public Preconditions getPreconditions() {
		return getPart("preconditions", Preconditions.class);
	}

	public void setPreconditions(Preconditions preconditions) {
		setPart("preconditions", preconditions);
	}

	/**
	 * This is the only list here without a whole-array setter, so it changes through add and
	 * remove alone.
	 */
	public TemporalConstraints[] getTemporalConstraints() {
		return getParts("temporalConstraints", TemporalConstraints.class);
	}

	/**
	 * Builds the whole array and then indexes it, so the index must lie within that array; the
	 * other indexed getters below work the same way.
	 */
	public TemporalConstraints getTemporalConstraints(int index) {
		return getTemporalConstraints()[index];
	}

	/**
	 * Passes -1 as the position, as every add method here does.
	 */
	public void addTemporalConstraints(TemporalConstraints temporalConstraints) {
		addPart("temporalConstraints", -1, temporalConstraints);
	}

	public void removeTemporalConstraints(TemporalConstraints temporalConstraints) {
		removePart("temporalConstraints", temporalConstraints);
	}

	public SpectralSpec[] getSpectralSpec() {
		return getParts("spectralSpec", SpectralSpec.class);
	}

	public SpectralSpec getSpectralSpec(int index) {
		return getSpectralSpec()[index];
	}

	public void addSpectralSpec(SpectralSpec spectralSpec) {
		addPart("spectralSpec", -1, spectralSpec);
	}

	public void removeSpectralSpec(SpectralSpec spectralSpec) {
		removePart("spectralSpec", spectralSpec);
	}

	/**
	 * Replaces the whole spectralSpec list in one call, unlike add and remove, which change one
	 * element at a time.
	 */
	public void setSpectralSpec(SpectralSpec[] spectralSpec) {
		setParts("spectralSpec", spectralSpec);
	}

	public FieldSource[] getFieldSource() {
		return getParts("fieldSource", FieldSource.class);
	}

	public FieldSource getFieldSource(int index) {
		return getFieldSource()[index];
	}

	public void addFieldSource(FieldSource fieldSource) {
		addPart("fieldSource", -1, fieldSource);
	}

	public void removeFieldSource(FieldSource fieldSource) {
		removePart("fieldSource", fieldSource);
	}

	public void setFieldSource(FieldSource[] fieldSource) {
		setParts("fieldSource", fieldSource);
	}

	/**
	 * Targets are held under the key "target", separately from the field sources kept under
	 * "fieldSource".
	 */
	public Target[] getTarget() {
		return getParts("target", Target.class);
	}

	public Target getTarget(int index) {
		return getTarget()[index];
	}

	public void addTarget(Target target) {
		addPart("target", -1, target);
	}

	public void removeTarget(Target target) {
		removePart("target", target);
	}

	public void setTarget(Target[] target) {
		setParts("target", target);
	}

	public ObservingParameters[] getObservingParameters() {
		return getParts("observingParameters", ObservingParameters.class);
	}

	public ObservingParameters getObservingParameters(int index) {
		return getObservingParameters()[index];
	}

	public void addObservingParameters(ObservingParameters observingParameters) {
		addPart("observingParameters", -1, observingParameters);
	}

	public void removeObservingParameters(ObservingParameters observingParameters) {
		removePart("observingParameters", observingParameters);
	}

	public void setObservingParameters(ObservingParameters[] observingParameters) {
		setParts("observingParameters", observingParameters);
	}

	public ObservingGroup[] getObservingGroup() {
		return getParts("observingGroup", ObservingGroup.class);
	}

	public ObservingGroup getObservingGroup(int index) {
		return getObservingGroup()[index];
	}

	public void addObservingGroup(ObservingGroup observingGroup) {
		addPart("observingGroup", -1, observingGroup);
	}

	public void removeObservingGroup(ObservingGroup observingGroup) {
		removePart("observingGroup", observingGroup);
	}

	public void setObservingGroup(ObservingGroup[] observingGroup) {
		setParts("observingGroup", observingGroup);
	}
}
