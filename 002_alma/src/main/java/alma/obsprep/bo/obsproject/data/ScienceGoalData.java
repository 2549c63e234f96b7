/*
 * Exposes the stored fields of a science goal as typed accessors over its ScienceGoalT binding
 * object. Plain values such as mode, goal type and the stand-alone ACA flag are read and written
 * straight on that binding object. Nested objects go through the inherited part accessors, keyed
 * by element name, and the parent goal goes through the reference accessors. Target parameters and
 * technical justifications are lists, and their indexed reads fetch the whole array again on each
 * call. Instances come from createScienceGoal, which asks the inherited factory for a ScienceGoal.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TechnicalJustification;

/**
 * The data part of {@link ScienceGoal}: a science goal: targets, spectral setup and performance.
 */
public abstract class ScienceGoalData extends AbstractScienceGoal {

	/**
	 * Known values for the mode field. setMode does not check against them; they feed
	 * getKnownModeList.
	 */
	public static final String MODE_STANDARD = "Standard";
	public static final String MODE_OTHER = "Other";

	public ScienceGoalData(ScienceGoalT castorObject) {
		super(castorObject);
	}

	/**
	 * Narrows the inherited binding object to ScienceGoalT. The cast relies on the object passed
	 * to the constructor, which is typed ScienceGoalT.
	 */
	@Override
	public ScienceGoalT getCastorObject() {
		return (ScienceGoalT) super.getCastorObject();
	}

	public static ScienceGoal createScienceGoal() {
		return create(ScienceGoal.class);
	}

	/**
	 * The cast expects the inherited copy to be a ScienceGoal; any other runtime type throws
	 * ClassCastException.
	 */
	@Override
	public ScienceGoal deepCopy() {
		return (ScienceGoal) super.deepCopy();
	}

	/**
	 * Builds a new array on each call, so a caller may change the returned array without affecting
	 * later calls.
	 */
	public static String[] getKnownModeList() {
		return new String[] { MODE_STANDARD, MODE_OTHER };
	}

	public String getMode() {
		return getCastorObject().getMode();
	}

	public void setMode(String mode) {
		getCastorObject().setMode(mode);
	}

	/**
	 * Boolean.TRUE.equals maps an unset (null) flag to false, the same as an explicit false. The
	 * setter takes a Boolean, so null can be stored again.
	 */
	public boolean getStandAloneACA() {
		return Boolean.TRUE.equals(getCastorObject().getStandAloneACA());
	}

	public void setStandAloneACA(Boolean standAloneACA) {
		getCastorObject().setStandAloneACA(standAloneACA);
	}

	public String getGoalType() {
		return getCastorObject().getGoalType();
	}

	public void setGoalType(String goalType) {
		getCastorObject().setGoalType(goalType);
	}

	/**
	 * The parent goal is held as a reference under parentScienceGoalRef rather than as a nested
	 * part, so it uses the reference accessors.
	 */
	public ScienceGoal getParentScienceGoal() {
		return getPartRef("parentScienceGoalRef");
	}

	public void setParentScienceGoal(ScienceGoal parentScienceGoal) {
		setPartRef("parentScienceGoalRef", parentScienceGoal);
	}

	public PerformanceParameters getPerformanceParameters() {
		return getPart("performanceParameters", PerformanceParameters.class);
	}

	public void setPerformanceParameters(PerformanceParameters performanceParameters) {
		setPart("performanceParameters", performanceParameters);
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return getPart("spectralSetupParameters", SpectralSetupParameters.class);
	}

	/**
	 * Reads the same element as getSpectralSetupParameters, but through gettruePart, which takes
	 * no class argument.
	 */
	public SpectralSetupParameters gettrueSpectralSetupParameters() {
		return gettruePart("spectralSetupParameters");
	}

	public void setSpectralSetupParameters(SpectralSetupParameters spectralSetupParameters) {
		setPart("spectralSetupParameters", spectralSetupParameters);
	}

	public CalibrationSetupParameters getCalibrationSetupParameters() {
		return getPart("calibrationSetupParameters", CalibrationSetupParameters.class);
	}

	public CalibrationSetupParameters gettrueCalibrationSetupParameters() {
		return gettruePart("calibrationSetupParameters");
	}

	public void setCalibrationSetupParameters(CalibrationSetupParameters calibrationSetupParameters) {
		setPart("calibrationSetupParameters", calibrationSetupParameters);
	}

	/**
	 * Returns the targets as an array from the inherited list accessor. The indexed and count
	 * methods below call this again each time, so a loop over getTargetParameters(i) fetches the
	 * array once per step.
	 */
	public TargetParameters[] getTargetParameters() {
		return getParts("targetParameters", TargetParameters.class);
	}

	/**
	 * An index outside 0 to count minus one throws ArrayIndexOutOfBoundsException from the array
	 * access.
	 */
	public TargetParameters getTargetParameters(int i) {
		return getTargetParameters()[i];
	}

	public int getTargetParametersCount() {
		return getTargetParameters().length;
	}

	/**
	 * Passes -1 as the position, where the overload below passes the caller's index.
	 */
	public void addTargetParameters(TargetParameters targetParameters) {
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

	/**
	 * Empties the list by setting a zero-length array through setTargetParameters, so an override
	 * of that setter also sees a clear.
	 */
	public void clearTargetParameters() {
		setTargetParameters(new TargetParameters[0]);
	}

	public TechnicalJustification[] getTechnicalJustification() {
		return getParts("technicalJustification", TechnicalJustification.class);
	}

	public TechnicalJustification getTechnicalJustification(int i) {
		return getTechnicalJustification()[i];
	}

	public void addTechnicalJustification(TechnicalJustification technicalJustification) {
		addPart("technicalJustification", -1, technicalJustification);
	}

	public void addTechnicalJustification(int i, TechnicalJustification technicalJustification) {
		addPart("technicalJustification", i, technicalJustification);
	}

	public void setTechnicalJustification(TechnicalJustification[] technicalJustification) {
		setParts("technicalJustification", technicalJustification);
	}
}
