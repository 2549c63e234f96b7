/*
 * Singleton holder of the correlator configuration mode numbers on offer, kept in a static sorted
 * set that stays empty until setAvailableModes fills it.
 */
package alma.obsprep.bo.schedblock;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Knows which correlator configuration modes (numbered as in the capabilities file) the
 * observatory offers.
 */
public final class OTConfigModeDecoder {

	private static final OTConfigModeDecoder instance = new OTConfigModeDecoder();

	private static SortedSet<Integer> availableModes = new TreeSet<Integer>();

	private OTConfigModeDecoder() {
	}

	public static OTConfigModeDecoder getInstance() {
		return instance;
	}

	public static void setAvailableModes(TreeSet<Integer> modes) {
		// Copies the argument, so later changes to the caller's set don't reach the stored modes.
		availableModes = new TreeSet<Integer>(modes);
	}

	public static SortedSet<Integer> getAvailableModes() {
		return Collections.unmodifiableSortedSet(availableModes);
	}
}
