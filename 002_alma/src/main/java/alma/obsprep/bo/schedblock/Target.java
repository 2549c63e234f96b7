package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.data.TargetData;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A target of a scheduling block: a field source observed with a spectral spec and observing
 * parameters, all three parts of the same scheduling block that the target refers to.
 */
public class Target extends TargetData implements CompositionChild {

	public Target(TargetT castorObject) {
		super(castorObject);
	}

	public static boolean isTargetWithScienceParameters(BusinessObject bo) {
		// False for null and for anything that is not a target.
		return bo instanceof Target && ((Target) bo).hasScienceParameters();
	}

	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(SchedBlock.class);
	}

	/** The targets of the scheduling block holding the given part that refer to it. */
	static Target[] using(AttachableToTarget part) {
		List<Target> users = new ArrayList<Target>();
		// A part not held by a scheduling block is used by no target, so the result is empty.
		if (part.getParent() instanceof SchedBlock) {
			for (Target t : ((SchedBlock) part.getParent()).getTarget()) {
				// Matches by equals on the list of parts this target refers to.
				if (t.attachedObjects().contains(part)) {
					users.add(t);
				}
			}
		}
		return users.toArray(new Target[users.size()]);
	}

	/** The scheduling block that holds this target, or null. */
	public SchedBlock getSchedBlock() {
		return getParent() instanceof SchedBlock ? (SchedBlock) getParent() : null;
	}

	/** The spectral spec that the target uses; null when it uses none or another instrument spec. */
	public SpectralSpec getSpectralSpec() {
		BusinessObject spec = getAbstractInstrumentSpec();
		return spec instanceof SpectralSpec ? (SpectralSpec) spec : null;
	}

	public void setSpectralSpec(SpectralSpec spectralSpec) {
		// Replaces any instrument spec, an optical camera spec included.
		setAbstractInstrumentSpec(spectralSpec);
	}

	/** The field source, instrument spec and observing parameters that the target refers to. */
	public List<AttachableToTarget> attachedObjects() {
		List<AttachableToTarget> attached = new ArrayList<AttachableToTarget>();
		List<Object> referred = new ArrayList<Object>();
		// A missing field source or instrument spec, or one that is not attachable, is dropped by
		// the instanceof check below.
		Collections.addAll(referred, getFieldSource(), getAbstractInstrumentSpec());
		Collections.addAll(referred, getObservingParameters());
		for (Object bo : referred) {
			if (bo instanceof AttachableToTarget) {
				attached.add((AttachableToTarget) bo);
			}
		}
		return attached;
	}

	public boolean hasScienceParameters() {
		// Builds the filtered array anew on every call.
		return getScienceParametersList().length > 0;
	}

	public boolean hasPhaseCalParameters() {
		return getPhaseCalParametersList().length > 0;
	}

	public ScienceParameters[] getScienceParametersList() {
		return parameters(ScienceParameters.class);
	}

	public AmplitudeCalParameters[] getAmplitudeCalParametersList() {
		return parameters(AmplitudeCalParameters.class);
	}

	public BandpassCalParameters[] getBandpassCalParametersList() {
		return parameters(BandpassCalParameters.class);
	}

	public CheckSourceCalParameters[] getCheckSourceCalParametersList() {
		return parameters(CheckSourceCalParameters.class);
	}

	public DelayCalParameters[] getDelayCalParametersList() {
		return parameters(DelayCalParameters.class);
	}

	public PhaseCalParameters[] getPhaseCalParametersList() {
		return parameters(PhaseCalParameters.class);
	}

	public PolarizationCalParameters[] getPolarizationCalParametersList() {
		return parameters(PolarizationCalParameters.class);
	}

	/** The observing parameters of the given kind, in order. */
	@SuppressWarnings("unchecked")
	private <P extends ObservingParameters> P[] parameters(Class<P> type) {
		// Keeps the order of the observing parameters. Subclasses of the given type are included
		// too.
		List<P> found = new ArrayList<P>();
		for (ObservingParameters p : getObservingParameters()) {
			if (type.isInstance(p)) {
				found.add((P) p);
			}
		}
		// The array has the runtime type of the requested class, so the unchecked cast holds for
		// callers expecting, say, ScienceParameters[].
		return found.toArray((P[]) Array.newInstance(type, found.size()));
	}

	/** E.g. "Target (field source: 3C273, spectral spec: Band 3, parameters: Science)". */
	public String briefDescription() {
		FieldSource fs = getFieldSource();
		SpectralSpec ss = getSpectralSpec();
		// A missing field source or spectral spec shows as "none". So does an optical camera spec,
		// since getSpectralSpec returns null for it.
		StringBuilder sb = new StringBuilder("Target (field source: ").append(fs == null ? "none" : fs.getNameOrDefault());
		sb.append(", spectral spec: ").append(ss == null ? "none" : ss.getNameOrDefault()).append(", parameters:");
		for (ObservingParameters p : getObservingParameters()) {
			// Null entries in the parameter list show as "?".
			sb.append(' ').append(p == null ? "?" : p.getNameOrDefault());
		}
		return sb.append(')').toString();
	}

	/** The optical camera spec that the target uses; null when it uses none or another instrument spec. */
	public OpticalCameraSpec getOpticalCameraSpec() {
		BusinessObject spec = getAbstractInstrumentSpec();
		return spec instanceof OpticalCameraSpec ? (OpticalCameraSpec) spec : null;
	}
}
