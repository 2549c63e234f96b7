package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides methods to consolidate (deduplicate) selected artifacts of an <code>SchedBlock</code>.
 */
public class SchedBlockConsolidator {

	/**
	 * Groups science parameters whose contents match apart from integration time; the
	 * representative is the member with the longest integration time.
	 */
	public static class ConsolidatedScienceParameters {
		private ScienceParameters representativeScienceParameters;
		/**
		 * Never holds the representative itself, only the other members of the group.
		 */
		private HashSet<ScienceParameters> similarScienceParameters;

		public ConsolidatedScienceParameters(ScienceParameters parameters) {
			this.similarScienceParameters = new HashSet<ScienceParameters>();
			representativeScienceParameters = parameters;
		}

		public ScienceParameters getRepresentativeScienceParameters() {
			return representativeScienceParameters;
		}

		/**
		 * The set is read-only for callers; members are added only through
		 * addSimilarScienceParameters.
		 */
		public Set<ScienceParameters> getSimilarScienceParameters() {
			return Collections.unmodifiableSet(similarScienceParameters);
		}

		void addSimilarScienceParameters(ScienceParameters parameters) {
			similarScienceParameters.add(parameters);
		}
	}

	private final Log.Logger logger = Log.logger(this);
	/**
	 * Strips partId, entityId and entityPartId attributes so that copies differing only in
	 * identifiers serialize to the same XML.
	 */
	private static final List<TestUtilities.Prune> pruneAllEntityIds = Arrays.asList(
			new TestUtilities.Prune(" partId=\\S+", ""),
			new TestUtilities.Prune(" entityId=\\S+", ""), 
			new TestUtilities.Prune(" entityPartId=\\S+", "")
	);

	//Matches a (signed, optionally fractional, optionally exponent) floating point number
	private static final String FLOAT_NUMBER = "(?:(?i)(?:[+-]?)(?:(?=[.]?[0-9])(?:[0-9]*)(?:(?:[.])(?:[0-9]{0,}))?)(?:(?:[E])(?:(?:[+-]?)(?:[0-9]+))|))";
	
	/**
	 * Spectral specs and observing parameters are consolidated before field sources; each step
	 * removes duplicates and repoints targets on its own.
	 */
	public static void consolidate (SchedBlock schedBlock) {
		consolidateSpectralSpecs(schedBlock);
		consolidateObservingParameters(schedBlock);
		consolidateFieldSources(schedBlock);
	}
	
	/**
	 * Removes field sources whose XML, with entity ids pruned, matches an earlier one, and
	 * repoints targets to the first one kept. The first occurrence in iteration order is always
	 * the one kept.
	 */
	static void consolidateFieldSources(SchedBlock sb) {
		Map<Integer, FieldSource> uniqueSources = new HashMap<Integer, FieldSource>();
		Map<String, FieldSource> duplicatedSources = new HashMap<String, FieldSource>();
		
		for (FieldSource source: sb.getFieldSource()) {
			String pruned = TestUtilities.pruneXml(source.toXml(), TestUtilities.pruneEntityIds);
			int hash = pruned.hashCode();
			
			// Equality is decided by the String hash code alone, so two different sources with
			// colliding hashes are also merged.
			if (uniqueSources.keySet().contains(hash)) {
				// Keyed by the removed source's entityPartId, which is what target references
				// still point at.
				duplicatedSources.put(source.getEntityPartId(), uniqueSources.get(hash));
				sb.removeFieldSource(source);
				continue;
				
			}
			uniqueSources.put(hash, source);
		}
		//Update the target(s)
		for (Target target: sb.getTarget()) {
			// The reference partId is compared against removed ids; targets pointing at a kept
			// source are left alone.
			String fieldSourceRefPartId = target
					.getCastorObject()
					.getFieldSourceRef()
					.getPartId();
			if (duplicatedSources.containsKey(fieldSourceRefPartId)) {
				target.setFieldSource(duplicatedSources.get(fieldSourceRefPartId));
			}
		}
		
	}

