package alma.obsprep.ot.editors.sciencegoals;

/**
 * Creates the time estimate generator for a given estimate type.
 */
public class TimeEstimateFactory {

	public enum TimeEstimate { STANDARD, SOLAR, VLBI };
	
	public static TimeEstimateInterface getTimeEstimateModelGenerator(TimeEstimate type) {
		switch(type) {
		case SOLAR:
			return new SolarTimeEstimate();
		case STANDARD:
			return new StandardTimeEstimate();
		case VLBI:
			return new VLBITimeEstimate();
		}
		// Reached only if an enum constant has no case. A null type throws NullPointerException at
		// the switch instead.
		throw new RuntimeException("Unknown estimate type requested " + type);
	}
	
}
