/*
 * Wraps an ObservatoryGoalT binding object as a goal of the observatory, extending
 * AbstractScienceGoal. Purpose and the useQuery flag are stored directly on the binding object.
 * Integration time, spectral and calibration setup, the query source and a list of target
 * parameters are named parts. The PURPOSE constants are the known purposes returned by
 * getKnownPurposeList, but setPurpose passes its argument on unchecked. Spectral and calibration
 * setup each have a second getter, gettrue..., which calls gettruePart with the key alone instead
 * of getPart with a class.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObservatoryGoalT;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Time;

/**
 * The data part of {@link ObservatoryGoal}: a goal of the observatory, e.g. a calibrator survey.
 */
public abstract class ObservatoryGoalData extends AbstractScienceGoal {

	/**
	 * The three known purposes, which getKnownPurposeList returns in this order.
	 */
	public static final String PURPOSE_CALIBRATORSURVEY = "Calibrator Survey";
	public static final String PURPOSE_RADIOMETRICPOINTING = "Radiometric Pointing";
	public static final String PURPOSE_BASELINECALIBRATION = "Baseline Calibration";

	public ObservatoryGoalData(ObservatoryGoalT castorObject) {
		super(castorObject);
	}

	@Override
	public ObservatoryGoalT getCastorObject() {
		return (ObservatoryGoalT) super.getCastorObject();
	}

	public static ObservatoryGoal createObservatoryGoal() {
		return create(ObservatoryGoal.class);
	}

	@Override
	public ObservatoryGoal deepCopy() {
		return (ObservatoryGoal) super.deepCopy();
	}

	/**
	 * Builds a new array on each call, so callers can sort or edit it without touching the
	 * constants.
	 */
	public static String[] getKnownPurposeList() {
		return new String[] { PURPOSE_CALIBRATORSURVEY, PURPOSE_RADIOMETRICPOINTING, PURPOSE_BASELINECALIBRATION };
	}

	public String getPurpose() {
		return getCastorObject().getPurpose();
	}

	public void setPurpose(String purpose) {
		getCastorObject().setPurpose(purpose);
	}

	/**
	 * useQuery is a primitive boolean, so unlike the Boolean flags of PerformanceParameters it has
	 * no null state here.
	 */
	public boolean getUseQuery() {
		return getCastorObject().getUseQuery();
	}

	public void setUseQuery(boolean useQuery) {
		getCastorObject().setUseQuery(useQuery);
	}

	public Time getIntegrationTime() {
		return getPart("integrationTime", Time.class);
	}

	public void setIntegrationTime(Time integrationTime) {
		setPart("integrationTime", integrationTime);
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return getPart("spectralSetupParameters", SpectralSetupParameters.class);
	}

	/**
	 * Reads the same "spectralSetupParameters" key as getSpectralSetupParameters, but through
	 * gettruePart and with no class token. Keep the key identical to the one the setter uses.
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
	 * Typed as QuerySource although named for this goal. The getter and setter must keep the key
	 * "observatoryGoalQueryParameters" in step.
	 */
	public QuerySource getObservatoryGoalQueryParameters() {
		return getPart("observatoryGoalQueryParameters", QuerySource.class);
	}

	public void setObservatoryGoalQueryParameters(QuerySource observatoryGoalQueryParameters) {
		setPart("observatoryGoalQueryParameters", observatoryGoalQueryParameters);
	}

	public ObservatoryGoalTargetParameters[] getObservatoryGoalTargetParameters() {
		return getParts("observatoryGoalTargetParameters", ObservatoryGoalTargetParameters.class);
	}

	/**
	 * Builds the whole target array on each call and indexes it, so an index outside 0 to length -
	 * 1 throws ArrayIndexOutOfBoundsException.
	 */
	public ObservatoryGoalTargetParameters getObservatoryGoalTargetParameters(int i) {
		return getObservatoryGoalTargetParameters()[i];
	}

	public void addObservatoryGoalTargetParameters(ObservatoryGoalTargetParameters observatoryGoalTargetParameters) {
		// Passes -1 as the index, while the other overload passes the caller's position i.
		addPart("observatoryGoalTargetParameters", -1, observatoryGoalTargetParameters);
	}

	public void addObservatoryGoalTargetParameters(int i, ObservatoryGoalTargetParameters observatoryGoalTargetParameters) {
		addPart("observatoryGoalTargetParameters", i, observatoryGoalTargetParameters);
	}

	public void removeObservatoryGoalTargetParameters(ObservatoryGoalTargetParameters observatoryGoalTargetParameters) {
		removePart("observatoryGoalTargetParameters", observatoryGoalTargetParameters);
	}
}
