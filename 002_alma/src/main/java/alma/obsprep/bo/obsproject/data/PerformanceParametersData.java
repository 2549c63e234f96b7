/*
 * Wraps a PerformanceParametersT binding object holding the performance a science goal asks for.
 * It covers array flags, timing flags, the desired resolution, scale, sensitivities and time, and
 * lists of monitoring, temporal and visit constraints. Flags and strings sit directly on the
 * binding object, while value types and constraints are named parts handled by getPart, setPart,
 * getParts and addPart. The ACA and total-power flags are nullable Boolean values, so each has two
 * getters: one folds null into false, and a gettrue variant returns the stored value as it is. The
 * frequency-measure constants are known choices, but setDesiredSensitivityFrequencyMeasure does
 * not check against them.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.bo.obsproject.VisitConstraint;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

/**
 * The data part of {@link PerformanceParameters}: the performance that a science goal asks for.
 */
public abstract class PerformanceParametersData extends BusinessObject {

	/**
	 * The four known values of desiredSensitivityFrequencyMeasure, which
	 * getKnownDesiredSensitivityFrequencyMeasureList returns in this order.
	 */
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH = "AggregateBandWidth";
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWBANDWIDTH = "RepresentativeWindowBandWidth";
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION = "FinestResolution";
	public static final String DESIREDSENSITIVITYFREQUENCYMEASURE_USER = "User";

