// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.obsproject.ObsUnitT;
import alma.entity.xmlbinding.obsproject.PreconditionsT;

public class SchedBlock extends ObsUnitT {
	private SchedBlockEntityT schedBlockEntity;
	private SchedBlockRefT obsProjectRef;
	private SchedBlockRefT obsUnitSetRef;
	private String status;
	private String modeName;
	private String modeType;
	private Boolean standardMode;
	private ObsProcedureT obsProcedure;
	private SchedBlockControlT schedBlockControl;
	private SchedulingConstraintsT schedulingConstraints;
	private PreconditionsT preconditions;
	private TemporalConstraintsT[] temporalConstraints;
	private SpectralSpecT[] spectralSpec;
	private FieldSourceT[] fieldSource;
	private TargetT[] target;
	private ObservingParametersT[] observingParameters;
	private ObservingGroupT[] observingGroup;

	public SchedBlockEntityT getSchedBlockEntity() {
		return schedBlockEntity;
	}

	public void setSchedBlockEntity(SchedBlockEntityT schedBlockEntity) {
		this.schedBlockEntity = schedBlockEntity;
	}

	public SchedBlockRefT getObsProjectRef() {
		return obsProjectRef;
	}

	public void setObsProjectRef(SchedBlockRefT obsProjectRef) {
		this.obsProjectRef = obsProjectRef;
	}

	public SchedBlockRefT getObsUnitSetRef() {
		return obsUnitSetRef;
	}

	public void setObsUnitSetRef(SchedBlockRefT obsUnitSetRef) {
		this.obsUnitSetRef = obsUnitSetRef;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

	public String getModeType() {
		return modeType;
	}

	public void setModeType(String modeType) {
		this.modeType = modeType;
	}

	public Boolean getStandardMode() {
		return standardMode;
	}

	public void setStandardMode(Boolean standardMode) {
		this.standardMode = standardMode;
	}

	public ObsProcedureT getObsProcedure() {
		return obsProcedure;
	}

	public void setObsProcedure(ObsProcedureT obsProcedure) {
		this.obsProcedure = obsProcedure;
	}

	public SchedBlockControlT getSchedBlockControl() {
		return schedBlockControl;
	}

	public void setSchedBlockControl(SchedBlockControlT schedBlockControl) {
		this.schedBlockControl = schedBlockControl;
	}

	public SchedulingConstraintsT getSchedulingConstraints() {
		return schedulingConstraints;
	}

	public void setSchedulingConstraints(SchedulingConstraintsT schedulingConstraints) {
		this.schedulingConstraints = schedulingConstraints;
	}

	public PreconditionsT getPreconditions() {
		return preconditions;
	}

	public void setPreconditions(PreconditionsT preconditions) {
		this.preconditions = preconditions;
	}

	public TemporalConstraintsT[] getTemporalConstraints() {
		return temporalConstraints;
	}

	public void setTemporalConstraints(TemporalConstraintsT[] temporalConstraints) {
		this.temporalConstraints = temporalConstraints;
	}

	public SpectralSpecT[] getSpectralSpec() {
		return spectralSpec;
	}

	public void setSpectralSpec(SpectralSpecT[] spectralSpec) {
		this.spectralSpec = spectralSpec;
	}

	public FieldSourceT[] getFieldSource() {
		return fieldSource;
	}

	public void setFieldSource(FieldSourceT[] fieldSource) {
		this.fieldSource = fieldSource;
	}

	public TargetT[] getTarget() {
		return target;
	}

	public void setTarget(TargetT[] target) {
		this.target = target;
	}

	public ObservingParametersT[] getObservingParameters() {
		return observingParameters;
	}

	public void setObservingParameters(ObservingParametersT[] observingParameters) {
		this.observingParameters = observingParameters;
	}

	public ObservingGroupT[] getObservingGroup() {
		return observingGroup;
	}

	public void setObservingGroup(ObservingGroupT[] observingGroup) {
		this.observingGroup = observingGroup;
	}
}
