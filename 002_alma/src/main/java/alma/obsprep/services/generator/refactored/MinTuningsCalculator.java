package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calculates the minimum number of LO1 tunings needed for a science goal.
 * <p><br>
 * Each target is taken in turn as the key target; the resulting LO1 frequency is a candidate
 * tuning, together with the set of targets that can be observed at it. Tunings whose target
 * sets are subsets of other tunings are removed.
 * <p><br>
 * Let PC be the set of target parameters of the science goal.
 * <br><br>
 * Let TC be the set of candidate tunings for a given science goal {@link #getLO1Tunings(ScienceGoal)} 
 * <br><br>
 * The smallest element of the power set of TC whose union of tuning elements covers PC is searched.
 * <p><br>
 * Let TSC be that tuning power set element from TC, therefore:
 * <p><br>
 * PC = ∪ TSC... (1)
 *
 */
public class MinTuningsCalculator {

	/**
	 * Exception to be thrown when more than MAX_NUMBER_OF_CANDIDATE_TUNINGS candidate tunings
	 * would have to be combined
	 */
	@SuppressWarnings("serial")
	public static class UnableToCalculateMinNumberOfTunings extends Exception {

		/**
		 * Constructor
		 * @param message details of why cannot calculate
		 */
		public UnableToCalculateMinNumberOfTunings(String message) {
			super(message);
		}
		
	}
	
	/**
	 * For each LO1 tuning represents a list of targets that should be observed at that LO1.
	 *
	 */
	public static class TuningResult {
		private final Frequency frequency;
		private final Set<TargetParameters> targets;
		private final TargetParameters keyTarget;
		
		/**
		 * Constructor
		 * @param frequency tuning LO1 Frequency
		 * @param keyTarget The Key TargetParameter
		 * @param targets List Of Target parameters that should be covered
		 */
		public TuningResult(Frequency frequency, TargetParameters keyTarget, Set<TargetParameters> targets) {
			this.frequency = frequency;
			this.keyTarget = keyTarget;
			// The set is stored as given, not copied, so it stays the same object as the matching
			// value in the candidate map.
			this.targets = targets;
		}

		/**
		 * @return The LO1 Frequency
		 */
		public Frequency getFrequency() {
			return frequency;
		}

		/**
		 * @return The Targets that should be observable
		 */
		public Set<TargetParameters> getTargets() {
			// Each call returns a new set, so a caller's changes never reach the stored targets.
			return new HashSet<TargetParameters>(targets);
		}

		/**
		 * @return The Key Target for this tuning
		 */
		public TargetParameters getKeyTarget() {
			return keyTarget;
		}
		
	}
	
	/**
	 * For the science goal scip, determines the minimum number of tunings required. See
	 * {@link MinTuningsCalculator}.
	 * <p>
	 * @param scip the science goal parameters to process, must not be null or {@link NullPointerException}
	 * is thrown
	 * @return a list of each tuning and their set of targets needed
	 * @throws UnableToCalculateMinNumberOfTunings thrown if the number of tuning would be too great and calculation would
	 * take too long
	 */
	public static Collection<TuningResult> getLO1Tunings(ScienceGoal scip) throws UnableToCalculateMinNumberOfTunings {
		if (scip == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: goal");
		}
		// The loop below changes the key target, so it works on a copy and leaves the caller's
		// goal as it was.
		scip = scip.deepCopy();
		// Kept so the original key target can be put back once every target has been tried.
		int savedperspective = scip.getKeyTargetParametersPosition();
		
		// Create a map of the tuning candidate possibilities. The key is
		// the LO1 frequency, the value is the set of TargetParameters that
		// can be observed with that tuning.
		final SpectralSetupParameters ssp = scip.getSpectralSetupParameters();
		// Keyed by Frequency equality: key targets that yield equal LO1 frequencies add their
		// targets to one shared set.
		Map<Frequency, Set<TargetParameters>> candidates = new HashMap<Frequency, Set<TargetParameters>>();
		//Apply a map to keep track of the key target that changed the tuning
		final Map<Frequency,TargetParameters> keyTargetsUsed = new HashMap<Frequency,TargetParameters>();
		
		// For each target
		for (int perspective = 0; perspective < scip.getTargetParametersCount(); perspective++) {
			// Set the target as being a perspective target
			scip.setKeyTargetParameters(perspective);

			// Check that tuning and the configuration is valid with the perspective target.
			// Invalid TargetParameters at this perspective are just ignored in considered candidates.
			try {
				// ssp is fetched once and verified again after each key target change, and the LO1
				// frequency is read only after a passing check. A false result or an exception
				// drops this key target without a candidate.
				if (!ssp.verifyBasebandSetting()) {
					continue;
				}
			} catch (BaseBandNotDeployableException e) {
				//Ignore
				continue;
			}
			
			// Add the map
			Frequency requiredFrequency = ssp.getLO1Frequency().deepCopy();

			// Only the first key target that reaches a given LO1 frequency is recorded as its key
			// target.
			if (!candidates.containsKey(requiredFrequency)){
				candidates.put(requiredFrequency, new HashSet<TargetParameters>());
				keyTargetsUsed.put(requiredFrequency, scip.getKeyTargetParameters());
				}
			
			// Check for a single continuum source
			boolean singleContinuumSingleSideBand = false;
			// For a single continuum not at sky frequency, targets share the tuning by equal
			// source velocity alone, with no window check. The key target always qualifies through
			// its own velocity.
			if (ssp.isSingleContinuum() && !ssp.isSingleContinuumSkyFrequency()) {
				singleContinuumSingleSideBand = true;
				Velocity perspectiveVelocity = scip.getKeyTargetParameters().getSourceVelocity();
				for (TargetParameters candidateTarget : scip.getTargetParameters()) {
					// Only targets with the same source velocity share the tuning
					if (candidateTarget.getSourceVelocity().equals(perspectiveVelocity)) {
						candidates.get(requiredFrequency).add(candidateTarget);
					}
				}
			}
			
			// This did not satisfied the condition above
			if (!singleContinuumSingleSideBand) {
				// Otherwise a target joins only if its line fits in every science spectral window;
				// the first window that fails ends the check for that target.
				for (TargetParameters candidateTarget : scip.getTargetParameters()) {
					boolean compatible = true;
					// The expected line width sets the width of the range around the
					// Doppler-shifted rest centre.
					UserFrequency candidateDoppler = candidateTarget.getExpectedProperties().getExpectedLineWidth().deepCopy();
					// Check the band limits of all the spectral windows to evaluate
					// whether the Doppler shifted line of the candidateTarget fits in each of them
					for (ScienceSpectralWindow zone : ssp.getScienceSpectralWindow()) {
						FrequencyRange nyquistZone = FrequencyRange.centredOn(zone.getCenterFrequencySky(), zone.getEffectiveBandwidth());
						FrequencyRange targetDoppler = FrequencyRange.centredOn(candidateTarget.getSourceVelocity().dopplerShift(zone.getCenterFrequencyRest()), candidateDoppler);
						
						if (!nyquistZone.contains(targetDoppler)) {
							// The key target itself always belongs to its own tuning
							if (candidateTarget != scip.getKeyTargetParameters()) {
								// The exemption compares by reference, so only the key target
								// object itself is kept when its line does not fit.
								compatible = false;
								break;
							}
						}
					}
					if (compatible) {
						candidates.get(requiredFrequency).add(candidateTarget);
					}
				}
			}
		}
		// Restore the original key target
		scip.setKeyTargetParameters(savedperspective);
		try {
			// Verification runs again for the restored key target; its result and any exception
			// are not used.
			ssp.verifyBasebandSetting();
		} catch (BaseBandNotDeployableException e) {
			//Ignore
		}
		
		// The filter matches a combination of tunings when together they cover all the targets
		Filter<Set<Set<TargetParameters>>> c = getFilter(new LinkedHashSet<TargetParameters>(Arrays.asList(scip.getTargetParameters())));
		
		// Remove the tunings that are 'sub sets' of other TargetParameters sets
		List<Set<TargetParameters>> candidatesList = removeTuningsThatAreSubsetsOfOtherTunings(candidates);

		// Then calculate smallest number of sets required
		Set<Set<TargetParameters>> smallest = getSmallestNumberOfTunings(c, candidatesList);

		// If no combination covers all targets, return all candidate tunings
		if (smallest == null) {
			// This fallback returns every candidate tuning, including those dropped as subsets.
			return toTuningResults(candidates, keyTargetsUsed);
		}
		else {
			// The linked map keeps the order of the chosen combination. Equal target sets under
			// different frequencies resolve to one frequency through getKeyByValue.
			Map<Frequency, Set<TargetParameters>> returnCandidates = new LinkedHashMap<Frequency, Set<TargetParameters>>();
			for (Set<TargetParameters> entry : smallest) {
				// Find the map key for this entry
				Frequency entryKey = getKeyByValue(candidates, entry);
				if (entryKey!=null) {
					returnCandidates.put(entryKey, candidates.get(entryKey));
				}
			}

			return toTuningResults(returnCandidates, keyTargetsUsed);
		}
	}
	
	/**
	 * Every key in the given map was also put into keyTargetsUsed, so each result gets a key
	 * target. Results follow the iteration order of the given map.
	 */
	private static Collection<TuningResult> toTuningResults(Map<Frequency, Set<TargetParameters>> returnCandidates, final Map<Frequency, TargetParameters> keyTargetsUsed) {
		Collection<TuningResult> ret = new ArrayList<TuningResult>();
		for (Frequency key : returnCandidates.keySet()) {
			TargetParameters keyTarget = keyTargetsUsed.get(key);
			ret.add(new TuningResult(key, keyTarget, returnCandidates.get(key)));
		}
		
		return ret;
	}

	/**
	 * Linear scan that returns the first key whose value equals the given one; the value must not
	 * be null.
	 */
	private static <T,E> T getKeyByValue(Map<T, E> map, E value) {
	    for (Map.Entry<T, E> entry : map.entrySet()) {
	        if (value.equals(entry.getValue())) {
	            return entry.getKey();
	        }
	    }
	    return null;
	}

	/**
	 * Matches only when the union of the combination equals the full target set exactly. With no
	 * targets, the empty combination matches.
	 */
	private static <T> Filter<Set<Set<T>>> getFilter(final Set<T> perspectiveTarget) {
		return new Filter<Set<Set<T>>>() {
			public boolean matches(final Set<Set<T>> candidate) {
				// Return true if the merged add of all the sub-sets are equal to the perspective target set
				Set<T> entries = new LinkedHashSet<T>();

				for (Set<T> entry : candidate) {
					entries.addAll(entry);
				}

				return entries.equals(perspectiveTarget);
			}
		};
	}
	
	/**
	 * Removes the tunings whose target sets are contained in the target set of another tuning.
	 * @param tuningList the candidate tunings by LO1 frequency
	 * @return the remaining target sets, ordered by increasing size
	 */
	static List<Set<TargetParameters>> removeTuningsThatAreSubsetsOfOtherTunings(Map<Frequency, Set<TargetParameters>> tuningList) {
		// Sorted by ascending size, so any set that could contain another sits at a later index.
		List<Set<TargetParameters>> tunings = new ArrayList<Set<TargetParameters>>(tuningList.values());
		Collections.sort(tunings, new Comparator<Set<TargetParameters>>() {
			public int compare(Set<TargetParameters> o1, Set<TargetParameters> o2) {
				if (o1.size()>o2.size()) {
					return 1;
				}
				else
					if (o1.size()==o2.size()) {
						return 0;
					}
				return -1;
			}
		});

		// Now start removing obvious subsets (from big down to smaller)
		for (int i=tunings.size()-1; i>0; i--) {
			for (int k=0; k<i; k++) {
				Set<TargetParameters> superset = tunings.get(i);
				Set<TargetParameters> subset = tunings.get(k);

				if (superset==null || subset==null) {
					// sets may have been removed
					continue;
				}

				int count=0;
				// count reaches subset.size() only when every entry is found. An empty set never
				// enters this loop, so it is never removed.
				for (TargetParameters subsetEntry : subset) {
					for (TargetParameters superSetEntry : superset) {
						if (subsetEntry.equals(superSetEntry)) {
							count++;
						}
					}
					if (count==subset.size()) {
						tunings.set(k, null);
						break;
					}
				}
			}
		}
		
		// Drop the removed entries
		List<Set<TargetParameters>> candidatesList = new ArrayList<Set<TargetParameters>>();
		for (int i=0; i<tunings.size(); i++) {
			if (tunings.get(i)!=null) {
				candidatesList.add(tunings.get(i));
			}
		}

		Log.logger(MinTuningsCalculator.class).fine("Number of candidates after subset analysis: "+candidatesList.size()+" reduced from "+tuningList.size());

		return candidatesList;
	}
	
	/**
	 * 16 candidates give 2^16 = 65536 combinations to build and test.
	 */
	private static int MAX_NUMBER_OF_CANDIDATE_TUNINGS = 16;

	/**
	 * Finds the smallest combination of candidates that the filter accepts, checking
	 * single candidates first and then the power set of the candidates in increasing size.
	 * @param <T>
	 * @param c the filter a combination must match
	 * @param candidate the candidates to combine
	 * @return the smallest matching combination of candidates, or null if no combination matches
	 * @throws UnableToCalculateMinNumberOfTunings if there are more than MAX_NUMBER_OF_CANDIDATE_TUNINGS candidates
	 */
	static <T> Set<T> getSmallestNumberOfTunings(final Filter<Set<T>> c, final Collection<T> candidate) throws UnableToCalculateMinNumberOfTunings {
		List<T> localds = new ArrayList<T>(candidate);
		int candidatesize = localds.size();
		
		// First optimisation..., get out if we check just one candidate
		for (T entry : localds) {
			Set<T> compound = new LinkedHashSet<T>();
			compound.add(entry);
			if (c.matches(compound)) {
				// Resolved by a single
				return compound;
			}
		}
		
		// The power set grows as 2^n, so limit the number of candidates
		if (candidatesize>MAX_NUMBER_OF_CANDIDATE_TUNINGS) {
			throw new UnableToCalculateMinNumberOfTunings("Too many tuning combinations to be processed: distribute your sources over different science goals");
		}
		
		// We are checking between the set and localds in increasing powers. 
		List<Set<T>> powerset = new ArrayList<Set<T>>();
		// 2^n subsets: 3 candidates give 8, from the empty set to all three. n is at most 16 here,
		// so the shift stays within int.
		int powerone = 1<<candidatesize;
		
		// Here we construct the power set terms that we need to check: 2^n subsets for n candidates.
		for (int i=0; i < powerone; i++) {
			Set<T> subset = new LinkedHashSet<T>();

			for (int p=0; p < candidatesize; p++) {
				// Bit p of i selects candidate p: i = 5 (binary 101) gives {localds[0],
				// localds[2]}.
				if (((i>>p)&1)!=0) {
					//This check applies the power set bitmask
					subset.add(localds.get(p));
				}
			}
			powerset.add(subset);
		}
		
		//Now sort the subsets by increasing size
		Collections.sort(powerset, new Comparator<Set<T>>() {
			public int compare(Set<T> o1, Set<T> o2) {
				// Sizes are at most 16, so the difference cannot overflow. The sort is stable, so
				// subsets of equal size keep their bitmask order.
				return o1.size()-o2.size();
			}
		});

		// The first match has the fewest candidates. The empty set is tested first and matches
		// only when there are no targets.
		for (Set<T> entry : powerset) {
			if (c.matches(entry)) {
				// Great found the smallest number of boxes
				return entry;
			}
		}
	
		//Non combination works
		return null;
	}

	interface Filter<T> {
		boolean matches(T t);
	}

	
	
//	2.	What is a power set: The power set of the empty set is
//		 { ∅} 
//		The power set of the one element set { A } is:
//		{ ∅, { A } }
//		The power set of the two element set { A , B } is:
//		{ ∅, { A }, { B }, { A , B } }
//		Let an n-element set be { w , ..., z }. 
//
//		Let C be a counter variable that starts at 0. C is represented in binary.
//
//		The first element of the power set is always ∅.
//
//		Start of algorithm
//
//		Repeat: 
//		The i-th element of the power set: Let bit j equal 1 in C. The i-th element contains the j-th element of <math>\{ w ,...,z \}</math>.
//
//		Increment C
//
//		Until C = 2^n 
}
