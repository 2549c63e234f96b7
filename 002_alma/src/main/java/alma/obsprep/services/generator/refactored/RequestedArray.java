/*
 * Ties each requested array kind to its control-block array type, antenna size, Array value and
 * ArrayRequested value. valueOf(ControlBlockTArrayRequestedType) does the reverse lookup by
 * control-block type, which is distinct for each constant.
 */
package alma.obsprep.services.generator.refactored;

import alma.entity.xmlbinding.obsproject.types.ControlBlockTArrayRequestedType;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayRequested;

public enum RequestedArray {
	
	/**
	 * ACA and SEVEN_M share the same antenna and Array, so those two fields cannot be used to tell
	 * them apart; only the control-block type and ArrayRequested value differ.
	 */
	ACA(
			ControlBlockTArrayRequestedType.ACA,
			Antenna.ANTENNA_7M,
			Array.ARRAY_7M,
			ArrayRequested.ACA),
	TP(
			ControlBlockTArrayRequestedType.TP_ARRAY,
			Antenna.ANTENNA_12M,
			Array.ARRAY_TP,
			ArrayRequested.TP_ARRAY),
	TWELVE_M(
			ControlBlockTArrayRequestedType.TWELVE_M,
			Antenna.ANTENNA_12M,
			Array.ARRAY_12M,
			ArrayRequested.TWELVE_M),
	SEVEN_M(
			ControlBlockTArrayRequestedType.SEVEN_M,
			Antenna.ANTENNA_7M,
			Array.ARRAY_7M,
			ArrayRequested.SEVEN_M);

	private final ControlBlockTArrayRequestedType controlBlockType;
	
	private final Antenna antenna;
	
	private final Array array;

	private ArrayRequested controlBlockArray;

	private RequestedArray(ControlBlockTArrayRequestedType controlBlockType, Antenna antenna, Array array,ArrayRequested requestedArray) {
		this.controlBlockType = controlBlockType;
		this.antenna = antenna;
		this.array = array;
		this.controlBlockArray = requestedArray;
	}

	public String getType() {
		return controlBlockType.toString();
	}
	
	public Antenna getAntenna() {
		return antenna;
	}
	
	public Array getArray() {
		return array;
	}
	
	public ArrayRequested getControlBlockArray(){
		return controlBlockArray;
	}
	
	/**
	 * Overloads the generated valueOf(String); null fails fast with NullPointerException and a
	 * type with no matching constant gives IllegalArgumentException.
	 */
	public static RequestedArray valueOf(ControlBlockTArrayRequestedType arrayRequestedType) {
		if (arrayRequestedType == null) {
			throw new NullPointerException("arrayRequestedType specified is null");
		}
		
		for (RequestedArray entry : RequestedArray.values()) {
			if (entry.controlBlockType.equals(arrayRequestedType)) {
				return entry;
			}
		}

		throw new IllegalArgumentException("Unknown array type "+arrayRequestedType+" found ");
	}
}
