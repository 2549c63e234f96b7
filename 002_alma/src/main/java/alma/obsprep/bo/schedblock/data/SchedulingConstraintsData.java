/*
 * Wraps a SchedulingConstraintsT XML-binding object and exposes the limits a scheduler must
 * respect for a scheduling block as typed properties. Angles and the representative frequency are
 * named parts of the base class, read with getPart and written with setPart under one key string.
 * The dynamic range and receiver band are read and written directly on the binding object. A
 * getter and its setter must use the same key, or they would touch different parts.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link SchedulingConstraints}: what the scheduler must respect for a scheduling block.
 */
public abstract class SchedulingConstraintsData extends BusinessObject {

	public SchedulingConstraintsData(SchedulingConstraintsT castorObject) {
		super(castorObject);
	}

	/**
	 * Narrows the base object to the binding type that the constructor was given.
	 */
	@Override
	public SchedulingConstraintsT getCastorObject() {
		return (SchedulingConstraintsT) super.getCastorObject();
	}

	/**
	 * Builds an instance through the base class's factory, naming the concrete
	 * SchedulingConstraints subclass rather than this abstract class.
	 */
	public static SchedulingConstraints createSchedulingConstraints() {
		return create(SchedulingConstraints.class);
	}

	@Override
	public SchedulingConstraints deepCopy() {
		return (SchedulingConstraints) super.deepCopy();
	}

	public Angle getMinAcceptableAngResolution() {
		return getPart("minAcceptableAngResolution", Angle.class);
	}

	public void setMinAcceptableAngResolution(Angle minAcceptableAngResolution) {
		setPart("minAcceptableAngResolution", minAcceptableAngResolution);
	}

	public Angle getMaxAcceptableAngResolution() {
		return getPart("maxAcceptableAngResolution", Angle.class);
	}

	public void setMaxAcceptableAngResolution(Angle maxAcceptableAngResolution) {
		setPart("maxAcceptableAngResolution", maxAcceptableAngResolution);
	}

	/**
	 * An absent dynamic range reads as 0.0, so an unset value and an explicit 0.0 look the same to
	 * callers.
	 */
	public double getDynamicRange() {
		Double v = getCastorObject().getDynamicRange();
		return v == null ? 0.0 : v;
	}

	public void setDynamicRange(double dynamicRange) {
		getCastorObject().setDynamicRange(dynamicRange);
	}

	public Frequency getRepresentativeFrequency() {
		return getPart("representativeFrequency", Frequency.class);
	}

	public void setRepresentativeFrequency(Frequency representativeFrequency) {
		setPart("representativeFrequency", representativeFrequency);
	}

	/**
	 * The band is kept as plain text on the binding object; nothing here checks it against known
	 * bands.
	 */
	public String getRepresentativeReceiverBand() {
		return getCastorObject().getRepresentativeReceiverBand();
	}

	public void setRepresentativeReceiverBand(String representativeReceiverBand) {
		getCastorObject().setRepresentativeReceiverBand(representativeReceiverBand);
	}
}
