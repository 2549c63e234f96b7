/*
 * Exposes a science goal target over its TargetParametersT binding object. Type, mosaic flag and
 * magnitude are plain values, expected properties are a nested part, and the fields are a list.
 * ScienceGoalData keeps these targets in its targetParameters list. Each field can be a
 * SinglePoint, which extends Field.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.TargetParametersT;
import alma.obsprep.bo.obsproject.AbstractTargetParameters;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.bo.obsproject.TargetParameters;

/**
 * The data part of {@link TargetParameters}: a target of a science goal.
 */
public abstract class TargetParametersData extends AbstractTargetParameters {

	/**
	 * Field layout kinds offered by getKnownTypeList; setType takes any string.
	 */
	public static final String TYPE_F_MULTIPLEPOINTS = "F_MultiplePoints";
	public static final String TYPE_F_SINGLERECTANGLE = "F_SingleRectangle";

	public TargetParametersData(TargetParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public TargetParametersT getCastorObject() {
		return (TargetParametersT) super.getCastorObject();
	}

	public static TargetParameters createTargetParameters() {
		return create(TargetParameters.class);
	}

	@Override
	public TargetParameters deepCopy() {
		return (TargetParameters) super.deepCopy();
	}

	public static String[] getKnownTypeList() {
		return new String[] { TYPE_F_MULTIPLEPOINTS, TYPE_F_SINGLERECTANGLE };
	}

	public String getType() {
		return getCastorObject().getType();
	}

	public void setType(String type) {
		getCastorObject().setType(type);
	}

	public boolean getIsMosaic() {
		return getCastorObject().getIsMosaic();
	}

	public void setIsMosaic(boolean isMosaic) {
		getCastorObject().setIsMosaic(isMosaic);
	}

	/**
	 * A missing magnitude reads as 0, so this getter cannot tell an unset value from an explicit
	 * 0.
	 */
	public double getMagnitude() {
		Double magnitude = getCastorObject().getMagnitude();
		return magnitude == null ? 0 : magnitude;
	}

	public void setMagnitude(Double magnitude) {
		getCastorObject().setMagnitude(magnitude);
	}

	public ExpectedProperties getExpectedProperties() {
		return getPart("expectedProperties", ExpectedProperties.class);
	}

	public void setExpectedProperties(ExpectedProperties expectedProperties) {
		setPart("expectedProperties", expectedProperties);
	}

	/**
	 * Fetched from the part list again on each call; the indexed and count methods below rely on
	 * it.
	 */
	public Field[] getField() {
		return getParts("field", Field.class);
	}

	public Field getField(int i) {
		return getField()[i];
	}

	public int getFieldCount() {
		return getField().length;
	}

	/**
	 * Passes -1 as the position, unlike the overload that takes a caller index.
	 */
	public void addField(Field field) {
		addPart("field", -1, field);
	}

	public void addField(int i, Field field) {
		addPart("field", i, field);
	}

	public void removeField(Field field) {
		removePart("field", field);
	}

	public void setField(Field[] field) {
		setParts("field", field);
	}

	/**
	 * Clears the list by setting a zero-length array through setField, so an override of that
	 * setter also sees the clear.
	 */
	public void clearField() {
		setField(new Field[0]);
	}
}