	public PerformanceParametersData(PerformanceParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public PerformanceParametersT getCastorObject() {
		return (PerformanceParametersT) super.getCastorObject();
	}

	public static PerformanceParameters createPerformanceParameters() {
		return create(PerformanceParameters.class);
	}

	@Override
	public PerformanceParameters deepCopy() {
		return (PerformanceParameters) super.deepCopy();
	}

	public boolean getUseACA() {
		// Boolean.TRUE.equals treats an unset flag as false without risking a NullPointerException
		// from unboxing. Null gives false, FALSE gives false and TRUE gives true.
		return Boolean.TRUE.equals(getCastorObject().getUseACA());
	}

	public Boolean gettrueUseACA() {
		// Returns the stored Boolean unchanged, including null, so callers can tell an unset flag
		// from an explicit false.
		return getCastorObject().getUseACA();
	}

	public void setUseACA(Boolean useACA) {
		// Takes a Boolean, so null can be stored. After that, getUseACA reports false and
		// gettrueUseACA reports null.
		getCastorObject().setUseACA(useACA);
	}

	public boolean getUseTP() {
		// Handles null the same way as getUseACA, so only an explicit TRUE yields true.
		return Boolean.TRUE.equals(getCastorObject().getUseTP());
	}

	public Boolean gettrueUseTP() {
		return getCastorObject().getUseTP();
	}

	public void setUseTP(Boolean useTP) {
		// Accepts null like setUseACA; getUseTP then returns false and gettrueUseTP returns null.
		getCastorObject().setUseTP(useTP);
	}

	/**
	 * A primitive boolean, so unlike the ACA and TP flags it has no unset state.
	 */
	public boolean getIsTimeConstrained() {
		return getCastorObject().getIsTimeConstrained();
	}

	public void setIsTimeConstrained(boolean isTimeConstrained) {
		getCastorObject().setIsTimeConstrained(isTimeConstrained);
	}

	public boolean getNeedsMoreTime() {
		return getCastorObject().getNeedsMoreTime();
	}

	public void setNeedsMoreTime(boolean needsMoreTime) {
		getCastorObject().setNeedsMoreTime(needsMoreTime);
	}

	/**
	 * A free-form string passed straight to the binding object, with no list of known values in
	 * this class.
	 */
	public String getTimingConstraintsType() {
		return getCastorObject().getTimingConstraintsType();
	}

	public void setTimingConstraintsType(String timingConstraintsType) {
		getCastorObject().setTimingConstraintsType(timingConstraintsType);
	}

	/**
	 * Returns a new array on every call, so callers may change it without affecting the constants.
	 */
	public static String[] getKnownDesiredSensitivityFrequencyMeasureList() {
		return new String[] { DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH, DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWBANDWIDTH, DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION, DESIREDSENSITIVITYFREQUENCYMEASURE_USER };
	}

	public String getDesiredSensitivityFrequencyMeasure() {
		return getCastorObject().getDesiredSensitivityFrequencyMeasure();
	}

	public void setDesiredSensitivityFrequencyMeasure(String desiredSensitivityFrequencyMeasure) {
		getCastorObject().setDesiredSensitivityFrequencyMeasure(desiredSensitivityFrequencyMeasure);
	}

	public UserAngle getDesiredAngularResolution() {
		return getPart("desiredAngularResolution", UserAngle.class);
	}

	public void setDesiredAngularResolution(UserAngle desiredAngularResolution) {
		setPart("desiredAngularResolution", desiredAngularResolution);
	}

	public Angle getDesiredLargestScale() {
		return getPart("desiredLargestScale", Angle.class);
	}

	public void setDesiredLargestScale(Angle desiredLargestScale) {
		setPart("desiredLargestScale", desiredLargestScale);
	}

	public UserSensitivity getDesiredSensitivity() {
		return getPart("desiredSensitivity", UserSensitivity.class);
	}

	public void setDesiredSensitivity(UserSensitivity desiredSensitivity) {
		setPart("desiredSensitivity", desiredSensitivity);
	}

	/**
	 * A separate sensitivity part stored under its own key; this getter reads only that key and
	 * does not derive anything from desiredSensitivity.
	 */
	public UserSensitivity getDesiredACASensitivity() {
		return getPart("desiredACASensitivity", UserSensitivity.class);
	}

	public void setDesiredACASensitivity(UserSensitivity desiredACASensitivity) {
		setPart("desiredACASensitivity", desiredACASensitivity);
	}

	public UserSensitivity getDesiredTPSensitivity() {
		return getPart("desiredTPSensitivity", UserSensitivity.class);
	}

	public void setDesiredTPSensitivity(UserSensitivity desiredTPSensitivity) {
		setPart("desiredTPSensitivity", desiredTPSensitivity);
	}

	public UserFrequency getDesiredSensitivityReferenceFrequencyWidth() {
		return getPart("desiredSensitivityReferenceFrequencyWidth", UserFrequency.class);
	}

	public void setDesiredSensitivityReferenceFrequencyWidth(UserFrequency desiredSensitivityReferenceFrequencyWidth) {
		setPart("desiredSensitivityReferenceFrequencyWidth", desiredSensitivityReferenceFrequencyWidth);
	}

	public Time getDesiredTime() {
		return getPart("desiredTime", Time.class);
	}

	public void setDesiredTime(Time desiredTime) {
		setPart("desiredTime", desiredTime);
	}

	public MonitoringConstraint[] getMonitoringConstraint() {
		return getParts("monitoringConstraint", MonitoringConstraint.class);
	}

	public MonitoringConstraint getMonitoringConstraint(int i) {
		// Rebuilds the monitoring constraint array and indexes it; valid indexes are 0 to
		// getMonitoringConstraintCount() - 1.
		return getMonitoringConstraint()[i];
	}

	public int getMonitoringConstraintCount() {
		return getMonitoringConstraint().length;
	}

	public void addMonitoringConstraint(MonitoringConstraint monitoringConstraint) {
		// Passes -1 as the index, while the overload with i passes the caller's position.
		addPart("monitoringConstraint", -1, monitoringConstraint);
	}

	public void addMonitoringConstraint(int i, MonitoringConstraint monitoringConstraint) {
		addPart("monitoringConstraint", i, monitoringConstraint);
	}

	public void removeMonitoringConstraint(MonitoringConstraint monitoringConstraint) {
		removePart("monitoringConstraint", monitoringConstraint);
	}

	public void setMonitoringConstraint(MonitoringConstraint[] monitoringConstraint) {
		// Replaces the whole list with the given array in one call.
		setParts("monitoringConstraint", monitoringConstraint);
	}

	public TemporalParameters[] getTemporalParameters() {
		return getParts("temporalParameters", TemporalParameters.class);
	}

	/**
	 * Builds the whole array again on each call, so an index equal to the array's length or higher
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public TemporalParameters getTemporalParameters(int i) {
		return getTemporalParameters()[i];
	}

	public void addTemporalParameters(TemporalParameters temporalParameters) {
		addPart("temporalParameters", -1, temporalParameters);
	}

	public void addTemporalParameters(int i, TemporalParameters temporalParameters) {
		addPart("temporalParameters", i, temporalParameters);
	}

	public VisitConstraint[] getVisitConstraint() {
		return getParts("visitConstraint", VisitConstraint.class);
	}

	public VisitConstraint getVisitConstraint(int i) {
		// Follows the same indexing rule as the other lists: 0 to getVisitConstraintCount() - 1.
		return getVisitConstraint()[i];
	}

	public int getVisitConstraintCount() {
		return getVisitConstraint().length;
	}

	public void addVisitConstraint(VisitConstraint visitConstraint) {
		// Passes -1 as the index, like the other one-argument add methods here.
		addPart("visitConstraint", -1, visitConstraint);
	}

	public void addVisitConstraint(int i, VisitConstraint visitConstraint) {
		addPart("visitConstraint", i, visitConstraint);
	}
}
