/*
 * Wraps a TargetT binding object that refers to its field source, instrument spec and observing
 * parameters instead of owning them. Setters store the reference through the base class and record
 * the object in linked. Getters resolve the reference and pass it, with the raw binding reference,
 * to linked.get. A copy takes over the source's linked entries after the base copy.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SchedBlockRefT;
import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.Target;

import java.util.Arrays;

/**
 * The data part of {@link Target}: references to a field source, an instrument spec and
 * observing parameters of the same scheduling block.
 */
public abstract class TargetData extends BusinessObject {

	/**
	 * Filled by the setters, the add method and copying; every getter of a referenced part
	 * consults it.
	 */
	private final LinkedParts linked = new LinkedParts();

	public TargetData(TargetT castorObject) {
		super(castorObject);
	}

	@Override
	public TargetT getCastorObject() {
		return (TargetT) super.getCastorObject();
	}

	public static Target createTarget() {
		return create(Target.class);
	}

	@Override
	public Target deepCopy() {
		return (Target) super.deepCopy();
	}

	/** The spectral spec (or other instrument spec) that the target uses. */
	public BusinessObject getAbstractInstrumentSpec() {
		return linked.get(getPartRef("abstractInstrumentSpecRef"), getCastorObject().getAbstractInstrumentSpecRef());
	}

	public void setAbstractInstrumentSpec(BusinessObject spec) {
		setPartRef("abstractInstrumentSpecRef", spec);
		linked.put(spec);
	}

	public FieldSource getFieldSource() {
		return linked.get(this.<FieldSource>getPartRef("fieldSourceRef"), getCastorObject().getFieldSourceRef());
	}

	public void setFieldSource(FieldSource fieldSource) {
		setPartRef("fieldSourceRef", fieldSource);
		linked.put(fieldSource);
	}

	public ObservingParameters[] getObservingParameters() {
		ObservingParameters[] parameters = getPartRefs("observingParametersRef", ObservingParameters.class);
		SchedBlockRefT[] refs = getCastorObject().getObservingParametersRef();
		// Pairs the i-th resolved part with the i-th binding reference, so the two arrays must
		// line up entry for entry.
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = linked.get(parameters[i], refs[i]);
		}
		return parameters;
	}

	public ObservingParameters getObservingParameters(int index) {
		// Resolves the whole array on each call; an index outside it throws
		// ArrayIndexOutOfBoundsException.
		return getObservingParameters()[index];
	}

	public void addObservingParameters(ObservingParameters parameters) {
		addPartRef("observingParametersRef", -1, parameters);
		linked.put(parameters);
	}

	public void removeObservingParameters(ObservingParameters parameters) {
		removePartRef("observingParametersRef", parameters);
	}

	/** The numbers of the observing groups that the target is meant for (used while generating). */
	public Integer[] getIntendedObservingGroupList() {
		// A missing list reads as an empty array, so callers never see null.
		Integer[] groups = getCastorObject().getIntendedObservingGroup();
		return groups == null ? new Integer[0] : groups;
	}

	public void addToIntendedObservingGroupList(Integer group) {
		Integer[] groups = getIntendedObservingGroupList();
		// Grows the array by one copy: [3, 5] plus 7 becomes [3, 5, 7]; duplicates and null are
		// stored as given.
		Integer[] more = Arrays.copyOf(groups, groups.length + 1);
		more[groups.length] = group;
		getCastorObject().setIntendedObservingGroup(more);
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map) throws CopyException {
		super.initAttribsAndPartsFrom(source, map);
		// The cast requires the source to be a TargetData, or a ClassCastException is thrown.
		linked.putAll(((TargetData) source).linked);
	}
}
