package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.data.ObsUnitSetData;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of observing units: unit sets or scheduling blocks (documents referred to by id).
 */
public class ObsUnitSet extends ObsUnitSetData {

	public ObsUnitSet(ObsUnitSetT castorObject) {
		super(castorObject);
	}

	public SchedBlock getSchedBlock(int i) throws UnknownEntityException {
		// Loads every referenced block before indexing, so it can throw UnknownEntityException. An
		// index out of range throws ArrayIndexOutOfBoundsException.
		return getSchedBlock()[i];
	}

	/** The number of scheduling blocks referred to, loaded or not. */
	public int getSchedBlockCount() {
		// Counts references without loading them, so it never throws UnknownEntityException; a
		// null reference array gives 0.
		return getCastorObject().getSchedBlockRef() == null ? 0 : getCastorObject().getSchedBlockRef().length;
	}

	public void clearObsUnitSet() {
		setObsUnitSet(new ObsUnitSet[0]);
	}

	/** The unit sets below this one, at any depth. */
	public List<ObsUnitSet> findObsUnitSets() {
		List<ObsUnitSet> found = new ArrayList<ObsUnitSet>();
		// Depth first: each child comes before its own descendants.
		for (ObsUnitSet child : getObsUnitSet()) {
			found.add(child);
			found.addAll(child.findObsUnitSets());
		}
		return found;
	}

	/** The scheduling blocks of this set and of all sets below it. */
	public List<SchedBlock> findSchedBlocks() throws UnknownEntityException {
		List<SchedBlock> found = new ArrayList<SchedBlock>();
		// This set's blocks come first, then each child's in child order.
		for (SchedBlock sb : getSchedBlock()) {
			found.add(sb);
		}
		for (ObsUnitSet child : getObsUnitSet()) {
			found.addAll(child.findSchedBlocks());
		}
		return found;
	}

	/** A set may be deleted while all its scheduling blocks may; a block that is not loaded may not. */
	@Override
	public boolean isDeletable() {
		try {
			for (SchedBlock sb : findSchedBlocks()) {
				if (!sb.isDeletable()) {
					return false;
				}
			}
		} catch (UnknownEntityException e) {
			// A block that cannot be loaded makes the whole set undeletable.
			return false;
		}
		return true;
	}

	/**
	 * Renames the scheduling blocks generated for the goals whose name another block of this set
	 * has already: "SB" becomes "SB_2", "SB_3", ...
	 */
	public void ensureSBNamesAreUnique(List<AbstractScienceGoal> goals) {
		try {
			// The blocks under the goals' unit sets, the only ones that may be renamed.
			Set<SchedBlock> generated = new HashSet<SchedBlock>();
			for (AbstractScienceGoal goal : goals) {
				if (goal.getObsUnitSet() != null) {
					generated.addAll(goal.getObsUnitSet().findSchedBlocks());
				}
			}
			Set<String> names = new HashSet<String>();
			for (SchedBlock sb : findSchedBlocks()) {
				String name = sb.getName();
				// Only generated blocks are renamed, and the block that comes first in
				// findSchedBlocks keeps the plain name. Blocks not generated keep their names even
				// when they repeat.
				if (generated.contains(sb) && names.contains(name)) {
					int n = 2;
					// Skips suffixes already taken. For example, with "SB" and "SB_2" already
					// seen, a generated "SB" becomes "SB_3".
					while (names.contains(name + "_" + n)) {
						n++;
					}
					name = name + "_" + n;
					sb.setName(name);
				}
				// The new name is recorded too, so later blocks cannot take it.
				names.add(name);
			}
		} catch (UnknownEntityException e) {
			// A block that cannot be loaded ends the renaming with an unchecked exception; blocks
			// renamed before it keep their new names.
			throw new IllegalStateException(e);
		}
	}
}
