/*
 * Adds a required delay, kept as a Time part, to the shared timing-constraint base for one visit,
 * over a VisitConstraintT binding object.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.obsprep.bo.obsproject.AbstractTimingConstraints;
import alma.obsprep.bo.obsproject.VisitConstraint;
import alma.valuetypes.Time;

/**
 * The data part of {@link VisitConstraint}: a visit of a multi-visit observation.
 */
public abstract class VisitConstraintData extends AbstractTimingConstraints {

	public VisitConstraintData(VisitConstraintT castorObject) {
		super(castorObject);
	}

	@Override
	public VisitConstraintT getCastorObject() {
		return (VisitConstraintT) super.getCastorObject();
	}

	public static VisitConstraint createVisitConstraint() {
		return create(VisitConstraint.class);
	}

	@Override
	public VisitConstraint deepCopy() {
		return (VisitConstraint) super.deepCopy();
	}

	/**
	 * This is the class's only field of its own. It is a nested part, so it goes through the part
	 * accessors rather than the binding object.
	 */
	public Time getRequiredDelay() {
		return getPart("requiredDelay", Time.class);
	}

	public void setRequiredDelay(Time requiredDelay) {
		setPart("requiredDelay", requiredDelay);
	}
}
