/*
 * Optical camera instrument spec that attaches to targets through their single abstract instrument
 * spec slot; detaching clears that slot only when it still holds this very spec, so a target that
 * now uses another spec is left alone.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.OpticalCameraSpecT;
import alma.obsprep.bo.OpticalCameraSpecI;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.schedblock.data.OpticalCameraSpecData;

/**
 * The instrument spec of a target observed with the optical pointing camera.
 */
public class OpticalCameraSpec extends OpticalCameraSpecData implements OpticalCameraSpecI, AttachableToTarget, BOWithSpecificName {

	public OpticalCameraSpec(OpticalCameraSpecT castorObject) {
		super(castorObject);
	}

	public Target[] getTargetList() {
		return Target.using(this);
	}

	public void attachTo(Target target) {
		target.setAbstractInstrumentSpec(this);
	}

	public void detachFrom(Target target) {
		if (target.getAbstractInstrumentSpec() == this) {
			target.setAbstractInstrumentSpec(null);
		}
	}
}
