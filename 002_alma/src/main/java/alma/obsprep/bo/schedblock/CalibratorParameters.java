/*
 * Abstract base for calibrator observing parameters; only a concrete subclass can be created, and
 * the constructor forwards the bound object upward.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CalibratorParametersT;
import alma.obsprep.bo.schedblock.data.CalibratorParametersData;

/**
 * The observing parameters of a calibrator.
 */
public abstract class CalibratorParameters extends CalibratorParametersData {

	public CalibratorParameters(CalibratorParametersT castorObject) {
		super(castorObject);
	}
}
