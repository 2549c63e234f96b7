// Stand-in for the enumeration class that the original generates from the project schema: how the observations of a goal are constrained in time.
package alma.entity.xmlbinding.obsproject.types;

public enum PerformanceParametersTTimingConstraintsTypeType {
	MULTIPLEVISITS("multipleVisits"), CONTINUOUSMONITORING("continuousMonitoring");

	private final String value;

	PerformanceParametersTTimingConstraintsTypeType(String value) {
		this.value = value;
	}

	/** The value as the document holds it. */
	@Override
	public String toString() {
		return value;
	}
}
