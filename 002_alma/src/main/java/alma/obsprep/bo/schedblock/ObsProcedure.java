package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObsProcedureT;
import alma.obsprep.bo.schedblock.data.ObsProcedureData;

/**
 * The script that executes a scheduling block.
 */
public class ObsProcedure extends ObsProcedureData {

	/**
	 * Adds no state of its own; the binding object goes straight to the superclass.
	 */
	public ObsProcedure(ObsProcedureT castorObject) {
		super(castorObject);
	}
}
