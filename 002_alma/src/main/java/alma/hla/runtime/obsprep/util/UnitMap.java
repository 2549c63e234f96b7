package alma.hla.runtime.obsprep.util;

import alma.obsprep.util.UnitMapConfigurator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The units of one kind of quantity, each with its size in the kind's base unit (e.g. for
 * frequencies Hz = 1, GHz = 1e9). Named maps are kept in a registry that
 * {@link UnitMapConfigurator} fills.
 */
@SuppressWarnings("serial")
public class UnitMap extends LinkedHashMap<String, Double> {

	private static final Map<String, UnitMap> registry = new HashMap<String, UnitMap>();

	/** Units that the friendly unit may be chosen from; null for all. */
	private List<String> friendlyUnits;

	/** The registered map of the given name, e.g. "Frequency"; null if there is none. */
	public static synchronized UnitMap getUnits(String name) {
		// Filled on the first lookup only: once any map has been set, the configurator never runs.
		if (registry.isEmpty()) {
			UnitMapConfigurator.configureUnitMaps();
		}
		return registry.get(name);
	}

	public static synchronized void setUnits(String name, UnitMap map) {
		registry.put(name, map);
	}

	/** Adds a unit of the given size; returns this map. */
	public UnitMap unit(String unit, double size) {
		put(unit, size);
		return this;
	}

	/** Restricts the friendly unit to these units; returns this map. */
	public UnitMap friendly(String... units) {
		// Every listed unit must also be in the map, or friendlyUnit throws from size.
		friendlyUnits = Arrays.asList(units);
		return this;
	}

	public double size(String unit) {
		Double size = get(unit);
		if (size == null) {
			throw new IllegalArgumentException("Unknown unit \"" + unit + "\"; known units are " + keySet());
		}
		return size;
	}

	/**
	 * e.g. 230 GHz to MHz: 230 * 1e9 / 1e6 = 230000. Equal units return the content unchanged,
	 * even for a unit not in the map.
	 */
	public double convert(double content, String fromUnit, String toUnit) {
		if (fromUnit.equals(toUnit)) {
			return content;
		}
		return content * size(fromUnit) / size(toUnit);
	}

	/**
	 * The largest friendly unit in which the value is at least 1 (the smallest unit for smaller
	 * values), e.g. GHz for 1e11 Hz; a zero value keeps its unit.
	 */
	public String friendlyUnit(double content, String unit) {
		// Compared in base units with the sign dropped, so -2e11 Hz also gives GHz.
		double base = Math.abs(content * size(unit));
		if (base == 0 || Double.isNaN(base) || Double.isInfinite(base)) {
			return unit;
		}
		String best = null;
		String smallest = null;
		for (String u : friendlyUnits == null ? new ArrayList<String>(keySet()) : friendlyUnits) {
			double size = size(u);
			if (smallest == null || size < size(smallest)) {
				smallest = u;
			}
			// The relative slack of 1e-12 lets a value that rounding left just under a unit's
			// size, e.g. 999999999.9999 Hz, still choose GHz.
			if (base >= size * (1 - 1e-12) && (best == null || size > size(best))) {
				best = u;
			}
		}
		return best == null ? smallest : best;
	}

	/** Takes over the units of another map, for maps that add units of their own. */
	protected void copyFrom(UnitMap other) {
		// Cleared first, so units of this map that the other lacks are dropped; the friendly list
		// is shared with the other map.
		clear();
		putAll(other);
		friendlyUnits = other.friendlyUnits;
	}
}
