/*
 * Wraps a CalibrationSetupParametersT binding object that holds a selection string and two ordered
 * part collections, calibration target parameters and query sources. The selection string lives on
 * the binding object, and both collections are stored by name through the inherited part methods.
 * Each collection has the same operations: read all, read one by index, add with or without an
 * index, remove, replace and clear. The selection constants name the known values, but
 * setSelection stores whatever string it is given.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;

/**
 * The data part of {@link CalibrationSetupParameters}: the calibrators of a goal: chosen by the system or by the user.
 */
public abstract class CalibrationSetupParametersData extends BusinessObject {

	/**
	 * Known values for the selection, which getKnownSelectionList returns in this order.
	 */
	public static final String SELECTION_SYSTEM = "system";
	public static final String SELECTION_USER = "user";

	public CalibrationSetupParametersData(CalibrationSetupParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public CalibrationSetupParametersT getCastorObject() {
		return (CalibrationSetupParametersT) super.getCastorObject();
	}

	public static CalibrationSetupParameters createCalibrationSetupParameters() {
		return create(CalibrationSetupParameters.class);
	}

	@Override
	public CalibrationSetupParameters deepCopy() {
		return (CalibrationSetupParameters) super.deepCopy();
	}

	/**
	 * Builds a fresh array on each call, so a caller that changes it does not affect later calls.
	 */
	public static String[] getKnownSelectionList() {
		return new String[] { SELECTION_SYSTEM, SELECTION_USER };
	}

	public String getSelection() {
		return getCastorObject().getSelection();
	}

	public void setSelection(String selection) {
		getCastorObject().setSelection(selection);
	}

	/**
	 * Each indexed getter below fetches this whole array again and then indexes it. An index
	 * outside 0..length-1 therefore throws ArrayIndexOutOfBoundsException.
	 */
	public CalibrationTargetParameters[] getCalibrationTargetParameters() {
		return getParts("calibrationTargetParameters", CalibrationTargetParameters.class);
	}

	public CalibrationTargetParameters getCalibrationTargetParameters(int i) {
		return getCalibrationTargetParameters()[i];
	}

	public void addCalibrationTargetParameters(CalibrationTargetParameters calibrationTargetParameters) {
		// Passes -1 as the position, where the overload below passes the caller's index.
		addPart("calibrationTargetParameters", -1, calibrationTargetParameters);
	}

	public void addCalibrationTargetParameters(int i, CalibrationTargetParameters calibrationTargetParameters) {
		addPart("calibrationTargetParameters", i, calibrationTargetParameters);
	}

	public void removeCalibrationTargetParameters(CalibrationTargetParameters calibrationTargetParameters) {
		removePart("calibrationTargetParameters", calibrationTargetParameters);
	}

	public void setCalibrationTargetParameters(CalibrationTargetParameters[] calibrationTargetParameters) {
		setParts("calibrationTargetParameters", calibrationTargetParameters);
	}

	public void clearCalibrationTargetParameters() {
		// Clears by replacing the collection with an empty array through
		// setCalibrationTargetParameters.
		setCalibrationTargetParameters(new CalibrationTargetParameters[0]);
	}

	public QuerySource[] getQuerySource() {
		return getParts("querySource", QuerySource.class);
	}

	public QuerySource getQuerySource(int i) {
		return getQuerySource()[i];
	}

	public void addQuerySource(QuerySource querySource) {
		addPart("querySource", -1, querySource);
	}

	public void addQuerySource(int i, QuerySource querySource) {
		addPart("querySource", i, querySource);
	}

	public void removeQuerySource(QuerySource querySource) {
		removePart("querySource", querySource);
	}

	public void setQuerySource(QuerySource[] querySource) {
		setParts("querySource", querySource);
	}

	public void clearQuerySource() {
		setQuerySource(new QuerySource[0]);
	}
}