	/**
	 * Remove spectral specs that are equal and update target spectral spec references accordingly.
	 * <p>The "desiredCenterFrequency" elements are masked with a fixed value before the comparison,
	 * so spectral specs that differ only in them are treated as equal.
	 * </p>
	 *  
	 * @param sb The SchedBlock to be consolidated, in place.
	 */
	static void consolidateSpectralSpecs(SchedBlock sb) {
		Map<Integer, SpectralSpec> unique = new HashMap<Integer, SpectralSpec>();
		Map<String, SpectralSpec> updated = new HashMap<String, SpectralSpec>();
		String pruned;
		int hash;
		//Identify the duplicates
		for (SpectralSpec dirty : sb.getSpectralSpec()) {
			// Masks every desiredCenterFrequency value and unit to a fixed value, so that any
			// number, in any unit, compares as equal.
			String desiredCenterFrequencyMasked = dirty.toXml()
					.replaceAll(
							"<sbl:desiredCenterFrequency" + "[ ]*unit=\"["+"\\w"+"]+?\">[ ]*"+FLOAT_NUMBER+"[ ]*</sbl:desiredCenterFrequency>"
							, 
							"<sbl:desiredCenterFrequency unit=\"MHz\">0.0</sbl:desiredCenterFrequency>"
							);
			// Uses the wider prune list, which also drops entityPartId attributes.
			pruned = TestUtilities.pruneXml(desiredCenterFrequencyMasked, pruneAllEntityIds);
			
			hash = pruned.hashCode();
			
			// As with field sources, a hash collision alone marks a spec as duplicate.
			if (unique.keySet().contains(hash)) {
				updated.put(dirty.getEntityPartId(), unique.get(hash));
				sb.removeSpectralSpec(dirty);
				continue;
				
			}
			unique.put(hash, dirty);
				
			 
		}
		//Update the target(s)
		for (Target target: sb.getTarget()) {
			String specRefPartId = target
					.getCastorObject()
					.getAbstractInstrumentSpecRef()
					.getPartId();
			if (updated.containsKey(specRefPartId)) {
				target.setSpectralSpec(updated.get(specRefPartId));
			}
		}
	}

	/**
	 * Return the hash code of an observing parameters object optimized for comparison purposes.
	 */
	static int getHash (ObservingParameters observingParameter) {
		String pruned = TestUtilities.pruneXml(observingParameter.toXml(), TestUtilities.pruneEntityIds);
			
		int hash = pruned.hashCode();
		
		return hash;
	}
	
	/**
	 * Remove the observing parameters that represent identical content and update references accordingly.
	 * @param sb The SchedBlock to be consolidated, in place.
	 */
	static void consolidateObservingParameters(SchedBlock sb) {
		Map<Integer, ObservingParameters> unique = new HashMap<Integer, ObservingParameters>();
		Map<String, ObservingParameters> updated = new HashMap<String, ObservingParameters>();
		int hash;
		ScienceParameters dup = null;
		
		// Groups are built once from the full list before any removal, so later removals do not
		// change the grouping.
		List<ConsolidatedScienceParameters> scienceParameters = groupSimilarScienceParameters(Arrays.asList(sb.getObservingParameters()));
		
		//Identify the duplicates
		for (ObservingParameters dirty : sb.getObservingParameters()) {
			hash = getHash(dirty);
			//Also try to identify the duplicated science parameters
			dup = null;
			
			if (dirty instanceof ScienceParameters) {
			 
				// Groups are scanned in descending order of their representative's integration
				// time. When the hash matches a representative, the scan stops without setting
				// dup, so the object is treated as an original.
				for (ConsolidatedScienceParameters similarScienceParameters: scienceParameters) {

					if (hash == getHash(similarScienceParameters.getRepresentativeScienceParameters())) {
						//The original object found
						break;
					}
					for (ScienceParameters similar: similarScienceParameters.getSimilarScienceParameters()) {
						if (hash == getHash(similar)) {
							// A hash match inside a group maps this object onto the group's
							// representative, even if that representative has not been visited
							// yet.
							dup = similarScienceParameters.getRepresentativeScienceParameters();
							break;
						}
					}
				}
			}
			
			// An object is dropped either as an exact duplicate of an earlier one or as a similar
			// member of a science group.
			if (unique.keySet().contains(hash) || dup != null) {
				//Register the duplicate and drop the object
				if (dup != null) {
					updated.put(dirty.getEntityPartId(), dup);
				}
				else {
					updated.put(dirty.getEntityPartId(), unique.get(hash));
				}
				sb.removeObservingParameters(dirty);
				continue;
				
			}
			unique.put(hash, dirty);
				
			 
		}
		//Update the target(s)
		for (Target target: sb.getTarget()) {
			
			// Replaces every reference whose partId was removed with the object that took its
			// place.
			for (ObservingParameters dirty: target.getObservingParameters()) {
				
				String obsParametersRefPartId = dirty.getEntityPartId();
				if (updated.containsKey(obsParametersRefPartId)) {
					ObservingParameters deduplicated = updated.get(obsParametersRefPartId);
					target.removeObservingParameters(dirty);
					target.addObservingParameters(deduplicated);
				}
			}
		}
	}

