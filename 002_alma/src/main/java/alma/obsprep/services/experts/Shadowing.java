package alma.obsprep.services.experts;

import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Angle;
import alma.valuetypes.Length;

/**
 * The share of an antenna's collecting area that its nearest neighbour shadows for a source at
 * transit: the shortest baseline of the configuration, foreshortened by the elevation, against
 * the dish diameter. "ACA" stands for the most compact 7-m configuration.
 */
final class Shadowing {

	private Shadowing() {
	}

	/** The percentage shadowed, 0 for an unknown configuration and 100 for a source never up. */
	static double getShadowingPctForDeclination(String configName, Angle dec) {
		RequestedArray array = null;
		Configuration config = null;
		// The name "ACA" is checked before any lookup and always means the most compact 7-m
		// configuration.
		if ("ACA".equals(configName)) {
			array = RequestedArray.SEVEN_M;
			config = Configuration.MOST_COMPACT.get(array);
		} else {
			// The 12-m array is tried first, so a name that both arrays know resolves to a 12-m
			// configuration.
			for (RequestedArray a : new RequestedArray[] { RequestedArray.TWELVE_M, RequestedArray.SEVEN_M }) {
				try {
					config = Configuration.getConfiguration(configName, a);
					array = a;
					break;
				} catch (Configuration.UnableToDetermineConfigurationException e) {
					// not of this array
				}
			}
		}
		// The name matched neither array.
		if (config == null) {
			return 0;
		}
		double latitude = SiteCharacteristics.getInstance().getObsLatitude().getContentInDeg();
		// Elevation at transit is 90 minus the distance from dec to latitude. With latitude -23, a
		// dec of -23 gives 90 and a dec of +67 gives 0.
		double elevation = 90 - Math.abs(dec.getContentInUnits(Angle.UNIT_DEG) - latitude);
		if (elevation <= 0) {
			return 100;
		}
		double r = array.getAntenna().getDiameter().getContentInUnits(Length.UNIT_M) / 2;
		// Projected separation of the nearest pair: a minimum baseline of 15 at elevation 30 gives
		// 7.5.
		double d = config.getMinBaseline() * Math.sin(Math.toRadians(elevation));
		// At or beyond a full diameter the dishes do not overlap. This also keeps the acos
		// argument at or below 1.
		if (d >= 2 * r) {
			return 0;
		}
		// the area of the lens where the two dishes overlap, over the area of a dish
		double lens = 2 * r * r * Math.acos(d / (2 * r)) - d / 2 * Math.sqrt(4 * r * r - d * d);
		// When d is 0 the lens is 2r²·π/2 = πr², so the result is 100.
		return 100 * lens / (Math.PI * r * r);
	}
}
