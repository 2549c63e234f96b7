/*
 * Abstract base for the ways targets of a SchedBlock are observed; it lives under a SchedBlock and
 * attaches to targets. Unlike the single-slot field source, attaching adds these parameters to a
 * target's list of observing parameters and detaching removes them from it, so one target can hold
 * several. The two type tests rest on instanceof, so subclasses of the tested classes also answer
 * true.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.schedblock.data.ObservingParametersData;
import alma.obsprep.ot.models.misc.SummaryTableRow;

import java.util.Collections;
import java.util.List;

/**
 * How targets of a scheduling block are observed: for science, a calibration, a reservation, ...
 */
public abstract class ObservingParameters extends ObservingParametersData implements CompositionChild, AttachableToTarget, BOWithSpecificName, SummaryTableRow {

	public ObservingParameters(ObservingParametersT castorObject) {
		super(castorObject);
	}

	public boolean isScienceParameters() {
		return this instanceof ScienceParameters;
	}

	public boolean isPointingCalParameters() {
		return this instanceof PointingCalParameters;
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(SchedBlock.class);
	}

	public Target[] getTargetList() {
		return Target.using(this);
	}

	public void attachTo(Target target) {
		target.addObservingParameters(this);
	}

	public void detachFrom(Target target) {
		target.removeObservingParameters(this);
	}
}
