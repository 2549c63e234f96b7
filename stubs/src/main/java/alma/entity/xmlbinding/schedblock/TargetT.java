// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class TargetT {
	private String entityPartId;
	private SchedBlockRefT abstractInstrumentSpecRef;
	private SchedBlockRefT fieldSourceRef;
	private SchedBlockRefT[] observingParametersRef;
	private Integer[] intendedObservingGroup;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public SchedBlockRefT getAbstractInstrumentSpecRef() {
		return abstractInstrumentSpecRef;
	}

	public void setAbstractInstrumentSpecRef(SchedBlockRefT abstractInstrumentSpecRef) {
		this.abstractInstrumentSpecRef = abstractInstrumentSpecRef;
	}

	public SchedBlockRefT getFieldSourceRef() {
		return fieldSourceRef;
	}

	public void setFieldSourceRef(SchedBlockRefT fieldSourceRef) {
		this.fieldSourceRef = fieldSourceRef;
	}

	public SchedBlockRefT[] getObservingParametersRef() {
		return observingParametersRef;
	}

	public void setObservingParametersRef(SchedBlockRefT[] observingParametersRef) {
		this.observingParametersRef = observingParametersRef;
	}

	public Integer[] getIntendedObservingGroup() {
		return intendedObservingGroup;
	}

	public void setIntendedObservingGroup(Integer[] intendedObservingGroup) {
		this.intendedObservingGroup = intendedObservingGroup;
	}
}
