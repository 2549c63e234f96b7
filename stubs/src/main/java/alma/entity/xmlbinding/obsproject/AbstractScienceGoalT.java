// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entities.commonentity.EntityRefT;

public abstract class AbstractScienceGoalT {
	private String entityPartId;
	private String name;
	private String note;
	private EntityRefT obsUnitSetRef;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public EntityRefT getObsUnitSetRef() {
		return obsUnitSetRef;
	}

	public void setObsUnitSetRef(EntityRefT obsUnitSetRef) {
		this.obsUnitSetRef = obsUnitSetRef;
	}
}
