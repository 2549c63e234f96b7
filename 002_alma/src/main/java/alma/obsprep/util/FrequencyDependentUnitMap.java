package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserUnitValueUnitPair;

/**
 * The unit map of one user-unit value: the model units of its kind, plus user units whose size
 * depends on the observing frequency (and on what the subclass adds, such as the antenna). Each
 * change rebuilds the map and tells the owner, unless updates are suspended.
 */
@SuppressWarnings("serial")
public abstract class FrequencyDependentUnitMap extends UnitMap {

	private final UserUnitValueUnitPair<?> owner;

	private final String modelUnits;

	private Frequency observingFrequency;

	private boolean nonModelUnits;

	/**
	 * The depth of nested suspends; each resume must match one suspend.
	 */
	private int suspended;

	private boolean updatePending;

	protected FrequencyDependentUnitMap(UserUnitValueUnitPair<?> owner, String modelUnits) {
		this.owner = owner;
		this.modelUnits = modelUnits;
		// Starts with the model units only and does not notify the owner.
		copyFrom(UnitMap.getUnits(modelUnits));
	}

	/** From now on the map also holds the user units that are no model units. */
	public void acceptNonModelUnits() {
		nonModelUnits = true;
		// Rebuilds even while updates are suspended, and does not notify the owner.
		rebuild();
	}

	public Frequency gettrueObservingFrequency() {
		return observingFrequency;
	}

	public void setObservingFrequency(Frequency observingFrequency) {
		this.observingFrequency = observingFrequency;
		updateUnitMap();
	}

	/** The observing frequency in Hz; NaN when there is none. */
	protected double observingFrequencyHz() {
		// Subclasses get NaN rather than null when no frequency is set.
		return observingFrequency == null ? Double.NaN : observingFrequency.getContentInUnits(Frequency.UNIT_HZ);
	}

	/** Rebuilds the map and tells the owner; while suspended, only notes that this is due. */
	public void updateUnitMap() {
		if (suspended > 0) {
			updatePending = true;
			return;
		}
		rebuild();
		owner.unitMapUpdated();
	}

	public void suspendUnitMapUpdater() {
		suspended++;
	}

	public void resumeUnitMapUpdater() {
		// Only the outermost resume runs the pending update, once, however many changes came in
		// meanwhile.
		if (--suspended == 0 && updatePending) {
			updatePending = false;
			updateUnitMap();
		}
	}

	private void rebuild() {
		// Starts again from the model units each time, then adds the user units for the current
		// state.
		copyFrom(UnitMap.getUnits(modelUnits));
		if (nonModelUnits) {
			addUserUnits();
		}
	}

	/** Puts the user units that are no model units, with their current sizes. */
	protected abstract void addUserUnits();
}