	/**
	 * Greedy grouping: each ungrouped entry, taken from the longest integration time down, becomes
	 * a representative and collects all later ungrouped entries that are approximately the same.
	 * Each entry ends up in exactly one group. Non-science parameters are ignored, so an empty
	 * list is returned when none are present.
	 */
	static List<ConsolidatedScienceParameters> groupSimilarScienceParameters(List<ObservingParameters> parametersList) {
		//Collect the science parameters
		List<ConsolidatedScienceParameters> scienceGroups = new ArrayList<ConsolidatedScienceParameters>();

		ArrayList<ScienceParameters> scienceNonGrouped = new ArrayList<ScienceParameters>();
		
		for (ObservingParameters observingParameters: parametersList) {
			if (observingParameters instanceof ScienceParameters) {
				scienceNonGrouped.add((ScienceParameters) observingParameters);
			}
		}
		
		//Sort by integration time in descending order
		Collections.sort(scienceNonGrouped, new Comparator<ScienceParameters>() {

            @Override
            public int compare(ScienceParameters paramsA, ScienceParameters paramsB){
            	// Sorts in descending order; equal times keep their list order because the sort is
            	// stable.
            	if (paramsA.getIntegrationTime().isGreaterThan(paramsB.getIntegrationTime())) {
            		return -1;
            	}
            	if (paramsB.getIntegrationTime().isGreaterThan(paramsA.getIntegrationTime())) {
            		return 1;
            	}
            	return 0;
            }});
		//Collect same parameters within integration time tolerance starting from longest
		HashSet<ScienceParameters> grouped = new HashSet<ScienceParameters>();
		
		for (ScienceParameters nonGroupedA: scienceNonGrouped)  {

			if (grouped.contains(nonGroupedA) )  {
				continue;
			}
			ConsolidatedScienceParameters group = new ConsolidatedScienceParameters(nonGroupedA);
			
			grouped.add(nonGroupedA);

			for (ScienceParameters nonGroupedB: scienceNonGrouped)  {
				
				// Uses equals, so an entry that equals another one is also skipped here.
				if (nonGroupedA.equals(nonGroupedB)) {
					//Same object
					continue;
				}
				if (grouped.contains(nonGroupedB)) {
					//Already grouped
					continue;
				}
				if (isScienceIntegrationTimeApproximatelyTheSame(nonGroupedA, nonGroupedB)) {
					group.addSimilarScienceParameters(nonGroupedB);
					grouped.add(nonGroupedB);
				}
				
			}
			scienceGroups.add(group);
		}
		
		return scienceGroups;
	}

	/**
	 * Return <code>true</code> if the integration time of the supplied <code>ScienceParameters</code> instances
	 * is the same approximately so that their content considered to be the same.
	 * @param scienceParametersA
	 * @param scienceParametersB
	 * @return <code>true</code> if the integration time of the supplied <code>ScienceParameters</code> instances
	 * is the same approximately, <code>false</code> otherwise.
	 */
	private static boolean isScienceIntegrationTimeApproximatelyTheSame(
			ScienceParameters scienceParametersA,
			ScienceParameters scienceParametersB) {

		if (scienceParametersA==null) {
			throw new IllegalArgumentException("scienceParametersA is null");
		}
		if (scienceParametersB==null) {
			throw new IllegalArgumentException("scienceParametersB is null");
		}

		// Only parameters with equal subscan durations can be similar.
		if (!scienceParametersA.getSubScanDuration().isEqual(scienceParametersB.getSubScanDuration())) {
			return false;
		}
		
		double timeSecondsA = scienceParametersA.getIntegrationTime().getContentInUnits(Time.UNIT_S);
		double timeSecondsB = scienceParametersB.getIntegrationTime().getContentInUnits(Time.UNIT_S);
		double subScanDurationSeconds = scienceParametersA.getSubScanDuration().getContentInUnits(Time.UNIT_S);

		// Integration times match when they round up to the same number of subscans. Example: with
		// a 30 s subscan duration, 61 s and 89 s both give ceil = 3, while 90 s and 91 s give 3
		// and 4.
		boolean result = ( 
				Math.ceil(timeSecondsA/subScanDurationSeconds) 
				== 
				Math.ceil(timeSecondsB/subScanDurationSeconds)
		);

		if (!result) {
			//Not great chance the times are the same
			return result;
		}
		//Both integration times equal each other after we round them up to the nearest subScanDuration
		//Let's now compare the contents minus the times proper
		
		ScienceParameters scienceParametersWorkCopyA = scienceParametersA.deepCopy();
		ScienceParameters scienceParametersWorkCopyB = scienceParametersB.deepCopy();
		scienceParametersWorkCopyA.setIntegrationTime(IntTimeSource.createIntTimeSource());
		scienceParametersWorkCopyB.setIntegrationTime(IntTimeSource.createIntTimeSource());
		
		String xmlA = TestUtilities.pruneXml(
				scienceParametersWorkCopyA.toXml(),
				TestUtilities.pruneEntityIds
		);;
		String xmlB = TestUtilities.pruneXml(
				scienceParametersWorkCopyB.toXml(),
				TestUtilities.pruneEntityIds
		);;
		result = (xmlA.hashCode() == xmlB.hashCode());
			
		return result;
	}
}
