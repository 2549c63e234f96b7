/*
 * Field source that lives under a SchedBlock and attaches to targets. A new source gets empty
 * names and an unspecified solar-system object. Attaching fills a target's single field-source
 * slot, and detaching empties that slot only while it still holds this source. Pointings are
 * counted from the field pattern.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FieldSourceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.schedblock.data.FieldSourceData;

import java.util.Collections;
import java.util.List;

/**
 * A source on the sky that targets of a scheduling block point at.
 */
public class FieldSource extends FieldSourceData implements CompositionChild, AttachableToTarget, BOWithSpecificName {

	public FieldSource(FieldSourceT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		setName("");
		setSourceName("");
		setSolarSystemObject(SOLARSYSTEMOBJECT_UNSPECIFIED);
	}

	/** The pointings of a pointing pattern (at least one); one for any other pattern. */
	public int getNumberOfPointings() {
		FieldPattern pattern = getFieldPattern();
		if (pattern instanceof PointingPattern) {
			// Zero phase centres still yields 1, so a pointing pattern never reports no pointings.
			return Math.max(1, ((PointingPattern) pattern).getPhaseCenterCoordinatesCount());
		}
		return 1;
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(SchedBlock.class);
	}

	public Target[] getTargetList() {
		return Target.using(this);
	}

	public void attachTo(Target target) {
		target.setFieldSource(this);
	}

	public void detachFrom(Target target) {
		// The identity check leaves a target that now refers to another source untouched.
		if (target.getFieldSource() == this) {
			target.setFieldSource(null);
		}
	}
}
