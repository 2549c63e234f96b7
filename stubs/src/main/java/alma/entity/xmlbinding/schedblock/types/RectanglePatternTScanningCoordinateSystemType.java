// Stand-in for the XML binding class that the original generates from the scheduling block schema: the
// values of a rectangle pattern's scanningCoordinateSystem attribute.
package alma.entity.xmlbinding.schedblock.types;

public enum RectanglePatternTScanningCoordinateSystemType {
	J2000("J2000"), ICRS("ICRS"), GALACTIC("galactic"), ECLIPTIC("ecliptic"), HORIZON("horizon"), AZEL("azel");

	private final String value;

	private RectanglePatternTScanningCoordinateSystemType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
