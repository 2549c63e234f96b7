/*
 * Wraps an OpticalPointingScienceGoalT binding object as a science goal for optical pointing,
 * extending AbstractScienceGoal. File name, SchedBlock name, filter and minimum magnitude are read
 * and written directly on the binding object. The elevation limit is a single Angle part, and the
 * targets are a list of TargetParameters parts under "targetParameters". All list accessors share
 * that key, and clearTargetParameters empties the list by setting an empty array.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.OpticalPointingScienceGoalT;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.Angle;

/**
 * The data part of {@link OpticalPointingScienceGoal}: a goal of optical pointing on a list of stars.
 */
public abstract class OpticalPointingScienceGoalData extends AbstractScienceGoal {

	public OpticalPointingScienceGoalData(OpticalPointingScienceGoalT castorObject) {
		super(castorObject);
	}

	@Override
	public OpticalPointingScienceGoalT getCastorObject() {
		return (OpticalPointingScienceGoalT) super.getCastorObject();
	}

	public static OpticalPointingScienceGoal createOpticalPointingScienceGoal() {
		return create(OpticalPointingScienceGoal.class);
	}

	@Override
	public OpticalPointingScienceGoal deepCopy() {
		return (OpticalPointingScienceGoal) super.deepCopy();
	}

	public String getFilename() {
		return getCastorObject().getFilename();
	}

	public void setFilename(String filename) {
		getCastorObject().setFilename(filename);
	}

	public String getSchedBlockName() {
		return getCastorObject().getSchedBlockName();
	}

	public void setSchedBlockName(String schedBlockName) {
		getCastorObject().setSchedBlockName(schedBlockName);
	}

	public String getFilter() {
		return getCastorObject().getFilter();
	}

	public void setFilter(String filter) {
		getCastorObject().setFilter(filter);
	}

	/**
	 * minMagnitude is a primitive double, so this getter cannot return null to signal an unset
	 * value.
	 */
	public double getMinMagnitude() {
		return getCastorObject().getMinMagnitude();
	}

	public void setMinMagnitude(double minMagnitude) {
		getCastorObject().setMinMagnitude(minMagnitude);
	}

	/**
	 * Stored as an Angle part under "elevationLimit"; the setter must use the same key for the
	 * value to be seen here.
	 */
	public Angle getElevationLimit() {
		return getPart("elevationLimit", Angle.class);
	}

	public void setElevationLimit(Angle elevationLimit) {
		setPart("elevationLimit", elevationLimit);
	}

	public TargetParameters[] getTargetParameters() {
		return getParts("targetParameters", TargetParameters.class);
	}

	public TargetParameters getTargetParameters(int i) {
		// Rebuilds the array on each call. Indexes run from 0 to getTargetParametersCount() - 1,
		// and anything else throws ArrayIndexOutOfBoundsException.
		return getTargetParameters()[i];
	}

	public int getTargetParametersCount() {
		return getTargetParameters().length;
	}

	public void addTargetParameters(TargetParameters targetParameters) {
		// Passes -1 in place of an index, while addTargetParameters(int, ...) passes the caller's
		// i.
		addPart("targetParameters", -1, targetParameters);
	}

	public void addTargetParameters(int i, TargetParameters targetParameters) {
		addPart("targetParameters", i, targetParameters);
	}

	public void removeTargetParameters(TargetParameters targetParameters) {
		removePart("targetParameters", targetParameters);
	}

	public void setTargetParameters(TargetParameters[] targetParameters) {
		setParts("targetParameters", targetParameters);
	}

	public void clearTargetParameters() {
		setTargetParameters(new TargetParameters[0]);
	}
}
