/*
 * Wraps a SourcePropertyT binding object that describes a field source at one frequency: that
 * frequency, four flux values labelled I, Q, U and V, and an angular diameter. Every property is a
 * named part of the base class, read as a typed value with getPart and written with setPart under
 * the same key.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SourcePropertyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SourceProperty;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link SourceProperty}: the flux of a field source at a frequency.
 */
public abstract class SourcePropertyData extends BusinessObject {

	public SourcePropertyData(SourcePropertyT castorObject) {
		super(castorObject);
	}

	@Override
	public SourcePropertyT getCastorObject() {
		return (SourcePropertyT) super.getCastorObject();
	}

	public static SourceProperty createSourceProperty() {
		return create(SourceProperty.class);
	}

	@Override
	public SourceProperty deepCopy() {
		return (SourceProperty) super.deepCopy();
	}

	public Frequency getSourceFrequency() {
		return getPart("sourceFrequency", Frequency.class);
	}

	public void setSourceFrequency(Frequency sourceFrequency) {
		setPart("sourceFrequency", sourceFrequency);
	}

	/**
	 * The four flux accessors differ only in their key string, so a slip in one key would make two
	 * of them share a part.
	 */
	public Flux getSourceFluxI() {
		return getPart("sourceFluxI", Flux.class);
	}

	public void setSourceFluxI(Flux sourceFluxI) {
		setPart("sourceFluxI", sourceFluxI);
	}

	public Flux getSourceFluxQ() {
		return getPart("sourceFluxQ", Flux.class);
	}

	public void setSourceFluxQ(Flux sourceFluxQ) {
		setPart("sourceFluxQ", sourceFluxQ);
	}

	public Flux getSourceFluxU() {
		return getPart("sourceFluxU", Flux.class);
	}

	public void setSourceFluxU(Flux sourceFluxU) {
		setPart("sourceFluxU", sourceFluxU);
	}

	public Flux getSourceFluxV() {
		return getPart("sourceFluxV", Flux.class);
	}

	public void setSourceFluxV(Flux sourceFluxV) {
		setPart("sourceFluxV", sourceFluxV);
	}

	/**
	 * The diameter is an Angle, the same value type that the angular resolutions in
	 * SchedulingConstraintsData use.
	 */
	public Angle getSourceDiameter() {
		return getPart("sourceDiameter", Angle.class);
	}

	public void setSourceDiameter(Angle sourceDiameter) {
		setPart("sourceDiameter", sourceDiameter);
	}
}
