/*
 * Business object for reservation parameters; its constructor forwards the bound
 * ReservationParametersT object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ReservationParametersT;
import alma.obsprep.bo.schedblock.data.ReservationParametersData;

/**
 * A reservation of the array's time.
 */
public class ReservationParameters extends ReservationParametersData {

	public ReservationParameters(ReservationParametersT castorObject) {
		super(castorObject);
	}
}
